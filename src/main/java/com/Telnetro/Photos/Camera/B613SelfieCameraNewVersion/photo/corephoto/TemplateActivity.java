/*
 * Template picker screen that pairs a two-tab TabHost with a ViewPager of fragments from
 * TabsPagerAdapter. The tabs carry only labels, not content. Tab changes move the pager and pager
 * scrolling moves the tab, so both stay on the same index. getCollageActivity chooses which
 * collage editor opens for a layout, and initAdv is an empty hook for subclasses.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.collage.ILayout;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.collage.curve.ICurve;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.view.TabsPagerAdapter;

public class TemplateActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,
        TabHost.OnTabChangeListener {

    protected TabHost mTabHost;
    private ViewPager mViewPager;
    private TabsPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_template);

        AppUtils.init(this);

        // getActionBar returns null when the theme has no action bar, so it is checked before
        // enabling the up button.
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // Initialize the TabHost
        initialiseTabHost();
        mAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Registers this activity as the page listener so that scrolling updates the selected tab.
        mViewPager.setOnPageChangeListener(this);

        initAdv();
    }

    protected void initAdv() {

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

        }

        // All menu items count as handled; only home finishes the activity.
        return true;
    }

    /**
     * Initialize the tab host, and add/set tabs
     */
    private void initialiseTabHost() {
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup must run before addTab when the TabHost is found by ID rather than hosted by a
        // TabActivity.
        mTabHost.setup();
        // Tab order defines the index mapping: tab1 is page 0 and tab2 is page 1.
        addTab(this, mTabHost, mTabHost.newTabSpec("tab1").setIndicator("T1")); // Tab 1
        addTab(this, mTabHost, mTabHost.newTabSpec("tab2").setIndicator("T2")); // Tab 2
        mTabHost.setOnTabChangedListener(this);
    }

    /**
     * Add Tab content to the Tabhost
     */
    private static void addTab(Activity activity, TabHost tabHost, TabHost.TabSpec tabSpec) {
        tabSpec.setContent(new MyTabFactory(activity));
        tabHost.addTab(tabSpec);
    }

    @Override
    public void onTabChanged(String tabId) {
        // The tab index is used directly as the pager page, so choosing tab2 (index 1) shows page
        // 1.
        int pos = this.mTabHost.getCurrentTab();
        this.mViewPager.setCurrentItem(pos);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Reads the pager's current item rather than the scrolled position argument, and selects
        // the tab with that index.
        int pos = this.mViewPager.getCurrentItem();
        this.mTabHost.setCurrentTab(pos);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public Class getCollageActivity(ILayout layout) {
        // Non-curve layouts, including a null layout, get the plain collage editor; ICurve layouts
        // get the curve variant.
        Class collageClass = PhotoCollageBaseActivity.class;

        if (layout instanceof ICurve) {
            collageClass = PhotoCollageSBaseActivity.class;
        }

        return collageClass;
    }

    /**
     * Gives each tab an empty View with zero minimum size, since the visible content comes from
     * the ViewPager.
     */
    static class MyTabFactory implements TabHost.TabContentFactory {
        private final Context mContext;

        public MyTabFactory(Context context) {
            mContext = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }
}
