/*
 * Base screen that the app's activities extend. It relaxes the thread's StrictMode policy when
 * constructed. Between onResume and onPause it registers a connectivity receiver, but only for
 * subclasses that implement ConnectivityReceiver.ConnectivityReceiverListener. It also sets up the
 * toolbar and shows a dialog that leads to the app's settings page. A permission request starts in
 * permissionForCall, which stores the caller and its string in fields. The answer later comes back
 * through onRequestPermissionsResult, goes through permissionCallback, and ends in the caller's
 * onPermissionResult. For that reason permissionForCall must run before any answer arrives.
 */
package com.ralledor.artgallery.tattoo.painting;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.ralledor.artgallery.tattoo.painting.utility.Connectivity;
import com.ralledor.artgallery.tattoo.painting.utility.ConnectivityReceiver;
import com.ralledor.artgallery.tattoo.painting.utility.MarshMallowPermission;

public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";
    protected Toolbar toolbar;
    /**
     * Holds the string passed to permissionForCall, so it can be handed back with the permission
     * answer, which arrives later in a separate callback.
     */
    private String intent;
    /**
     * Set only in permissionForCall by casting its activity argument, so that activity must
     * implement MarshPermissionable or the cast throws ClassCastException.
     */
    private MarshMallowPermission.MarshPermissionable marshPermissionable;
    /**
     * The dialog last built by showSettingDialog; its button listeners dismiss it through this
     * field, which is assigned before the dialog is shown and so before any click.
     */
    private AlertDialog alertDialog = null;
    /**
     * Non-null only from onResume to onPause, and only for screens that implement the listener
     * interface.
     */
    private ConnectivityReceiver connectivityReceiver;

    static {
        // Runs once when the class loads, before any subclass is created, so every screen can use
        // vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

    }

    public BaseActivity() {
        // The policy permits everything, so disk or network work on the thread that builds the
        // activity is no longer flagged by StrictMode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate: ");
        // Turns off the enter animation; subclasses that call overridePendingTransition after
        // super.onCreate replace this with their own.
        overridePendingTransition(0, 0);

    }

    /**
     * A screen that listens for connectivity changes hears of them while it is on screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (this instanceof ConnectivityReceiver.ConnectivityReceiverListener) {
            connectivityReceiver = new ConnectivityReceiver((ConnectivityReceiver.ConnectivityReceiverListener) this);
            registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    protected void onPause() {
        // Clearing the field after unregistering lets the next onResume register a new receiver,
        // and keeps a second onPause from unregistering the same one again.
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
        super.onPause();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's Up arrow behaves exactly like the back key.
        onBackPressed();
        return true;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        Log.e(TAG, "setContentView: ");
    }




    /**
     * Needs a view with id toolbar in the current layout, so call it after setContentView; the Up
     * arrow is only enabled when isBackButton is true.
     */
    protected void setupToolbar(String title, boolean isBackButton) {
        Log.e(TAG, "setupToolbar: ");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (isBackButton)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(title);
    }

    public void permissionForCall(AppCompatActivity activity,String sharehtml){
        Log.e(TAG, "permissionForReadAndWrite: ");
        this.intent = sharehtml;
        marshPermissionable = (MarshMallowPermission.MarshPermissionable) activity;
        MarshMallowPermission mmp = new MarshMallowPermission(BaseActivity.this);
        // If the permission is already held, no system request is made, and the caller gets an
        // immediate result with request code 3, which permissionCallback routes through its
        // default branch.
        if (!mmp.checkPermissionForCall()) {
            mmp.requestPermissionForCall();
        } else {
            permissionCallback(true, false,3,sharehtml);
        }
    }

    /**
     * Codes 11 and 12 also check connectivity. A denied permission or no connection shows the
     * internet settings dialog when isShowDialog is true, and otherwise forwards the result.
     * Example: granted but offline with isShowDialog false still forwards true to the caller. Any
     * other code is forwarded unchanged.
     */
    private void permissionCallback(boolean isPermissionGranted, boolean isShowDialog, int requestCode, String intent) {
        Log.e(TAG, "permissionCallback: ");
        switch (requestCode) {
            case 11:
            case 12:
                if (!isPermissionGranted || !Connectivity.isConnected(this)) {
                    if (isShowDialog) {
                        // The same word "internet" fills all three format arguments of the
                        // message.
                        showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "internet", "internet", "internet"));
                    } else {
                        marshPermissionable.onPermissionResult(isPermissionGranted, isShowDialog, requestCode, intent);
                    }

                } else {
                    marshPermissionable.onPermissionResult(isPermissionGranted, isShowDialog, requestCode, intent);
                }
                break;
            default:
                marshPermissionable.onPermissionResult(isPermissionGranted, isShowDialog, requestCode, intent);
                break;
        }
    }

    /**
     * Hands the answer to a request made through permissionForCall on to permissionCallback. A
     * denial that may not be asked again asks for the settings dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which a cancelled request produces, counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        permissionCallback(granted, !granted && permissions.length > 0
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]), requestCode, intent);
    }

    /**
     * Inflates dialog_exit with the message. "No" only closes the dialog. "Yes" closes it and
     * opens this app's system details page, where the user can change permissions.
     */
    public void showSettingDialog(String message){
        Log.e(TAG, "showSettingDialog: ");
        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this, R.style.YourDialogStyle);
        View dialogView = LayoutInflater.from(BaseActivity.this).inflate(R.layout.dialog_exit, null);
        // Example: a visible frame 1080 pixels wide gives a minimum dialog width of (int)(1080 ×
        // 0.9) = 972.
        dialogView.setMinimumWidth((int) (displayRectangle.width() * 0.9f));
        builder.setView(dialogView);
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
                // Builds a package: URI for this app's own package name, so the settings screen
                // opens on this app.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);

            }
        });

        alertDialog=builder.create();
        alertDialog.show();

    }


}
