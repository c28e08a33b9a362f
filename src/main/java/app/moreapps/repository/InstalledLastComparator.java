/*
 * Orders apps that are not installed before installed ones and treats apps with the same install
 * state as equal, so a stable sort keeps their relative order.
 */
package app.moreapps.repository;

import com.dradario.moreapps.model.entity.AppModel;

import java.util.Comparator;

final class InstalledLastComparator<T> implements Comparator<AppModel> {
    public static final InstalledLastComparator INSTANCE = new InstalledLastComparator();

    InstalledLastComparator() {
    }

    @Override
    public final int compare(AppModel appModel, AppModel appModel2) {
        return appModel.isInstalled() == appModel2.isInstalled() ? 0 : appModel.isInstalled() ? 1 : -1;
    }
}
