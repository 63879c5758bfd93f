/*
 * Full-screen pager over the list of images passed in the launching intent, opened at the passed
 * position. setShare, setSave and setWall each record the action in Call_for and the image index
 * in position. They then walk a chain of permission checks: internet, then network state, then
 * read storage, then write storage, and finally savePhoto. Each missing permission is requested,
 * and its answer comes back through this class's own onRequestPermissionsResult, which replaces
 * BaseActivity's version. savePhoto starts an ImageDownloader, and OnImageDownloaded then saves,
 * shares or offers the file as wallpaper according to Call_for. Page changes, screen opens and
 * saves all advance the shared SplashActivity.photocount, which decides when an interstitial ad is
 * loaded.
 */
package com.ralledor.artgallery.tattoo.painting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralledor.artgallery.tattoo.painting.fragments.PlaceHolderFragment;
import com.ralledor.artgallery.tattoo.painting.models.Images;
import com.ralledor.artgallery.tattoo.painting.utility.ConnectivityReceiver;
import com.ralledor.artgallery.tattoo.painting.utility.ImageDownloader;
import com.ralledor.artgallery.tattoo.painting.utility.MarshMallowPermission;

import java.io.File;
import java.util.List;

public class ImagesSliderActivity extends BaseActivity implements ImageDownloader.ImageDownloadable, MarshMallowPermission.MarshPermissionable, ConnectivityReceiver.ConnectivityReceiverListener {
    private static final String TAG = "ImagesSliderActivity";
    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * {@link android.support.v4.app.FragmentStatePagerAdapter}.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    /**
     * Index into listImage of the shown page, or of the page an action was last requested for;
     * savePhoto reads it, so it must be a valid index when the download starts.
     */
    private int position = -1;
    private List<Images> listImage;
    /**
     * One of "SHARE", "SAVE", "WALLPAPER", or empty when no action is pending. It picks both the
     * wording of the settings dialogs and what happens after a download.
     */
    private String Call_for = "";
    /**
     * Separate from BaseActivity's private dialog field; used by this class's own
     * showSettingDialog.
     */
    private AlertDialog alertDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageslider);
        overridePendingTransition(R.anim.pull_left_activity, R.anim.fade_out_activity);
        setupToolbar(getString(R.string.phototitle), true);
        // getExtras() must return non-null or this line throws; a missing "position" key gives
        // page 0.
        int prePos=getIntent().getExtras().getInt("position", 0);
        // The list must be set before the adapter is attached at the next steps, because getCount
        // and getItem read it.
        listImage = (List<Images>) getIntent().getSerializableExtra("list");

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());


        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.pagerfull);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        // The page listener is added only after this call, so the first page is not counted by it;
        // position is therefore set by hand, and the screen opening is counted separately further
        // down.
        mViewPager.setCurrentItem(prePos);
        position = prePos;

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Logs the field's old value, since it is read before the assignment below.
                Log.e("TAG", "onPageSelected() called with : position = [" + ImagesSliderActivity.this.position + "]");
                if (position > -1) {
                    ImagesSliderActivity.this.position = position;
                    // This counter is static on SplashActivity and shared with other code. It is
                    // compared first and incremented after. Starting at 0 with maxphotocount at 5,
                    // the sixth selection resets it and loads an interstitial.
                    if (SplashActivity.photocount == SplashActivity.maxphotocount) {
                        SplashActivity.photocount = 0;
                        new application().interstitialAdsLoad(ImagesSliderActivity.this);

                    } else {
                        SplashActivity.photocount++;
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        loadBannerAd();

        // Opening the screen counts once toward the same limit. Here the ad is loaded before the
        // counter resets, but both orders leave the counter at 0.
        if (SplashActivity.photocount == SplashActivity.maxphotocount) {
            new application().interstitialAdsLoad(ImagesSliderActivity.this);
            SplashActivity.photocount = 0;
        } else {
            SplashActivity.photocount++;
        }
    }

    protected void loadBannerAd() {
        // Needs a view with id ad_view in this layout.
        AdView mAdView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Reloads the banner on every connectivity change, whether the device is now connected or
        // not.
        loadBannerAd();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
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

    /**
     * Codes 2 and 7 are handled as storage results and codes 11 and 12 as network results; any
     * other code, such as the 3 that permissionForCall reports, matches neither branch and does
     * nothing.
     */
    @Override
    public void onPermissionResult(boolean isPermissionGranted, boolean isShowDialog, int requestCode, String intent) {

        if (requestCode == 2 || requestCode == 7) {
            if (isPermissionGranted) {
                savePhoto();
            } else {
                if (isShowDialog) {
                    if (Call_for.equals("SHARE")) {
                        // The storage dialog's wording depends on the pending action; with an
                        // empty Call_for no dialog is shown.
                        showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "share photo", "storage", "stroage"));
                    } else if (Call_for.equals("SAVE")) {
                        showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "save photo", "storage", "stroage"));
                    } else if (Call_for.equals("WALLPAPER")) {
                        showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "Set Wallpaper", "storage", "stroage"));
                    }
                }
            }
        } else {
            switch (requestCode) {
                case 11:
                case 12:
                    if (isPermissionGranted) {
                        // A granted network permission moves on to the storage checks only while
                        // an action is pending.
                        if (Call_for.equals("SHARE") || Call_for.equals("SAVE") || Call_for.equals("WALLPAPER")) {
                            permissionForReadAndWrite();
                        }
                    } else {
                        if (isShowDialog) {
                            if (Call_for.equals("SHARE")) {
                                showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "share photo", "internet", "internet"));
                            } else if (Call_for.equals("SAVE")) {

                                showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "save photo", "internet", "internet"));
                            } else if (Call_for.equals("WALLPAPER")) {

                                showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "Set Wallpaper", "internet", "internet"));
                            }


                        }
                    }
                    break;
            }
        }

    }

    private void savePhoto() {
        // Downloads the screenshot of the image at position. The activity itself, as the
        // ImageDownloadable, and the current Call_for are passed to the downloader.
        String filename = listImage.get(position).getScreenshot();
        new ImageDownloader(ImagesSliderActivity.this, Call_for).execute(filename);

    }


    @Override
    public void OnImageDownloaded(String path) {

        // A null path or a file that no longer exists ends the action silently.
        if (path != null) {
            if (new File(path).exists()) {
                if (Call_for.equals("SAVE")) {
                    if (new File(path).exists()) {

                        // Asks the media scanner to index the saved file, so gallery apps can see
                        // it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                        Toast.makeText(this, "Photo Saved", Toast.LENGTH_SHORT).show();
                        // Each successful save counts toward the interstitial limit, by the same
                        // rule as page changes.
                        if (SplashActivity.photocount == SplashActivity.maxphotocount) {
                            new application().interstitialAdsLoad(ImagesSliderActivity.this);
                            SplashActivity.photocount = 0;
                        } else {
                            SplashActivity.photocount++;
                        }


                    }
                } else if (Call_for.equals("SHARE")) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    // The file is exposed as a content URI through a FileProvider whose authority
                    // is the package name plus ".fileprovider", and that must match the provider
                    // declared for the app. FLAG_GRANT_READ_URI_PERMISSION below lets the
                    // receiving app read the file.
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(path)));
                    share.putExtra(Intent.EXTRA_PACKAGE_NAME, getPackageName());
                    share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                    share.setType("image/*");
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(share, "Share image via"));
                } else if (Call_for.equals("WALLPAPER")) {

                    if (new File(path).exists()) {
                        // ACTION_ATTACH_DATA with an image type lets the user pick an app to use
                        // the picture with, such as a wallpaper setter.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(path)), "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra("mimeType", "image/*");
                        startActivity(Intent.createChooser(intent, "Set Wallpaper.."));
                    }

                }

            }
        }

    }

    /**
     * Each of these three entry points overwrites Call_for and position, so a new tap before an
     * earlier request finishes replaces the pending action.
     */
    public void setShare(int position) {
        Call_for = "SHARE";
        this.position = position;
        permissionForInternet();
    }

    public void setSave(int position) {
        Call_for = "SAVE";
        this.position = position;
        permissionForInternet();
    }

    public void setWall(int position) {
        Call_for = "WALLPAPER";
        this.position = position;
        permissionForInternet();
    }

    /**
     * Requests the first missing network permission and returns. Its answer arrives in
     * onRequestPermissionsResult under code 11 or 12. Only when both are held does the chain
     * continue to storage.
     */
    private void permissionForInternet() {

        MarshMallowPermission mmp = new MarshMallowPermission(ImagesSliderActivity.this);
        if (!mmp.checkPermissionForInternet()) {
            mmp.requestPermissionForInternet();
        } else if (!mmp.checkPermissionforAccessNetWorkState()) {
            mmp.requestPermissionForAccessNetWorkState();
        } else if (!mmp.checkPermissionforAccessNetWorkState()) {
            mmp.requestPermissionForAccessNetWorkState();
        } else {
            permissionForReadAndWrite();

        }
    }

    /**
     * Requests read storage first, then write storage. Only when both are already held does it go
     * straight to savePhoto.
     */
    public void permissionForReadAndWrite() {
        MarshMallowPermission mmp = new MarshMallowPermission(ImagesSliderActivity.this);
        if (!mmp.checkPermissionForReadExternalStorage()) {
            mmp.requestPermissionForReadExternalStorage();
        } else if (!mmp.checkPermissionForWriteExternalStorage()) {
            mmp.requestPermissionForWriteExternalStorage();
        } else {
            savePhoto();
        }
    }

    /**
     * Does not call super, so BaseActivity's routing through permissionCallback never runs for
     * this screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        if (requestCode == 2 || requestCode == 7) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                // A grant under code 2 or 7 goes straight to savePhoto without calling
                // permissionForReadAndWrite again.
                savePhoto();
            } else {
                // No rationale after a denial means the system will not ask again. The permission
                // is checked once more: if it is held after all, the chain continues; otherwise
                // the storage settings dialog is shown for the pending action.
                if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    if (ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                        permissionForReadAndWrite();
                    } else {

                        if (Call_for.equals("SHARE")) {
                            showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "share photo", "storage", "stroage"));
                        } else if (Call_for.equals("SAVE")) {
                            showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "save photo", "storage", "stroage"));
                        } else if (Call_for.equals("WALLPAPER")) {
                            showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "Set Wallpaper", "storage", "stroage"));
                        }


                    }
                }
            }
        } else {
            switch (requestCode) {
                case 11:
                case 12:
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        permissionForReadAndWrite();
                    } else {
                        // A network denial shows no dialog. The chain resumes only when the "don't
                        // ask again" case turns out to have the permission held anyway.
                        if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {

                            if (ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                                permissionForReadAndWrite();
                            }


                        }
                    }

                    break;

            }
        }
    }

    /**
     * Same layout and sizing as the base dialog, but it also reveals the dialog_settings section.
     * "Yes" starts the app's details page with startActivityForResult and request code 1001.
     */
    @Override
    public void showSettingDialog(String message) {
        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        AlertDialog.Builder builder = new AlertDialog.Builder(ImagesSliderActivity.this, R.style.YourDialogStyle);
        View dialogView = LayoutInflater.from(ImagesSliderActivity.this).inflate(R.layout.dialog_exit, null);
        dialogView.setMinimumWidth((int) (displayRectangle.width() * 0.9f));
        builder.setView(dialogView);
        dialogView.findViewById(R.id.dialog_settings).setVisibility(View.VISIBLE);
        final AppCompatTextView txtmessagealert = (AppCompatTextView) dialogView.findViewById(R.id.txtmessagealert);
        final AppCompatTextView txtyes = (AppCompatTextView) dialogView.findViewById(R.id.txtyes);
        AppCompatTextView txtno = (AppCompatTextView) dialogView.findViewById(R.id.txtno);
        txtmessagealert.setText(message);
        txtno.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        txtyes.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 1001);

            }
        });

        alertDialog=builder.create();
        alertDialog.show();
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a fresh fragment for each page the pager asks for, passing the activity to
            // the constructor and the image URL and page index as arguments.
            PlaceHolderFragment fragment = new PlaceHolderFragment(ImagesSliderActivity.this);

            Bundle arguments = new Bundle();
            arguments.putString("url", listImage.get(position).getScreenshot());

            arguments.putInt("position", position);
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count follows the passed list, so an empty list gives an empty pager.
            return listImage.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Pages have no titles.
            return null;
        }
    }
}
