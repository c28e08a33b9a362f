/*
 * Base handler for the exit dialog's buttons: each callback logs an analytics event, and the
 * exiting choices then finish the activity and the app through the subclass hooks. attachActivity
 * and setSelectedApp must be called before any button fires. openCrossPromo and openMoreApps read
 * the weakly held activity, and logEvent and openCrossPromo read the selected app. A banner click
 * hands the selected app to the CrossPromoOpener with a store referral URL, and a more-apps click
 * opens the store's developer page.
 */
package com.dradario.exitdialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.analytics.Analyst;

import com.dradario.promo.crosspromo.CrossPromo;
import com.dradario.promo.crosspromo.CrossPromoApp;
import com.dradario.promo.crosspromo.CrossPromoOpener;

import java.lang.ref.WeakReference;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public abstract class AbstractExitDialog implements ExitDialogListener {
    private final Analyst analytics;
    private final CrossPromoOpener crossPromo;
    /**
     * Held weakly so this handler does not keep the activity reachable; once the reference is
     * cleared, the open methods do nothing.
     */
    private WeakReference<Activity> activityRef;

    protected abstract void finishActivity();

    protected abstract void finishApp();

    /**
     * No code here reassigns it, so every URL comes from GOOGLE_PLAY.
     */
    private AppStore appStore = AppStore.GOOGLE_PLAY;
    /**
     * While null, no cross-promo is opened and app_name is logged as empty.
     */
    private ExitApp selectedApp;

    @Override
    public void onExitNo() {
        logEvent("exit_no");
    }

    @Override
    public void onExitYes() {
        logEvent("exit_yes");

        finishActivity();
        finishApp();
    }

    @Override
    public void onBannerClick() {
        logEvent("exit_banner_click");
        openCrossPromo();
    }

    @Override
    public void onMoreAppsClick() {
        logEvent("exit_moreapps_click");
        openMoreApps();
    }

    @Override
    public void onImpression() {
        logEvent("exit_impression");
    }

    /**
     * Requires attachActivity first; a null activityRef reaches throw null, which raises a
     * NullPointerException. Once the activity is present, the activity and the app are finished
     * even when no app was selected.
     */
    protected final void openCrossPromo() {
        Activity activity = null;

        WeakReference<Activity> weakReference = activityRef;
        if (weakReference != null) {
            activity = weakReference.get();
        } else {
            // attachActivity was not called
            throw null;
        }

        if (activity != null) {
            Activity callerActivity = activity;
            // callerApp is null for a package missing from ExitApp; it is used only for the
            // referral URL.
            ExitApp callerApp = ExitDialogUtils.findExitAppByPackage(callerActivity.getPackageName());
            final ExitApp destApp = selectedApp;
            if (destApp != null) {
                crossPromo.open(
                        CrossPromoApp.Companion.findOrCustom(callerActivity.getPackageName()),
                        CrossPromoApp.Companion.findOrCustom(destApp.getPackageName()),
                        new CrossPromo.UrlCrossPromo(appStore.buildReferralUrl(callerApp, destApp)));
            }
            finishActivity();
            finishApp();
        }
    }

    /**
     * Same precondition as openCrossPromo; a collected activity means no URL opens and nothing is
     * finished.
     */
    protected final void openMoreApps() {
        WeakReference<Activity> weakReference = activityRef;
        if (weakReference != null) {
            Activity activity = weakReference.get();

            if (activity != null) {
                Activity openlnk_context = activity;
                String url = appStore.getDeveloperUrl();
                openUrl(openlnk_context, url);
                finishActivity();
                finishApp();
            }
        } else {
            // attachActivity was not called
            throw null;
        }
    }

    /**
     * Starts the VIEW intent only if some activity resolves it; otherwise the call does nothing.
     */
    protected final void openUrl(Activity activity, String uri) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(uri));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    public final void attachActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public final void setSelectedApp(ExitApp exitApp) {
        this.selectedApp = exitApp;
    }

    /**
     * app_name is the enum name, not the analytics name: with TUNER selected it logs
     * app_name=TUNER, and with no selection an empty string. Nothing is logged when no Analyst was
     * given.
     */
    protected final void logEvent(String event) {
        Analyst analyst = analytics;
        if (analyst != null) {
            ExitApp exitApp = selectedApp;
            String appNameValue = (exitApp != null ? exitApp.name() : null);
            String displayAppNameValue = appNameValue != null ? appNameValue : "";
            analyst.logEvent(event, MapsKt.mapOf(TuplesKt.to("app_name", displayAppNameValue)));
        }
    }

    protected AbstractExitDialog(Analyst analytics, CrossPromoOpener crossPromo) {
        this.analytics = analytics;
        this.crossPromo = crossPromo;
    }
}
