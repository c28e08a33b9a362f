/*
 * Checks whether a package is installed by asking the package manager for its info.
 */
package com.dradario.custoppromos.promos;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dradario.custoppromos.PackageResolver;

public class AndroidPackageResolver implements PackageResolver {
    private final Context mContext;

    public AndroidPackageResolver(Context context) {
        mContext = context;
    }

    @Override
    public boolean isPackagePresent(String packageName) {
        try {
            mContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
