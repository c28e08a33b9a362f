/*
 * Lazily loaded, cached source of more-apps entries backed by the loader, with a fixed set of game
 * ids and a default screen title.
 */
package app.moreapps.repository;

import com.dradario.moreapps.model.entity.AppModel;
import com.dradario.moreapps.model.entity.MoreAppsFeature;

import app.moreapps.MoreAppsResolver;
import app.moreapps.MoreAppsSource;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class MoreAppsRepository implements MoreAppsSource {
    public static final Companion Companion = new Companion();
    /**
     * App names the loader matches exactly to flag an entry as a known game.
     */
    private static final String[] GAME_IDS = {"drums", "guitar", "guitar_play", "metronome", "piano", "toy_guitar", "tuner", "ukulele", "xylophone", "beat_maker", "beat_maker_star", "piano_crush", "karaoke", "music_zen"};
    private List<AppModel> apps;
    private final MoreAppsResolver resolver;

    public static final class Companion {
        private Companion() {
        }

        public final String[] getGameIds() {
            return MoreAppsRepository.GAME_IDS;
        }
    }

    public MoreAppsRepository(MoreAppsResolver moreAppsResolver) {
        this.resolver = moreAppsResolver;
        this.apps = new ArrayList();
    }

    @Override
    public AppModel getApp(int index) {
        // getOrNull returns null for any out-of-range index instead of throwing, which the
        // presenter relies on.
        return CollectionsKt.getOrNull(getApps(), index);
    }

    @Override
    public List<AppModel> getApps() {
        // The list loads on first access and is then reused; a load that returns nothing is tried
        // again on every call.
        if (this.apps.isEmpty()) {
            this.apps.addAll(MoreAppsLoader.INSTANCE.loadApps(this.resolver));
        }
        return this.apps;
    }

    @Override
    public String getTitle() {
        MoreAppsFeature feature = this.resolver.getFeature();
        if (feature != null) {
            String str = feature.screenTitle;
            if (str != null) {
                return str;
            }
        }
        // Used when there is no feature config or it has no screen title.
        return "More Apps";
    }

    @Override
    public void clear() {
        // Only empties the cache; the next getApps call reloads from the resolver.
        this.apps.clear();
    }
}
