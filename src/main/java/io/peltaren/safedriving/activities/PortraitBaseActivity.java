/*
 * Sets up each screen that extends it: onCreate locks portrait and creates the two helpers, and
 * the two result callbacks pass their data to those helpers. Activity results reach the superclass
 * only when the result helper does not claim them, while permission answers reach the superclass
 * first and then the permission helper.
 */
package io.peltaren.safedriving.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.jalleno.permission.PermissionHelper;
import app.jalleno.result.ActivityResultHelper;

/**
 * Base of the app's screens: held in portrait, with a helper that routes activity results to
 * callbacks and one that routes permission answers to pending actions.
 */
public class PortraitBaseActivity extends AppCompatActivity {

    private ActivityResultHelper activityResultHelper;

    private PermissionHelper permissionHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested on every create, before any subclass code that runs after super.onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activityResultHelper = new ActivityResultHelper(this);
        permissionHelper = new PermissionHelper(this);
    }

    /**
     * Null until onCreate has run.
     */
    @Nullable
    public ActivityResultHelper getActivityResultHelper() {
        return activityResultHelper;
    }

    @Nullable
    public PermissionHelper getPermissionHelper() {
        return permissionHelper;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A true from handleResult means a helper callback took the result; otherwise, or with no
        // helper yet, the default dispatch in the superclass still runs.
        if (activityResultHelper == null || !activityResultHelper.handleResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The superclass runs first, then the helper gets the same answer.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
