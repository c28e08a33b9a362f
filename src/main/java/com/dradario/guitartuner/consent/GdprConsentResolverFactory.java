/*
 * Makes GdprConsentResolver objects, which need no dependencies, so every create() call returns
 * one shared factory and each get() builds a new resolver.
 */
package com.dradario.guitartuner.consent;

import dagger.internal.Factory;

public final class GdprConsentResolverFactory implements Factory<GdprConsentResolver> {
    @Override
    public GdprConsentResolver get() {
        return GdprConsentResolverFactory.newInstance();
    }

    public static GdprConsentResolverFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM initializes this class once, on the first create() call, and that runs
     * the factory's construction exactly once even under concurrent calls, with no locking here.
     */
    private static final class InstanceHolder {
        private static final GdprConsentResolverFactory INSTANCE = new GdprConsentResolverFactory();
    }

    public static GdprConsentResolver newInstance() {
        return new GdprConsentResolver();
    }
}
