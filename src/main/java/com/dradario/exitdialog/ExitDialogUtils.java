/*
 * Chooses and shows the exit dialog. showExitDialog asks resolveExitApp for the first app in the
 * ExitDialogFeature list that is not installed, and falls back to the given default when none is
 * found. It wires the AbstractExitDialog listener to the activity and the chosen app, then
 * buildExitDialog shows an AlertDialog with the app's banner and three buttons. The banner and
 * each button forward to the listener, and the impression is reported once the dialog is shown.
 */
package com.dradario.exitdialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dradario.guitar.tuner.R;

import kotlin.text.StringsKt;

public final class ExitDialogUtils {
    /**
     * Case-insensitive; the first match in declaration order wins, and null is returned when no
     * constant has that package.
     */
    public static final ExitApp findExitAppByPackage(String str) {
        ExitApp[] values = ExitApp.values();
        int length = values.length;
        int i = 0;
        ExitApp exitApp = null;
        while (true) {
            if (i >= length) {
                break;
            }
            ExitApp exitApp2 = values[i];
            if (StringsKt.equals(exitApp2.getPackageName(), str, true)) {
                exitApp = exitApp2;
                break;
            }
            i++;
        }
        return exitApp;
    }

    /**
     * Any successful lookup counts as installed. Only NameNotFoundException maps to false; other
     * exceptions propagate. A null appId is looked up as an empty name.
     */
    public static final boolean isInstalled(ExitDialogFeature.ExitAppItem item, Context context) {
        boolean installed = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            String appId = item.appId;
            packageManager.getPackageInfo(appId != null ? appId : "", 1);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return installed;
        }
    }

    private static final void buildExitDialog(final Context context, final ExitApp exitApp, final ExitDialogListener listener) {
        android.view.View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_exit, null);
        RequestManager glide = Glide.with(context);
        RequestOptions option = RequestOptions.noTransformation();
        // Default options are applied before load, so this request caches everything on disk and
        // applies no transformation.
        glide.applyDefaultRequestOptions(option.diskCacheStrategy(DiskCacheStrategy.ALL));


        glide.load(exitApp.getImageRes()).into((ImageView) inflate.findViewById(R.id.exitDialogImageView));

        // Each button text comes from the ExitApp when set, or else from a string resource.
        CharSequence prom = exitApp.getPositiveText();
        if (prom == null) {
            prom = context.getText(R.string.dialog_close_app_yes);
        }
        CharSequence prom2 = exitApp.getNegativeText();
        if (prom2 == null) {
            prom2 = context.getText(R.string.dialog_close_app_no);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setView(inflate);
        builder.setPositiveButton(prom, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                listener.onExitYes();
            }
        });
        builder.setNegativeButton(prom2, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                listener.onExitNo();
            }
        });
        CharSequence prom3 = exitApp.getNeutralText();
        if (prom3 == null) {
            prom3 = context.getText(R.string.dialog_close_app_more);
        }
        builder.setNeutralButton(prom3, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                listener.onMoreAppsClick();
            }
        });
        // show() returns the dialog that the banner click must cancel, so the banner listener is
        // set only afterwards.
        final AlertDialog alertDialog = builder.show();
        ((ImageView) inflate.findViewById(R.id.exitDialogImageView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Cancels first, since the AbstractExitDialog handler for onBannerClick can finish
                // the activity and the app.
                alertDialog.cancel();
                listener.onBannerClick();
            }
        });
        // Sent after show, so logEvent reads the app already selected in showExitDialog.
        listener.onImpression();
    }

    /**
     * attachActivity and setSelectedApp run before the dialog is built, because buildExitDialog
     * reports the impression at once and the buttons need the activity. A resolved app always
     * replaces defaultModel.
     */
    public static final void showExitDialog(Activity activity, ExitApp defaultModel, ExitDialogFeature feature, AbstractExitDialog listener) {
        ExitApp resolvedModel = resolveExitApp(feature, activity);
        if (resolvedModel != null) {
            defaultModel = resolvedModel;
        }
        listener.attachActivity(activity);
        listener.setSelectedApp(defaultModel);
        buildExitDialog(activity, defaultModel, listener);
    }

    /**
     * Returns null for a null feature or a null list. The first item that is not installed decides
     * the result: if its package maps to an ExitApp, the feature's texts are written into that
     * constant and it is returned. Otherwise the result is null, even if later items would match.
     * For example, TUNER installed, WEDRUM missing and PIANO missing gives WEDRUM.
     */
    public static final ExitApp resolveExitApp(ExitDialogFeature feature, Context context) {
        ExitApp model;
        ExitDialogFeature.ExitAppItem[] exitApps = feature != null ? feature.getExitApps() : null;
        ExitApp resolvedExitApp = null;
        if (exitApps != null) {
            ExitDialogFeature.ExitAppItem[] exitAppItemArr = exitApps;
            int count = exitAppItemArr.length;
            int i = 0;
            while (i < count) {
                ExitDialogFeature.ExitAppItem item = exitAppItemArr[i];
                boolean installed = isInstalled(item, context);
                // The first app that is not installed decides the result.
                if (!installed) {
                    ExitApp exitAppByPackage = findExitAppByPackage(item.appId);
                    if (exitAppByPackage != null) {
                        String appName = item.appName;
                        if (appName != null) {
                            exitAppByPackage.setDisplayName(appName);
                        }
                        exitAppByPackage.setDescription(feature.getDescription());
                        exitAppByPackage.setHeaderUrl(feature.getHeaderUrl());
                        // A null text from the feature clears any earlier one, so the dialog goes
                        // back to the resource default.
                        exitAppByPackage.setPositiveText(feature.getPositiveText());
                        exitAppByPackage.setNegativeText(feature.getNegativeText());
                        exitAppByPackage.setNeutralText(feature.getNeutralText());
                        model = exitAppByPackage;
                    } else {
                        model = null;
                    }
                    resolvedExitApp = model;
                    break;
                }
                i++;
            }
        }
        return resolvedExitApp;
    }
}
