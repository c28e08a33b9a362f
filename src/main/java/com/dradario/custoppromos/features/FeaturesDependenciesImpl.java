/*
 * Plain holder for the features module's dependencies. It keeps the upper provider and the parser
 * map exactly as passed in and returns them as they are, so later changes to that map show
 * through.
 */
package com.dradario.custoppromos.features;

import com.dradario.custoppromos.di.DependenciesProvider;
import com.dradario.custoppromos.features.parsers.Parser;

import java.util.Map;

public class FeaturesDependenciesImpl implements FeaturesDependencies {
    private final DependenciesProvider mUpper;
    private final Map<Class, Parser> mParsers;

    public FeaturesDependenciesImpl(DependenciesProvider upper, Map<Class, Parser> parsers) {
        mUpper = upper;
        mParsers = parsers;
    }

    @Override
    public DependenciesProvider getUpper() {
        return mUpper;
    }

    @Override
    public Map<Class, Parser> getParsers() {
        return mParsers;
    }
}
