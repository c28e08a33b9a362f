/*
 * Runs an action only when RECORD_AUDIO is held; otherwise it shows a dialog that either asks for
 * the permission or opens this app's settings page. requestPermission checks the permission and
 * stores the action when it is missing. It then picks a dialog: the rationale dialog when the
 * system asks for one or on the first request ever, tracked in AppPreferences, and the settings
 * dialog after that. The grant result arrives outside this class, and the host must call
 * onPermissionGranted() to run the stored action. Once the weakly held activity is gone,
 * requestPermission does nothing and hasPermission returns false.
 */
package com.dradario.guitartuner.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dradario.guitar.tuner.R;
import com.dradario.guitartuner.AppPreferences;
import com.dradario.guitartuner.coroutines.NullableUtils;
import com.dradario.guitartuner.permission.PermissionResolver;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Gates microphone-dependent actions behind RECORD_AUDIO. At most one pending action is kept until
 * a caller invokes onPermissionGranted().
 */
public final class MicPermissionController implements PermissionResolver {
    private final WeakReference<Activity> activityRef;
    /**
     * Action waiting for a grant; only one is held at a time.
     */
    private Function0<Unit> pendingSuccessAction;
    private final AppPreferences preferences;

    public MicPermissionController(Activity activity, AppPreferences appPreferences) {
        this.preferences = appPreferences;
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Static bridges that let the anonymous dialog listeners reach the private request and
     * settings methods.
     */
    public static final void callOpenAppSettings(MicPermissionController micPermissionController, Activity activity) {
        micPermissionController.openAppSettings(activity);
    }

    public static final void callRequestMicPermission(MicPermissionController micPermissionController, Activity activity) {
        micPermissionController.requestMicPermission(activity);
    }

    private final boolean hasMicPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED;
    }

    private final void openAppSettings(Activity activity) {
        // A package: URI makes the details-settings screen open on this app's own page.
        Uri parse = Uri.parse("package:" + activity.getPackageName());
        activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", parse));
    }

    private final void requestMicPermission(Activity activity) {
        // 666 is the request code that the activity's onRequestPermissionsResult receives back
        // along with the result.
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.RECORD_AUDIO"}, 666);
    }

    private final void showRationaleDialog(Activity activity) {
        // Cancelling the dialog, for example with back, still leads to the permission request
        // through onCancel.
        AlertDialog create = new AlertDialog.Builder(activity).setTitle(R.string.app_name).setMessage(R.string.message_access_mic).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialogInterface) {
                MicPermissionController.callRequestMicPermission(MicPermissionController.this, activity);
            }
        }).setPositiveButton(R.string.button_allow, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                MicPermissionController.callRequestMicPermission(MicPermissionController.this, activity);
            }
        }).setNegativeButton(R.string.button_wont_tune, DismissClickListener.INSTANCE).create();
        create.show();
        // Stops taps outside the dialog from cancelling it.
        create.setCanceledOnTouchOutside(false);
    }

    private final void showSettingsDialog(Activity activity) {
        AlertDialog create = new AlertDialog.Builder(activity).setTitle(R.string.app_name).setMessage(R.string.message_access_mic).setPositiveButton(R.string.open_settings_positive_button_text, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                MicPermissionController.callOpenAppSettings(MicPermissionController.this, activity);
            }
        }).setNegativeButton(R.string.open_settings_negative_button_text, CloseClickListener.INSTANCE).create();
        create.show();
        create.setCanceledOnTouchOutside(false);
    }

    @Override // com.dradario.guitartuner.permission.PermissionResolver
    public void requestPermission(Function0<Unit> onSuccessAction) {
        Activity activity = this.activityRef.get();
        if (activity != null) {
            if (!hasMicPermission(activity)) {
                // Stored before any dialog is shown so onPermissionGranted() can fire it later. A
                // second call overwrites an earlier pending action.
                this.pendingSuccessAction = onSuccessAction;
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.RECORD_AUDIO")) {
                    showRationaleDialog(activity);
                } else if (this.preferences.isFirstMicPermissionRequest()) {
                    this.preferences.setFirstMicPermissionRequest(false);
                    showRationaleDialog(activity);
                } else {
                    showSettingsDialog(activity);
                }
            } else {
                // Already granted: the action runs at once, and any earlier pending action is left
                // untouched.
                onSuccessAction.invoke();
            }
        }
    }

    @Override // com.dradario.guitartuner.permission.PermissionResolver
    public void onPermissionGranted() {
        Function0<Unit> action = this.pendingSuccessAction;
        if (action != null) {
            action.invoke();
        }
        // Cleared after the call, so a repeated onPermissionGranted does not run the action twice.
        this.pendingSuccessAction = null;
    }

    @Override // com.dradario.guitartuner.permission.PermissionResolver
    public boolean hasPermission() {
        Activity activity = this.activityRef.get();
        Boolean bool = null;
        if (activity != null) {
            bool = Boolean.valueOf(hasMicPermission(activity));
        }
        // bool stays null when the activity has been collected, which maps to false.
        return NullableUtils.booleanOrFalse(bool);
    }
}
