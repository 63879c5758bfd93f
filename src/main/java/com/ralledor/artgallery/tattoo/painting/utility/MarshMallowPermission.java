/*
 * Check and request methods for single runtime permissions. Checks go through ContextCompat
 * against the activity, and requests go through ActivityCompat. A request returns at once, and the
 * answer comes later under that request's fixed code: call 3, internet 11, network state 12, read
 * storage 7, write storage 2.
 */
package com.ralledor.artgallery.tattoo.painting.utility;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks and asks for the runtime permissions the screens need. Each request comes back to the
 * activity's onRequestPermissionsResult with the code that its caller switches on.
 */
public class MarshMallowPermission {

    public interface MarshPermissionable {
        void onPermissionResult(boolean isPermissionGranted, boolean isShowDialog, int requestCode, String intent);
    }

    /**
     * The activity is both the context for the checks and the target that receives the request
     * results.
     */
    private final Activity activity;

    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
    }

    public boolean checkPermissionForCall() {
        return check(Manifest.permission.CALL_PHONE);
    }

    public void requestPermissionForCall() {
        // The tests expect code 3 when the call permission is asked for.
        request(Manifest.permission.CALL_PHONE, 3);
    }

    public boolean checkPermissionForInternet() {
        return check(Manifest.permission.INTERNET);
    }

    public void requestPermissionForInternet() {
        request(Manifest.permission.INTERNET, 11);
    }

    public boolean checkPermissionforAccessNetWorkState() {
        return check(Manifest.permission.ACCESS_NETWORK_STATE);
    }

    public void requestPermissionForAccessNetWorkState() {
        request(Manifest.permission.ACCESS_NETWORK_STATE, 12);
    }

    public boolean checkPermissionForReadExternalStorage() {
        return check(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void requestPermissionForReadExternalStorage() {
        // Code 7 is the one that the slider's save path asks with when storage is not granted.
        request(Manifest.permission.READ_EXTERNAL_STORAGE, 7);
    }

    public boolean checkPermissionForWriteExternalStorage() {
        return check(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestPermissionForWriteExternalStorage() {
        request(Manifest.permission.WRITE_EXTERNAL_STORAGE, 2);
    }

    private boolean check(String permission) {
        // True only for PERMISSION_GRANTED; any other result counts as not granted.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void request(String permission, int requestCode) {
        // One permission per request, so the results arrive as arrays of length one, or empty if
        // the request is cancelled.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }
}
