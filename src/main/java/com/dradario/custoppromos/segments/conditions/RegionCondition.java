/*
 * Holds when the region is one of the listed regions, case ignored; its containsIgnoreCase helper
 * also serves LanguageCondition.
 */
package com.dradario.custoppromos.segments.conditions;

import com.dradario.custoppromos.compat.modules.Condition;

import java.util.List;

/** The region (Country-Code header, else device country) is one of the listed ones. */
class RegionCondition implements Condition {
    private final String mRegion;
    private final List<String> mRegions;

    RegionCondition(String region, List<String> regions) {
        mRegion = region;
        mRegions = regions;
    }

    @Override
    public boolean check() {
        return containsIgnoreCase(mRegions, mRegion);
    }

    /**
     * Each list entry is trimmed but the value is not, so " us" in the list matches US; a null
     * value or list gives false.
     */
    static boolean containsIgnoreCase(List<String> values, String value) {
        if (value == null || values == null) return false;
        for (String v : values) if (value.equalsIgnoreCase(v.trim())) return true;
        return false;
    }
}
