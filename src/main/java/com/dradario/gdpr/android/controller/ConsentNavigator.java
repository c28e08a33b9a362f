/*
 * Tracks one host FragmentActivity through a weak reference and uses it to open the consent
 * dialog, web pages, and the privacy-settings and data-share confirmation screens. Activities call
 * registerActivity and unregisterActivity as they come and go. Every navigation method reads the
 * reference at call time and does nothing when no activity is held or it has been collected.
 * closeConsent dismisses any consent dialogs that are showing and then relaunches the host
 * activity, so registration must happen before any of these calls can take effect.
 */
package com.dradario.gdpr.android.controller;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dradario.gdpr.android.ConsentDialogData;
import com.dradario.gdpr.android.WebActivity;
import com.dradario.gdpr.android.confirmation.ConfirmationActivity;
import com.dradario.gdpr.android.confirmation.DataShareConfirmationActivity;
import com.dradario.gdpr.android.confirmation.PrivacySettingsActivity;
import com.dradario.gdpr.android.confirmation.PrivacySettingsWithContactActivity;
import com.dradario.gdpr.android.dialog.ConsentDialog;
import com.dradario.gdpr.base.ConsentResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentNavigator {

    /**
     * Weak so the navigator does not keep a destroyed activity alive. It is null before the first
     * registration and after the held activity unregisters.
     */
    private WeakReference<FragmentActivity> activityRef;

    /**
     * A plain activity replaces whatever was held before, so the most recently registered host
     * wins. Registering the activity already held again leaves the reference untouched.
     */
    public final void registerActivity(FragmentActivity activity) {
        // Confirmation and web screens are never tracked as the host activity
        boolean isExceptionalActivity = Intrinsics.areEqual(activity, this.activityRef != null ? this.activityRef.get() : null) ||
                activity instanceof ConfirmationActivity ||
                activity instanceof WebActivity;

        if (!isExceptionalActivity) {
            this.activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * Clears the reference only when the caller is the activity currently held, so an older
     * activity that unregisters late cannot drop a newer host.
     */
    public final void unregisterActivity(FragmentActivity activity) {
        if (Intrinsics.areEqual(activity, activityRef != null ? activityRef.get() : null)) {
            this.activityRef = null;
        }
    }


    public final void closeConsent() {
        // Dismiss
        if (this.activityRef != null) {
            FragmentActivity fragmentActivity = this.activityRef.get();
            if (fragmentActivity != null) {

                FragmentManager fm = fragmentActivity.getSupportFragmentManager();
                if (fm != null) {
                    Iterable<Fragment> fragments = fm.getFragments();
                    if (fragments != null) {

                        // The ConsentDialog fragments are copied into a separate list first, so
                        // the dismiss loop does not walk over the fragment manager's own list.
                        Collection<ConsentDialog> consentDialogs = new ArrayList<ConsentDialog>();
                        for (Object obj : fragments) {
                            if (obj instanceof ConsentDialog) {
                                consentDialogs.add((ConsentDialog) obj);
                            }
                        }

                        for (Object fragment : consentDialogs) {
                            ConsentDialog dialog = (ConsentDialog) fragment;
                            if (!(dialog instanceof DialogFragment)) {
                                dialog = null;
                            }
                            if (dialog != null) {
                                // dismissAllowingStateLoss still works after the activity has
                                // saved its instance state, where a plain dismiss would throw.
                                dialog.dismissAllowingStateLoss();
                            }
                        }
                    }
                }
            }
        }

        // Reload
        FragmentActivity activity = this.activityRef != null ? this.activityRef.get() : null;
        // The reference is read again here, so the relaunch happens whether or not any dialog was
        // found and dismissed.
        if (activity != null) {
            Intent intent = new Intent(activity, activity.getClass());
            // With CLEAR_TOP and the activity's own class, the existing instance of that class in
            // the task is brought back and any activities stacked above it are finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The relaunched activity receives this extra set to true.
            intent.putExtra("extra_closed_from_consent", true);
            activity.startActivity(intent);
        }
    }

    public final void openWebPage(String title, String url, ScreenOrientation screenOrientation) {
        try {
            if (this.activityRef != null) {
                FragmentActivity activity = activityRef.get();
                if (activity != null) {
                    WebActivity.Companion companion = WebActivity.Companion;
                    activity.startActivity(companion.createIntent(activity, title, url, screenOrientation));
                }
            }
        } catch (ActivityNotFoundException e) {
            // A missing web activity is only printed, and the call returns normally.
            e.printStackTrace();
        }
    }

    /**
     * withContact chooses which of the two settings screens to start. requestCode and
     * screenOrientation are passed unchanged to whichever one is started.
     */
    public final void openPrivacySettings(boolean withContact, int requestCode, ScreenOrientation screenOrientation) {
        if (this.activityRef != null) {
            FragmentActivity fragmentActivity = this.activityRef.get();
            if (fragmentActivity != null) {
                if (withContact) {
                    PrivacySettingsWithContactActivity.Companion companion = PrivacySettingsWithContactActivity.Companion;
                    companion.start(fragmentActivity, requestCode, screenOrientation);
                } else {
                    PrivacySettingsActivity.Companion companion = PrivacySettingsActivity.Companion;
                    companion.start(fragmentActivity, requestCode, screenOrientation);
                }
            }
        }
    }

    public final void showConsentDialog(ConsentParams params, ConsentResult consentResult, int requestCode) {
        // Combines app-level settings from params with the dialog type and version decided in
        // consentResult. The data is built even when no activity is held, and is then unused.
        ConsentDialogData dialogData = new ConsentDialogData(
                params.getCustomDialogParams(),
                consentResult.getDialogType(),
                params.getAppName(),
                consentResult.getVersion(),
                requestCode,
                params.getConsentConfig(),
                params.getDialogConfig()
        );

        if (this.activityRef != null) {
            FragmentActivity activity = activityRef.get();
            if (activity != null) {
                ConsentDialog.Companion companion = ConsentDialog.Companion;
                companion.show(activity, dialogData);
            }
        }
    }

    /**
     * Starts the data-share confirmation screen on the held activity with the given request code
     * and orientation, and does nothing when no activity is available.
     */
    public final void openDataShareConfirmation(int requestCode, ScreenOrientation screenOrientation) {
        if (this.activityRef != null) {
            FragmentActivity fragmentActivity = this.activityRef.get();
            if (fragmentActivity != null) {
                DataShareConfirmationActivity.Companion companion = DataShareConfirmationActivity.Companion;
                companion.start(fragmentActivity, requestCode, screenOrientation);
            }
        }
    }
}
