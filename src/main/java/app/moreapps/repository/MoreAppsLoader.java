/*
 * Builds the display list of apps from the resolver's feature config: active entries are converted
 * to AppModel, then hidden, reordered and capped according to the feature flags.
 */
package app.moreapps.repository;

import com.dradario.moreapps.model.entity.AppInfo;
import com.dradario.moreapps.model.entity.AppModel;
import com.dradario.moreapps.model.entity.MoreAppsFeature;

import app.moreapps.MoreAppsResolver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

final class MoreAppsLoader {
    public static final MoreAppsLoader INSTANCE = new MoreAppsLoader();

    private MoreAppsLoader() {
    }

    /**
     * Hiding installed apps takes priority over moving them to the end; the result is capped at
     * maxAppShown either way.
     */
    public final List<AppModel> applyFeature(List<AppModel> list, MoreAppsFeature moreAppsFeature) {
        if (moreAppsFeature.hideInstalledApps()) {
            boolean allInstalled = true;
            if (list instanceof Collection) {
                // An empty list leaves allInstalled true, so nothing is filtered.
                if (!list.isEmpty()) {
                    for (AppModel appModel : list) {
                        if (!appModel.isInstalled()) {
                            allInstalled = false;
                            break;
                        }
                    }
                }
            } else {
                Iterator<AppModel> it = list.iterator();
                while (true) {
                    if (it.hasNext()) {
                        if (!it.next().isInstalled()) {
                            allInstalled = false;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            // When every app is installed the list is left as it is
            if (!allInstalled) {
                ArrayList<AppModel> filtered = new ArrayList<>();
                for (AppModel appModel : list) {
                    // Installed apps are dropped only when they have no product id; for example,
                    // an installed app with product id "p1" stays, while an installed app with an
                    // empty id is removed.
                    if (appModel.isInstalled() && appModel.getProductId().length() <= 0) {
                        continue;
                    }
                    filtered.add(appModel);
                }
                list = filtered;
            }
        } else if (moreAppsFeature.moveInstalledToEnd()) {
            // sortedWith returns a new sorted list, with not-installed apps first and the order
            // inside each group kept.
            list = CollectionsKt.sortedWith(list, InstalledLastComparator.INSTANCE);
        }
        // take returns at most maxAppShown items and throws IllegalArgumentException if that count
        // is negative.
        return CollectionsKt.take(list, moreAppsFeature.maxAppShown());
    }

    public final AppModel toAppItem(AppInfo appInfo, MoreAppsResolver moreAppsResolver) {
        String appName = appInfo.getAppName();
        String title = appInfo.getTitle();
        String appId = appInfo.getAppId();
        String iconImageUrl = appInfo.getIconImageUrl();
        // The install check uses the app id, not the app name.
        boolean isInstalled = moreAppsResolver.isInstalled(appInfo.getAppId());
        boolean hideFreeRibbon = appInfo.getHideFreeRibbon();
        boolean free = appInfo.getFree();
        boolean isNew = appInfo.getNew();
        String backPortImageUrl = appInfo.getBackPortImageUrl();
        String backLandImageUrl = appInfo.getBackLandImageUrl();
        String appDescription = appInfo.getAppDescription();
        // The app counts as a known game only when its app name, not its id, appears in the
        // repository's fixed game id list.
        boolean isKnownGame = ArraysKt.contains(MoreAppsRepository.Companion.getGameIds(), appInfo.getAppName());
        return new AppModel(appName, title, appDescription, iconImageUrl, backPortImageUrl, backLandImageUrl, appId, hideFreeRibbon, free, isInstalled, isNew, isKnownGame, appInfo.getProductId(), appInfo.getLinkToApp());
    }

    public final List<AppModel> loadApps(MoreAppsResolver moreAppsResolver) {
        ArrayList apps = new ArrayList();
        MoreAppsFeature feature = moreAppsResolver.getFeature();
        if (feature != null) {
            AppInfo[] appsInfos = feature.getAppsInfos();
            if (appsInfos != null) {
                ArrayList activeInfos = new ArrayList();
                for (AppInfo appInfo : appsInfos) {
                    // Inactive entries are dropped before any conversion or install check.
                    if (appInfo.getActive()) {
                        activeInfos.add(appInfo);
                    }
                }
                Iterator iterator = activeInfos.iterator();
                while (iterator.hasNext()) {
                    AppInfo activeInfo = (AppInfo) iterator.next();
                    MoreAppsLoader loader = INSTANCE;
                    apps.add(loader.toAppItem(activeInfo, moreAppsResolver));
                }
            }
        }
        // Without a feature config, the result is an empty list.
        if (feature != null) {
            List<AppModel> applyFeature = INSTANCE.applyFeature(apps, feature);
            if (applyFeature != null) {
                return applyFeature;
            }
        }
        return apps;
    }
}
