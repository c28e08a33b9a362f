package com.dradario.custoppromos.configure.finder;

import java.util.Set;

import org.json.b;

/**
 * Collects SKU strings from a config root into a set.
 */
public interface SkuFinder {
    Set<String> findSkus(b root);
}
