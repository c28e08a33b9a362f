/*
 * Declares what the configuration module needs on top of ModuleDependencies: a purchases provider,
 * plus finders for SKUs and purchase descriptors.
 */
package com.dradario.custoppromos.configure;

import com.dradario.custoppromos.configure.finder.PurchaseDescrFinder;
import com.dradario.custoppromos.configure.finder.SkuFinder;
import com.dradario.custoppromos.di.ModuleDependencies;

import java.util.Set;

import rx.functions.Func1;
import rx.Observable;

public interface ConfigurationDependencies extends ModuleDependencies {

    /**
     * maps purchase descriptors to the ids of confirmed purchases
     */
    Func1<Set<PurchaseDescr>, Observable<Set<String>>> getPurchasesProvider();

    SkuFinder getInAppSkuFinder();

    /**
     * ConfigurationModule.process uses this to read the declared purchase set from config JSON.
     */
    PurchaseDescrFinder getPurchaseMapFinder();

}
