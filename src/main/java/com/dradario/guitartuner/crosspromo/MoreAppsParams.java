/*
 * Carries one non-null MoreAppsFeature as a screen callback argument. Equality, hash code and text
 * form all come from that feature alone, so two params with equal features are interchangeable.
 */
package com.dradario.guitartuner.crosspromo;

import com.dradario.guitartuner.navigation.ScreenCallback;
import com.dradario.moreapps.model.entity.MoreAppsFeature;

import kotlin.jvm.internal.Intrinsics;

public final class MoreAppsParams implements ScreenCallback {
    private final MoreAppsFeature feature;

    public MoreAppsParams(final MoreAppsFeature feature) {
        Intrinsics.checkNotNullParameter(feature, "feature");
        this.feature = feature;
    }

    public final MoreAppsFeature getFeature() {
        return this.feature;
    }

    @Override
    public boolean equals(final Object o) {
        // The same reference matches at once. Otherwise only another MoreAppsParams with an equal
        // feature matches, and any other type or null gives false.
        if (this != o) {
            if (o instanceof MoreAppsParams) {
                final MoreAppsParams moreAppsParams = (MoreAppsParams) o;
                if (Intrinsics.areEqual(this.feature, moreAppsParams.feature)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final MoreAppsFeature feature = this.feature;
        return (feature != null) ? feature.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "MoreAppsParams(feature=" + this.feature + ")";
    }
}
