/*
 * A tuner activity that, on each start, builds a MoreAppsInterstitial and an AdvtManager,
 * registers itself as the close listener, and loads the interstitial with fixed parameters.
 * Showing the ad always runs on the UI thread. When the ad closes, or when onNoInCounter fires, a
 * CloseRunnable is posted so the tuner restarts with its stored state. Ad events go to an
 * EventRunnable on the UI thread.
 */
package com.dradario.guitartuner;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.dradario.android.advt.Advt;
import com.dradario.android.advt.AdvtManager;
import com.dradario.android.advt.moreapps.MoreAppsInterstitial;

import base.EventRunnable;
import base.TunerBaseActivity;

public class GoogleTunerActivity extends TunerBaseActivity implements MoreAppsInterstitial.MoreAppsAdListener {

    private AdvtManager advtManager;

    @Override
    public void onStart() {
        super.onStart();
        MoreAppsInterstitial moreAppsInterstitial = new MoreAppsInterstitial(this);
        MoreAppsInterstitial.setCloseListener(this);

        // Every start makes a new manager and replaces the previous one.
        advtManager = new AdvtManager();

        Advt.AdvtParams advtMarketParams = new Advt.AdvtParams();
        advtMarketParams
                .add("showN", 4)
                .add("isFree", true)
                .add("showApp", 1);

        advtManager.setInterstitials(moreAppsInterstitial);
        advtManager.loadInterstitial(advtMarketParams);
    }

    @Override
    public final void showInterstitialOnUi() {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                advtManager.showInterstitial();
            }
        });
    }

    @Override
    public final void openMarket(String id) {
        String url = "market://details?id=" + id;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on this device can open the market link.
        }
    }

    @Override
    public void onClose() {
        postRunnable(new CloseRunnable(this));
    }

    @Override
    public void onGoToMarket() {
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onEvent(String key, String value) {
        runOnUiThread(new EventRunnable(this, key, value));
    }

    @Override
    public void onNoInCounter() {
        postRunnable(new CloseRunnable(this));
    }

}
