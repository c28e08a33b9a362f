/*
 * Immutable value object describing one promoted app: display text, image URLs, package and store
 * link, product id, and the flags that drive the card's badge and ribbon. The fourteen constructor
 * values are stored as given, and a sound asset path is derived from the name. equals, hashCode
 * and toString cover those fourteen fields but not the derived path, which depends only on the
 * name. Because the class is Serializable, its fields must stay serializable types.
 */
package com.dradario.moreapps.model.entity;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class AppModel implements Serializable {

    /**
     * Used by the card binder to build resource names such as ic_<name> and bg_<name>, and used
     * below to build the sound path.
     */
    private final String name;
    private final String title;
    private final String description;
    private final String iconUrl;
    private final String bgPortraitUrl;
    private final String bgLandscapeUrl;
    private final String packageName;
    private final boolean hideFreeRibbon;
    private final boolean hasFreeMark;
    private final boolean isInstalled;
    private final boolean hasNewMark;
    private final boolean isDefault;
    /**
     * The card code treats an empty product id as a regular app and any non-empty one as an in-app
     * item.
     */
    private final String productId;
    private final String linkToApp;
    /**
     * Derived once in the constructor and left out of equality.
     */
    private final String sfxPath;

    public AppModel(
            String name,
            String title,
            String description,
            String iconUrl,
            String bgPortraitUrl,
            String bgLandscapeUrl,
            String packageName,
            boolean hideFreeRibbon,
            boolean hasFreeMark,
            boolean isInstalled,
            boolean hasNewMark,
            boolean isDefault,
            String productId,
            String linkToApp
    ) {
        this.name = name;
        this.title = title;
        this.description = description;
        this.iconUrl = iconUrl;
        this.bgPortraitUrl = bgPortraitUrl;
        this.bgLandscapeUrl = bgLandscapeUrl;
        this.packageName = packageName;
        this.hideFreeRibbon = hideFreeRibbon;
        this.hasFreeMark = hasFreeMark;
        this.isInstalled = isInstalled;
        this.hasNewMark = hasNewMark;
        this.isDefault = isDefault;
        this.productId = productId;
        this.linkToApp = linkToApp;

        // Example: the name chess gives sfx/more_apps_chess.mp3, and a null name gives
        // sfx/more_apps_null.mp3 rather than throwing.
        sfxPath = String.format("sfx/more_apps_%s.mp3", name);
    }

    public String getBgLandscapeUrl() {
        return bgLandscapeUrl;
    }

    public String getBgPortraitUrl() {
        return bgPortraitUrl;
    }

    public String getDescription() {
        return description;
    }

    public boolean hasFreeMark() {
        return hasFreeMark;
    }

    public boolean hasNewMark() {
        return hasNewMark;
    }

    public boolean isHideFreeRibbon() {
        return hideFreeRibbon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLinkToApp() {
        return linkToApp;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductId() {
        return productId;
    }

    public String getSfxPath() {
        return sfxPath;
    }

    public String getTitle() {
        return title;
    }

    public boolean isInstalled() {
        return isInstalled;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other instanceof AppModel) {
            AppModel appModel = (AppModel) other;
            // Intrinsics.areEqual is a null-safe equals: two nulls count as equal, and a null
            // against a value does not. The chain stops at the first field that differs.
            return Intrinsics.areEqual(name, appModel.name) &&
                    Intrinsics.areEqual(title, appModel.title) &&
                    Intrinsics.areEqual(description, appModel.description) &&
                    Intrinsics.areEqual(iconUrl, appModel.iconUrl) &&
                    Intrinsics.areEqual(bgPortraitUrl, appModel.bgPortraitUrl) &&
                    Intrinsics.areEqual(bgLandscapeUrl, appModel.bgLandscapeUrl) &&
                    Intrinsics.areEqual(packageName, appModel.packageName) &&
                    hideFreeRibbon == appModel.hideFreeRibbon &&
                    hasFreeMark == appModel.hasFreeMark &&
                    isInstalled == appModel.isInstalled &&
                    hasNewMark == appModel.hasNewMark &&
                    isDefault == appModel.isDefault &&
                    Intrinsics.areEqual(productId, appModel.productId) &&
                    Intrinsics.areEqual(linkToApp, appModel.linkToApp);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Folds the same fields that equals compares using multiplier 31, counting null strings as
        // 0 and booleans as 1 or 0, so equal objects get equal hashes; int overflow simply wraps.
        // Example: all strings null and all flags false gives 0, while only isDefault true gives
        // 1, then 31, then 961 after the last two fields.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (iconUrl != null ? iconUrl.hashCode() : 0);
        result = 31 * result + (bgPortraitUrl != null ? bgPortraitUrl.hashCode() : 0);
        result = 31 * result + (bgLandscapeUrl != null ? bgLandscapeUrl.hashCode() : 0);
        result = 31 * result + (packageName != null ? packageName.hashCode() : 0);
        result = 31 * result + (hideFreeRibbon ? 1 : 0);
        result = 31 * result + (hasFreeMark ? 1 : 0);
        result = 31 * result + (isInstalled ? 1 : 0);
        result = 31 * result + (hasNewMark ? 1 : 0);
        result = 31 * result + (isDefault ? 1 : 0);
        result = 31 * result + (productId != null ? productId.hashCode() : 0);
        result = 31 * result + (linkToApp != null ? linkToApp.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, with null for missing strings; sfxPath is left
        // out.
        return "AppModel(name=" + name + ", title=" + title + ", description=" + description + ", iconUrl=" + iconUrl
                + ", bgPortraitUrl=" + bgPortraitUrl + ", bgLandscapeUrl=" + bgLandscapeUrl + ", packageName=" + packageName
                + ", hideFreeRibbon=" + hideFreeRibbon + ", hasFreeMark=" + hasFreeMark + ", isInstalled=" + isInstalled
                + ", hasNewMark=" + hasNewMark + ", isDefault=" + isDefault + ", productId=" + productId
                + ", linkToApp=" + linkToApp + ")";
    }
}
