/*
 * Screen operations the presenter drives: list display, selection, scrolling, title, opening a
 * game, and closing.
 */
package app.moreapps;

import com.dradario.moreapps.model.entity.AppModel;

import java.util.List;

public interface MoreAppsView {
    void close();

    void clearList();

    void openGame(String skuId);

    void scrollToPosition(int index);

    void setSelectedPosition(int index);

    void setTitle(String title);

    void showApps(List<AppModel> list);
}
