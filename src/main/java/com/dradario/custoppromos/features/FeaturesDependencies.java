/*
 * Dependencies of the features module: the upper provider plus parsers keyed by class.
 */
package com.dradario.custoppromos.features;

import com.dradario.custoppromos.di.ModuleDependencies;
import com.dradario.custoppromos.features.parsers.Parser;

import java.util.Map;

public interface FeaturesDependencies extends ModuleDependencies {
    Map<Class, Parser> getParsers();
}
