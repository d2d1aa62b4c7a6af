/*
 * Screen that lists other apps from a list of AppModel entries and opens each one's store page
 * when tapped. When the list is null or empty, the activity finishes before any layout is set.
 * Each row shows the app name, description and a promo image read from the external cache
 * directory. The action bar's home button closes the screen.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppModel;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;

import java.util.List;

public class PromoAppActivity extends Activity {

    private ListView promoLv;
    /**
     * Raw list; rows and clicks cast each element back to AppModel.
     */
    private List appList;
    private ArrayAdapter appAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.init(this);

        // Returning right after finish skips the action bar, layout and adapter setup.
        if (appList == null || appList.size() == 0) {
            finish();
            return;
        }

        getActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_promo_app);

        promoLv = (ListView) findViewById(R.id.promo_lv);
        appAdapter = new ArrayAdapter(this, R.layout.item_promo_app, appList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout itemLayout;

                // A null convertView means a new row: a LinearLayout is created and the item
                // layout is inflated into it as a child; otherwise the recycled row is reused.
                if (convertView == null) {
                    itemLayout = new LinearLayout(getContext());
                    LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    li.inflate(R.layout.item_promo_app, itemLayout, true);
                } else {
                    itemLayout = (LinearLayout) convertView;
                }

                TextView tv1 = (TextView) itemLayout.findViewById(R.id.promo_item_tv1);
                TextView tv2 = (TextView) itemLayout.findViewById(R.id.promo_item_tv2);
                ImageView iv = (ImageView) itemLayout.findViewById(R.id.promo_item_iv);

                AppModel model = (AppModel) getItem(position);
                if (model != null) {
                    tv1.setText(model.getAppName());
                    tv2.setText(model.getAppDesc());

                    // The path joins the external cache directory and the model's promo value, so
                    // a promo value of a.png resolves to <cache dir>/a.png.
                    Bitmap b = AppUtils.readFileBitmap(getExternalCacheDir() + "/" + model.getPromoUrl(), 1);
                    // When no bitmap is read, the ImageView is left unchanged.
                    if (b != null) {
                        iv.setImageBitmap(b);
                    }
                }

                return itemLayout;
            }
        };

        promoLv.setAdapter(appAdapter);
        promoLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView av, View v, int pos, long id) {
                AppModel model = (AppModel) appAdapter.getItem(pos);
                String appPackageName = model.getPackageName();

                try {
                    // The market URI opens the store app; if no activity handles it, the catch
                    // retries with the web store URL for the same package.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

        }

        // Every menu item is reported as handled, but only home has an action.
        return true;
    }

}
