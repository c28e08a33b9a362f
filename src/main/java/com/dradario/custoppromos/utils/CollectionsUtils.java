/*
 * Makes a mutable HashSet of the items; duplicates collapse, and no arguments give an empty set.
 */
package com.dradario.custoppromos.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class CollectionsUtils {
    private CollectionsUtils() {
    }

    @SafeVarargs
    public static <T> Set<T> newHashSet(T... items) {
        return new HashSet<>(Arrays.asList(items));
    }
}
