package com.dradario.custoppromos.promos.config;

import com.dradario.custoppromos.ConfigManager;
import com.dradario.custoppromos.CounterFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Cross promo that rotates only among slots whose urlScheme entries are not all installed.
 */
public class SimpleCrossPromoConfig extends SimpleAlertPromoConfig {
    private static final String URL_SCHEMES_KEY = "urlScheme";

    public interface PackageFilter {
        boolean isPackageInstalled(String filterString);
    }

    private List<Integer> mValidIndexes;
    /**
     * A weak reference does not keep the filter alive, so the caller must hold it elsewhere.
     */
    protected static WeakReference<PackageFilter> sFilter;

    /**
     * A slot is valid if its single scheme is not installed, or if any scheme in its list is not
     * installed. For example, with [["a","b"],"c"] and only "a" and "c" installed, the result is
     * [0].
     */
    private static List<Integer> getNotInstalledPackages(JSONArray schemesListList, PackageFilter filter) {
        List<Integer> result = new ArrayList<>();
        for (int i = 0; i < schemesListList.length(); i++) {
            JSONArray packagesList = schemesListList.optJSONArray(i);
            if (packagesList == null) {
                if (!filter.isPackageInstalled(schemesListList.optString(i))) {
                    result.add(i);
                }
            } else {
                for (int j = 0; j < packagesList.length(); j++) {
                    if (!filter.isPackageInstalled(packagesList.optString(j))) {
                        result.add(i);
                        // Each slot is added at most once.
                        break;
                    }
                }
            }
        }

        return result;
    }

    public static boolean isPackageInstalled(JSONArray schemesListList, int index, PackageFilter filter) {
        // Null or empty scheme lists count as not installed. A slot holding an empty list counts
        // as installed.
        if (schemesListList == null || schemesListList.length() == 0) {
            return false;
        }

        JSONArray packagesList = schemesListList.optJSONArray(index);
        if (packagesList == null) {
            return filter.isPackageInstalled(schemesListList.optString(index));
        }

        for (int j = 0; j < packagesList.length(); j++) {
            if (!filter.isPackageInstalled(packagesList.optString(j))) {
                return false;
            }
        }

        return true;
    }

    /**
     * True when at least one slot can be shown.
     */
    public boolean checkPackages() {
        return mValidIndexes != null && !mValidIndexes.isEmpty();
    }

    public static SimpleCrossPromoConfig createConfig(JSONObject object, CounterFactory counterFactory, PackageFilter packageFilter) {
        // Only the filter from the first call is stored; later arguments are ignored.
        if (sFilter == null) {
            sFilter = new WeakReference<>(packageFilter);
        }
        return new SimpleCrossPromoConfig(object, counterFactory);
    }

    protected SimpleCrossPromoConfig(JSONObject jsonObject, CounterFactory factory) {
        super(jsonObject, factory);
        // Computed after super, so getRotatorCount() still returns the configured count during the
        // base constructor.
        mValidIndexes = getValidIndexes();
    }

    @Override
    public int getRotatorCount() {
        // Rotation runs over valid slots only, so the count is their number.
        return mValidIndexes == null ? super.getRotatorCount() : mValidIndexes.size();
    }

    private List<Integer> getValidIndexes() {
        JSONArray schemesListList = getSchemes();
        if (schemesListList == null) {
            return getAllIndexes();
        } else {
            return getNotInstalledPackages(schemesListList, ensureFilter());
        }
    }

    private JSONArray getSchemes() {
        return getOriginalObject().optJSONArray(URL_SCHEMES_KEY);
    }

    @Override
    protected int calculateIndex(int oldIndex) {
        // An empty list is rebuilt so that installation changes are picked up.
        if (mValidIndexes == null || mValidIndexes.isEmpty()) {
            mValidIndexes = getValidIndexes();
        }

        if (mValidIndexes.isEmpty()) {
            // With no valid slot, getString and getUrl return null.
            return INVALID_ROTATOR_INDEX;
        }

        // The base picks a position within mValidIndexes, which is mapped back to a slot. With
        // valid [1,3] and position 1, slot 3 is used. The counter stores the position, not the
        // slot.
        return mValidIndexes.get(super.calculateIndex(oldIndex));
    }

    private List<Integer> getAllIndexes() {
        List<Integer> indexes = new ArrayList<>();
        // This yields the configured count only while mValidIndexes is null.
        for (int i = 0; i < getRotatorCount(); i++) {
            indexes.add(i);
        }

        return indexes;
    }

    private static PackageFilter ensureFilter() {
        PackageFilter filter = sFilter.get();
        // A null filter throws only in verbose mode; otherwise null is returned.
        if (filter == null && ConfigManager.isVerboseMode()) {
            throw new IllegalStateException();
        }

        return filter;
    }
}
