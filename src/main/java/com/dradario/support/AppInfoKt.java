/*
 * Static helpers that read the app name, advertising id, version code and version name from a
 * Context. Each accepts a null context and then falls back to an empty string or zero, as it does
 * when a looked-up value is missing. The two version getters share getPackageInfo, which returns
 * null when there is no context or the package cannot be found.
 */
package com.dradario.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfoKt {
    public static final String getAppName(Context receiver) {
        String appName;
        // A null context, missing application info or a null label all end as an empty string.
        ApplicationInfo applicationInfo = receiver != null ? receiver.getApplicationInfo() : null;
        CharSequence loadLabel = null;

        if (applicationInfo != null) {
            loadLabel = applicationInfo.loadLabel(receiver.getPackageManager());
        }

        if (loadLabel != null)
            appName = loadLabel.toString();
        else
            appName = null;

        return appName == null ? "" : appName;
    }

    public static final String getAdvertisingId(Context receiver) {
        String id = null;

        try {
            if (receiver != null) {
                // getAdvertisingIdInfo is a blocking Play services call that must not run on the
                // main thread; SupportMailTask calls this from doInBackground.
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(receiver);
                Intrinsics.checkNotNullExpressionValue(info, "AdvertisingIdClient.getAdvertisingIdInfo(it)");
                id = info.getId();
            }
        } catch (Exception e) {
            return "";
        }

        return id == null ? "" : id;
    }

    public static final int getVersionCode(Context receiver) {
        PackageInfo packageInfo = AppInfoKt.getPackageInfo(receiver);
        // Zero means the package info could not be read, for example when the context is null.
        return packageInfo != null ? packageInfo.versionCode : 0;
    }

    public static final PackageInfo getPackageInfo(Context receiver) {
        PackageInfo packageInfo = null;

        if (receiver != null) {
            try {
                PackageManager pm = receiver.getPackageManager();
                if (pm != null)
                    packageInfo = pm.getPackageInfo(receiver.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) { }
        }

        return packageInfo;
    }

    public static final String getVersionName(Context receiver) {
        PackageInfo packageInfo = getPackageInfo(receiver);
        String versionName;

        if (packageInfo != null)
            versionName = packageInfo.versionName;
        else
            versionName = null;

        return versionName == null ? "" : versionName;
    }
}
