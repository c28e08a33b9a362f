/*
 * Reports whether a package with the given name is present.
 */
package com.dradario.custoppromos;

public interface PackageResolver {
    boolean isPackagePresent(String packageName);
}
