/*
 * Holds one promoted app's listing as a mutable, serializable record whose every field is tagged
 * with a configuration key, most also marked RemoteConfig.
 */
package com.dradario.moreapps.model.entity

import app.promo.sdk.annotations.ConfigKey
import app.promo.sdk.annotations.RemoteConfig
import java.io.Serializable

data class AppInfo @JvmOverloads constructor(
        @field:ConfigKey("appName") var appName: String = "",
        @field:ConfigKey("hideFreeRibbon") @field:RemoteConfig var hideFreeRibbon: Boolean = false,
        @field:ConfigKey("free") @field:RemoteConfig var free: Boolean = true,
        @field:ConfigKey("new") @field:RemoteConfig var new: Boolean = false,
        @field:ConfigKey("active") @field:RemoteConfig var active: Boolean = true,
        @field:ConfigKey("appDescription") var appDescription: String = "",
        @field:ConfigKey("back_landscape_image_url") @field:RemoteConfig var backLandImageUrl: String = "",
        @field:ConfigKey("back_portrait_image_url") @field:RemoteConfig var backPortImageUrl: String = "",
        @field:ConfigKey("icon_image_url") @field:RemoteConfig var iconImageUrl: String = "",
        @field:ConfigKey("appId") var appId: String = "",
        @field:ConfigKey("title") var title: String = "",
        @field:ConfigKey("link_to_app") var linkToApp: String = "",
        @field:ConfigKey("product_id") @field:RemoteConfig var productId: String = ""
) : Serializable
