/*
 * Hosts a pager with exactly one page, a PhotosFragment told through its "intent" argument to work
 * in "WALLPAPER" mode. Because there is one page, the tab strip is wired to the pager and then
 * hidden. The banner ad loads on creation and reloads on every connectivity change. A static field
 * exposes the current instance to other code.
 */
package com.ralledor.artgallery.tattoo.painting;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralledor.artgallery.tattoo.painting.fragments.PhotosFragment;
import com.ralledor.artgallery.tattoo.painting.utility.ConnectivityReceiver;
import com.ralledor.artgallery.tattoo.painting.utility.ShareUtility;

import java.util.ArrayList;
import java.util.List;

public class PhotosActivity extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {


    /**
     * getPageTitle indexes this list by page, so it needs one entry per page; onCreate adds the
     * single entry that matches getCount.
     */
    private final List<String> mFragmentTitleList = new ArrayList<>();
    /**
     * Gains an entry each time getItem builds a fragment and is never trimmed here.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Points to the last instance created, until that instance is destroyed.
     */
    public static PhotosActivity mainActivity;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter = null;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);
        setupToolbar(getString(R.string.phototitle), true);
        overridePendingTransition(R.anim.pull_left_activity, R.anim.fade_out_activity);
        // Overwritten by each new instance; onDestroy clears it only when it still points to the
        // instance being destroyed, so an older screen closing late does not wipe a newer one's
        // reference.
        mainActivity = PhotosActivity.this;
        viewPager = (ViewPager) findViewById(R.id.viewpagertab);
        mFragmentTitleList.add(getString(R.string.lbl_wallpaper));
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // With only one page the tab strip adds nothing, so it is hidden after being linked to the
        // pager.
        tabLayout.setVisibility(View.GONE);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        loadBannerAd();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mainActivity == this) {
            mainActivity = null;
        }
    }

    protected void loadBannerAd() {
        AdView mAdView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        loadBannerAd();
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {


        public ViewPagerAdapter(FragmentManager childFragmentManager) {
            super(childFragmentManager);
        }

        /**
         * POSITION_NONE for every page makes the pager recreate its pages on notifyDataSetChanged,
         * which calls getItem again and adds another fragment to mFragmentList.
         */
        public int getItemPosition(Object object) {
            // refresh all fragments when data set changed
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            PhotosFragment photoWall = new PhotosFragment();
            Bundle args = new Bundle();
            // Tells the fragment to run in wallpaper mode.
            args.putString("intent", "WALLPAPER");
            photoWall.setArguments(args);
            PhotosActivity.this.mFragmentList.add(photoWall);
            return photoWall;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return PhotosActivity.this.mFragmentTitleList.get(position);
        }

        @Override
        public int getCount() {
            // Always one page; mFragmentTitleList must have at least this many entries.
            return 1;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_photos, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_moreapp:
                new ShareUtility().MoreApp(PhotosActivity.this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the exit animation that plays as this screen closes.
        overridePendingTransition(R.anim.fade_in_activity, R.anim.push_right_activity);
        finish();
    }
}
