/*
 * Platform hooks the more-apps code needs: configuration, the app list source, install checks, and
 * opening apps, store pages or purchases.
 */
package app.moreapps;

import com.dradario.moreapps.model.entity.MoreAppsFeature;

public interface MoreAppsResolver {
    void buyProduct(String productId);

    MoreAppsFeature getFeature();

    MoreAppsSource getSource();

    boolean isInstalled(String packageName);

    void openApp(String packageName);

    void openStore(String url, String packageName, int position);
}
