/*
 * Connects a more-apps screen to the host activity: it supplies the feature and a repository built
 * around itself, and turns requests into store opens, app launches and install checks. The
 * activity is held weakly and can be swapped with setActivity, and each activity-based action does
 * nothing once the activity is gone. Purchase requests are passed to the subclass through
 * onSkuSelected.
 */
package com.dradario.moreapps.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.moreapps.MoreAppsResolver;
import app.moreapps.repository.MoreAppsRepository;

import com.dradario.moreapps.model.entity.MoreAppsFeature;
import com.dradario.promo.crosspromo.CrossPromoManager;
import com.dradario.promo.crosspromo.CrossPromoApp;
import com.dradario.promo.crosspromo.model.StoreLink;

import java.lang.ref.WeakReference;

public abstract class MoreAppsHandler implements MoreAppsResolver {

    @Override
    public void buyProduct(String productId) {
        onSkuSelected(productId);
    }

    public abstract void onSkuSelected(String sku);

    @Override
    public MoreAppsFeature getFeature() {
        return feature;
    }

    @Override
    public void openStore(String url, String packageName, int position) {
        Activity activity = activityRef.get();
        if (activity == null) return;

        // Both the current app and the target are resolved by package name through findOrCustom,
        // and the store link carries the list position along with the url.
        crossPromo.openStore(CrossPromoApp.Companion.findOrCustom(activity.getPackageName()),
                CrossPromoApp.Companion.findOrCustom(packageName),
                new StoreLink(position, url));
    }

    @Override
    public void openApp(String packageName) {
        Activity activity = activityRef.get();
        if (activity == null) return;

        // This is null when the package has no launchable entry point, and then nothing is
        // started.
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            activity.startActivity(launchIntent);
        }
    }

    @Override
    public boolean isInstalled(String packageName) {
        try {
            Activity it = activityRef.get();
            if (it != null) {
                // A missing package throws NameNotFoundException, which maps to false; a collected
                // activity also yields false.
                it.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                return true;
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }

    @Override
    public MoreAppsRepository getSource() {
        return router;
    }

    private final CrossPromoManager crossPromo;
    private WeakReference<Activity> activityRef;
    private MoreAppsFeature feature;
    private final MoreAppsRepository router;

    public MoreAppsHandler(Activity activity, MoreAppsFeature feature, CrossPromoManager crossPromo) {
        this.crossPromo = crossPromo;
        // feature and activityRef are assigned after this line, so they are still null when the
        // repository receives this handler.
        this.router = new MoreAppsRepository(this);
        this.feature = feature;
        activityRef = new WeakReference<>(activity);
    }

    public final void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }
}
