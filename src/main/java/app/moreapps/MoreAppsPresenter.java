/*
 * Presenter contract for the more-apps screen: view attach, resume and detach, item click and
 * selection by index, back press, and purchase.
 */
package app.moreapps;

public interface MoreAppsPresenter {
    void attachView(MoreAppsView moreAppsView);

    void detachView();

    void onAppClick(int index);

    void onAppSelected(int index);

    boolean onBackPressed();

    void onPurchase(String productId);

    void resumeView(MoreAppsView moreAppsView);
}
