package com.dradario.custoppromos.configure;

import java.util.Map;
import java.util.Set;

import rx.e_2;

/**
 * This is what ConfigurationModule produces: headers plus streams of purchased item ids and their
 * product types.
 */
public interface ConfigurationProvider {
    Map<String, String> getHeaders();
    e_2<Set<String>> getPurchasedItemsObs();
    e_2<Set<String>> getPurchasedTypesObs();
}
