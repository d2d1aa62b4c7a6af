/*
 * A Preference whose row has a banner ad appended. The default preference view is created, then a
 * SMART_BANNER AdView using the unit id from R.string.ads_banner is added to it. An ad request is
 * sent each time the view is created.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.adspref;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdPreference extends Preference {
	
	public AdPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
	}

    public AdPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
	}

    public AdPreference(Context context) {
        super(context);
    }

	@Override
	protected View onCreateView(ViewGroup parent) {
		View view = super.onCreateView(parent);
		// The preference must be shown from an Activity context and its default view must be a
		// LinearLayout, otherwise these casts throw ClassCastException.
		Activity ctx = (Activity) getContext();
		AdView adView = new AdView(ctx);
		adView.setAdSize(AdSize.SMART_BANNER);
 		adView.setAdUnitId(ctx.getResources().getString(R.string.ads_banner));
		
		LinearLayout layout = (LinearLayout) view;
		
		layout.addView(adView);		
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
		
		return view;
	}

	
}
