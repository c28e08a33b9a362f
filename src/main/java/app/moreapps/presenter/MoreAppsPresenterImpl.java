/*
 * Drives the more-apps screen by joining the app source, the sound player, analytics and the view.
 * Attaching initialises the player, preloads every app's sound, reloads the list and restores the
 * selected position. Selecting an item plays its sound and logs an impression, and clicking the
 * selected item opens its game, the installed app or its store page. The view is held from
 * attachView until detachView and is null-checked in the callbacks. Every event logged with a
 * parameter also carries "version" set to "new".
 */
package app.moreapps.presenter;

import com.dradario.moreapps.model.entity.AppModel;

import app.analytics.Analyst;
import app.moreapps.MoreAppsPresenter;
import app.moreapps.MoreAppsResolver;
import app.moreapps.MoreAppsSource;
import app.moreapps.MoreAppsView;
import app.moreapps.player.MoreAppsPlayer;

import java.util.List;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class MoreAppsPresenterImpl implements MoreAppsPresenter {
    /**
     * May be null, in which case every logging helper silently does nothing.
     */
    private Analyst analytics;
    /**
     * Kept across detach and reattach, so the previous selection is restored; attachView resets it
     * to 0 when it falls outside the list.
     */
    private int currentPosition;
    private final MoreAppsPlayer player;
    private final MoreAppsResolver resolver;
    private final MoreAppsSource source;
    private MoreAppsView view;

    public MoreAppsPresenterImpl(MoreAppsResolver moreAppsResolver, MoreAppsPlayer moreAppsPlayer, Analyst analyst) {
        this.resolver = moreAppsResolver;
        this.player = moreAppsPlayer;
        this.analytics = analyst;
        // The source is fetched once here and shared by all later calls.
        this.source = moreAppsResolver.getSource();
    }

    private final void openApp(String str) {
        this.resolver.openApp(str);
    }

    private final void trackAndOpenStore(String str, String str2, String str3, String str4, int i) {
        logEvent("more_apps_click", "appname", str);
        if (str4.length() == 0) {
            str4 = str3 + str2;
        }
        this.resolver.openStore(str4, str2, i);
    }

    /**
     * Stops any current sound first; an out-of-range index yields no app from the source, so
     * nothing new plays.
     */
    private final void playApp(int i) {
        this.player.stop();
        AppModel app = this.source.getApp(i);
        if (app != null) {
            this.player.play(app.getSfxPath());
        }
    }

    private final void preloadApps() {
        for (AppModel sfxPath : this.source.getApps()) {
            this.player.preload(sfxPath.getSfxPath());
        }
    }

    private final void cancelPreloads() {
        for (AppModel sfxPath : this.source.getApps()) {
            this.player.cancelPreload(sfxPath.getSfxPath());
        }
    }

    private final void logEvent(String str, String str2, String str3) {
        Analyst analyst = this.analytics;
        if (analyst != null) {
            analyst.logEvent(str, MapsKt.mapOf(TuplesKt.to(str2, str3), TuplesKt.to("version", "new")));
        }
    }

    private final void logImpression() {
        AppModel app = this.source.getApp(this.currentPosition);
        if (app != null) {
            logEvent("more_apps_impression", "appname", app.getName());
        }
    }

    private final void logScreen(String str) {
        Analyst analyst = this.analytics;
        if (analyst != null) {
            analyst.logSimpleEvent(str);
        }
    }

    private final int clampPosition(int i, int i2) {
        // Any index outside 0..size-1 becomes 0: with size 3, 5 becomes 0, -1 becomes 0, and 2
        // stays 2.
        return (i < 0 || i2 - 1 < i) ? 0 : i;
    }

    @Override
    public void attachView(MoreAppsView moreAppsView) {
        this.view = moreAppsView;
        // The player is initialised before preloading so the preload calls have a ready player.
        this.player.init();
        preloadApps();
        // Preloading has already loaded the list; clearing the cache forces the getApps call below
        // to rebuild it through the loader, with install states checked again.
        this.source.clear();
        moreAppsView.clearList();
        List<AppModel> apps = this.source.getApps();
        // With an empty list, nothing is shown and the position is left untouched, but the title
        // is still set.
        if (!apps.isEmpty()) {
            moreAppsView.showApps(apps);
            int position = clampPosition(this.currentPosition, apps.size());
            this.currentPosition = position;
            moreAppsView.setSelectedPosition(position);
            moreAppsView.scrollToPosition(this.currentPosition);
        }
        moreAppsView.setTitle(this.source.getTitle());
    }

    @Override
    public void detachView() {
        // Preloads are cancelled before the player is disposed, using whatever list the source
        // currently holds.
        cancelPreloads();
        this.player.dispose();
        this.view = null;
    }

    @Override
    public void resumeView(MoreAppsView moreAppsView) {
        logScreen("enter_moreapps");
        logImpression();
        // Resuming only logs screen entry and an impression for the stored position, then empties
        // the view's list without showing apps again.
        moreAppsView.clearList();
    }

    @Override
    public boolean onBackPressed() {
        logScreen("exit_moreapps");
        MoreAppsView moreAppsView = this.view;
        if (moreAppsView != null) {
            moreAppsView.close();
        }
        // Always reports the back press as handled, even when no view is attached.
        return true;
    }

    @Override
    public void onAppClick(int i) {
        // Clicks on any item other than the selected one are ignored, so an item has to be
        // selected through onAppSelected first.
        if (i == this.currentPosition) {
            AppModel app = this.source.getApp(i);
            if (app != null) {
                // A non-empty product id takes precedence over the installed state: the game is
                // opened in the view instead of launching or visiting the store.
                if (app.getProductId().length() > 0) {
                    MoreAppsView currentView = this.view;
                    if (currentView != null) {
                        currentView.openGame(app.getProductId());
                    }
                } else if (app.isInstalled()) {
                    openApp(app.getPackageName());
                } else {
                    trackAndOpenStore(app.getName(), app.getPackageName(), "market://details?id=", app.getLinkToApp(), i);
                }
            }
        }
    }

    @Override
    public void onAppSelected(int i) {
        // The sound plays before the position changes, and the impression is then logged for the
        // newly selected index.
        playApp(i);
        this.currentPosition = i;
        logImpression();
        MoreAppsView moreAppsView = this.view;
        if (moreAppsView != null) {
            moreAppsView.scrollToPosition(i);
        }
    }

    @Override
    public void onPurchase(String str) {
        this.resolver.buyProduct(str);
    }
}
