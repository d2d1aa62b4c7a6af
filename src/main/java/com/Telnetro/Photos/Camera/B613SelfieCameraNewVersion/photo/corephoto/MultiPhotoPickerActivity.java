/*
 * onCreate fills paths from the media store and builds a grid whose cells are framed by checking
 * the shared selected list. Taps change that list and refresh the grid. Both buttons share
 * onClick, which checks the minimum and returns the list as the result. initAdv is an empty hook
 * that subclasses can fill in.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks photos among the media store's images, newest first: a tap selects or drops one, up to
 * INTENT_MULTIPLE_PICK_MAX_NUM; OK hands back the chosen paths, in the order they were chosen, as
 * INTENT_PATHS once INTENT_MULTIPLE_PICK_MIN_NUM are chosen. ACTION_MULTIPLE_PICK (the home
 * screen's collage) adds a second OK that asks for the free collage (INTENT_FOR_FREE_COLLAGE).
 */
public class MultiPhotoPickerActivity extends Activity implements View.OnClickListener {

    /**
     * Image file paths in grid order, so a grid position indexes straight into this list.
     */
    protected List<String> paths = new ArrayList<>();
    /**
     * Chosen paths in tap order; onClick returns them in this order. Each cell looks up its path
     * here with contains.
     */
    protected List<String> selected = new ArrayList<>();
    private int minNum;
    private int maxNum;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_photo_picker);
        // With no extras the minimum is one photo and there is in effect no maximum.
        minNum = getIntent().getIntExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 1);
        maxNum = getIntent().getIntExtra("INTENT_MULTIPLE_PICK_MAX_NUM", Integer.MAX_VALUE);

        // Only the DATA column is asked for, so column 0 of each row is the file path.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // ContentResolver.query can return null, in which case the grid simply stays empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }

        adapter = new ArrayAdapter<String>(this, R.layout.item_photo, paths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Padding is set only once, on a new view; recycled views keep it, but their
                // background must be set again below.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_photo, parent, false);
                    // the chosen ones are framed in the background's colour
                    convertView.setPadding(6, 6, 6, 6);
                }
                String path = paths.get(position);
                // Resource 0 clears the frame, so a recycled cell that was framed for an earlier
                // path loses it.
                convertView.setBackgroundResource(selected.contains(path) ? R.color.editor_selected_op : 0);
                ImageLoader.getInstance().displayImage("file://" + path, (ImageView) convertView.findViewById(R.id.photo_iv));
                return convertView;
            }
        };
        GridView grid = (GridView) findViewById(R.id.photo_gv);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                // remove returns true when the path was already chosen, so a tap on a chosen photo
                // simply drops it and never reaches the limit check.
                if (!selected.remove(path)) {
                    // With maxNum 3 and three chosen, a tap on a fourth photo only shows a toast.
                    if (selected.size() >= maxNum) {
                        AppUtils.showToast(MultiPhotoPickerActivity.this, getString(R.string.str_exceed_max_selected_photos));
                        return;
                    }
                    selected.add(path);
                }
                adapter.notifyDataSetChanged();
            }
        });

        findViewById(R.id.btn_pick_ok).setOnClickListener(this);
        View freeBtn = findViewById(R.id.btn_pick_free);
        freeBtn.setOnClickListener(this);
        freeBtn.setVisibility("ACTION_MULTIPLE_PICK".equals(getIntent().getAction()) ? View.VISIBLE : View.GONE);

        initAdv();
    }

    @Override
    public void onClick(View v) {
        // Both OK buttons pass through this check. For example, with minNum 2 and one photo
        // chosen, the toast shows 2 and the screen stays open.
        if (selected.size() < minNum) {
            AppUtils.showToast(this, getString(R.string.str_select_min_photos, minNum));
            return;
        }
        Intent data = new Intent();
        data.putExtra("INTENT_PATHS", selected.toArray(new String[0]));
        // The plain OK button sends false here, so callers can always read this flag.
        data.putExtra("INTENT_FOR_FREE_COLLAGE", v.getId() == R.id.btn_pick_free);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Runs last in onCreate, after the grid and buttons are ready.
     */
    protected void initAdv() {
    }
}
