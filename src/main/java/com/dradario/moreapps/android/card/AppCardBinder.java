/*
 * Fills one app card view from an AppModel: title, description, open badge, icon, background and
 * ribbon. Drawables are found by name at run time, built from the model's name and state. Remote
 * images go through a RequestManager that a subclass must provide, showing a placeholder while
 * loading and the matching local drawable as the error image. The background URL is chosen by the
 * current screen orientation, and views are looked up again on every bind call.
 */
package com.dradario.moreapps.android.card;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.dradario.moreapps.android.R;
import com.dradario.moreapps.model.entity.AppModel;

public abstract class AppCardBinder {

    private final View view;
    private final Resources resources;
    /**
     * Application context, used only for its package name when resolving drawables by name.
     */
    private final Context context;

    public AppCardBinder(View view) {
        this.view = view;
        resources = view.getResources();
        final Context context = view.getContext();
        this.context = context.getApplicationContext();
    }

    public abstract RequestManager getRequestManager();

    public final void bind(AppModel appModel) {
        TextView tvTitle = view.findViewById(R.id.tvAppTitle);
        AppCompatTextView tvDesc = view.findViewById(R.id.tvAppDesc);
        tvTitle.setText(appModel.getTitle());
        tvDesc.setText(appModel.getDescription());
        ImageView ivOpenApp = view.findViewById(R.id.ivOpenApp);
        // The badge depends on product id and install state; see getOpenBadgeResId.
        ivOpenApp.setImageResource(getOpenBadgeResId(appModel));

        loadIcon(view.findViewById(R.id.ivAppIcon), appModel);
        loadBackground(view.findViewById(R.id.ivAppBackground), appModel);
        updateRibbon(view.findViewById(R.id.ivAppRibon), appModel);
    }

    private void loadIcon(ImageView image, AppModel appModel) {
        // The URL must be non-null. When it is empty, the bundled ic_<name> drawable is shown
        // directly and no network request is made.
        if (appModel.getIconUrl().isEmpty()) {
            image.setImageResource(getIconResId(appModel));
        } else {
            RequestBuilder request = getRequestManager()
                    .load(appModel.getIconUrl())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_placeholder)
                            .centerCrop());
            // The error request loads the same ic_<name> drawable that is used when there is no
            // URL.
            request.error(getRequestManager().load(getIconResId(appModel)));
            request.into(image);
        }
    }

    private void loadBackground(ImageView image, AppModel appModel) {
        // Follows the same pattern as loadIcon, with bg_<name> as the local image and the URL
        // picked by orientation.
        String url = pickBackgroundUrl(appModel);
        if (url.isEmpty()) {
            image.setImageResource(getBackgroundResId(appModel));
        } else {
            RequestBuilder request = getRequestManager()
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.bg_placeholder)
                            .centerCrop());
            request.error(getRequestManager().load(getBackgroundResId(appModel)));
            request.into(image);
        }
    }

    private String pickBackgroundUrl(AppModel appModel) {
        String url;
        // Any orientation other than portrait or landscape, such as undefined, falls back to the
        // portrait URL and logs an error.
        switch (view.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                url = appModel.getBgPortraitUrl();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                url = appModel.getBgLandscapeUrl();
                break;
            default:
                url = appModel.getBgPortraitUrl();
                Log.e("AppCardBinder", "Unsupported orientation");
        }
        return url;
    }

    private void updateRibbon(ImageView ivRibbon, AppModel appModel) {
        // Ribbons apply only to entries without a product id; any product id hides the ribbon.
        // Among the rest, the new ribbon wins over the free one, and the free ribbon also needs
        // hideFreeRibbon to be false. Example: new and free both set shows ribbon_new; free set
        // but hidden leaves the ribbon gone.
        if (appModel.getProductId().isEmpty()) {
            ivRibbon.setVisibility(View.VISIBLE);
            if (appModel.hasNewMark()) {
                ivRibbon.setImageResource(R.drawable.ribon_new);
            } else if (!appModel.isHideFreeRibbon() && appModel.hasFreeMark()) {
                ivRibbon.setImageResource(R.drawable.ribon_free);
            } else {
                ivRibbon.setVisibility(View.GONE);
            }
        } else {
            ivRibbon.setVisibility(View.GONE);
        }
    }

    private int getOpenBadgeResId(AppModel appModel) {
        String badge;
        if (!appModel.getProductId().isEmpty()) {
            badge = "inapp";
        } else {
            badge = appModel.isInstalled() ? "on_device" : "google_play";
        }
        // Example: an empty product id on an app that is not installed gives
        // open_badge_google_play, an installed one gives open_badge_on_device, and any product id
        // gives open_badge_inapp. getIdentifier returns 0 when no drawable has that name.
        return resources.getIdentifier("open_badge_" + badge,
                "drawable", context.getPackageName());
    }

    private int getIconResId(AppModel appModel) {
        // For the name chess this looks up ic_chess in the app's package, returning 0 if it is
        // absent.
        return resources.getIdentifier("ic_" + appModel.getName(),
                "drawable", context.getPackageName());
    }

    private int getBackgroundResId(AppModel appModel) {
        return resources.getIdentifier("bg_" + appModel.getName(),
                "drawable", context.getPackageName());
    }
}
