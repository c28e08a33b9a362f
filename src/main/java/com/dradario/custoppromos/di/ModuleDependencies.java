/*
 * A module's dependencies, exposing the upper provider they were built from.
 */
package com.dradario.custoppromos.di;

public interface ModuleDependencies {
    DependenciesProvider getUpper();
}
