/*
 * Beyond the setup order in onCreate, onDestroy undoes it by unbinding views and detaching the
 * presenter. A runtime permission request asks only for what is missing and reports to one
 * listener through onRequestPermissionsResult. Subclasses can take the back key through
 * onKeyBackClick, and helpers start another screen and set the status bar colour.
 */
package com.video.meng.guo.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base screen: sets the layout from getView(), binds the views, creates and attaches the
 * presenter, then runs initView() and initListener().
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * The only request code handled in onRequestPermissionsResult; results with other codes reach
     * only the superclass.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    protected BasePresenter iPresenter;
    private Unbinder unbinder;
    /**
     * Holds the listener of the latest request; a new request made before the last one answers
     * replaces it.
     */
    private PermissionListener permissionListener;

    public abstract int getView();

    public abstract void initView();

    public abstract void initListener();

    protected abstract BasePresenter createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getView());
        // Binding comes after setContentView so the views exist, and before initView so subclasses
        // can use the bound fields.
        unbinder = ButterKnife.bind(this);
        iPresenter = createPresenter();
        if (iPresenter != null) {
            // Attached before initView, so work started there already has a view to report to.
            iPresenter.attachView(this);
        }
        initView();
        initListener();
    }

    public void startToActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * Asks only for permissions not yet granted; when all are granted the listener is called at
     * once with no system dialog. Example: given camera and storage with camera already granted,
     * only storage is requested.
     */
    public void requestRuntimePermission(String[] permissions, PermissionListener listener) {
        permissionListener = listener;
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes, or with no listener set, are ignored here.
        if (requestCode != PERMISSION_REQUEST_CODE || permissionListener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // The arrays are read pairwise: each grantResults entry answers the permission at the same
        // index.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An interrupted request comes back with empty arrays: cancelled, not granted
        if (denied.isEmpty() && grantResults.length > 0) {
            permissionListener.onGranted();
        } else {
            permissionListener.onDenied(this, denied);
        }
    }

    public void setStatusBarColor(Activity activity, int colorResId) {
        // colorResId is a colour resource resolved against the given activity, not a colour value.
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorResId));
    }

    /**
     * Back key hook; returning true consumes the key, false lets the normal back handling run.
     */
    public boolean onKeyBackClick() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key reaches the hook; other keys, and a back key the hook returns false
        // for, go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && onKeyBackClick()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // createPresenter may return null, in which case nothing was attached and nothing is
        // detached.
        if (iPresenter != null) {
            iPresenter.detachView();
        }
    }

    public interface PermissionListener {
        void onGranted();

        void onDenied(Activity act, List<String> deniedPermissions);
    }
}
