/*
 * Read side of the configuration result: headers, plus streams of purchased item ids and purchased
 * product types.
 */
package com.dradario.custoppromos.configure;

import java.util.Map;
import java.util.Set;

import rx.Observable;

public interface ConfigurationProvider {
    Map<String, String> getHeaders();
    Observable<Set<String>> getPurchasedItemsObs();
    Observable<Set<String>> getPurchasedTypesObs();
}
