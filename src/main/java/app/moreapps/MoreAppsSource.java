/*
 * Indexed, clearable list of more-apps entries together with the screen title.
 */
package app.moreapps;

import com.dradario.moreapps.model.entity.AppModel;

import java.util.List;

public interface MoreAppsSource {
    AppModel getApp(int index);

    List<AppModel> getApps();

    String getTitle();

    void clear();
}
