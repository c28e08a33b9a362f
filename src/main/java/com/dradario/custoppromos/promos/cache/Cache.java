/*
 * Named storage of typed values, with presence checks and removal by name.
 */
package com.dradario.custoppromos.promos.cache;

public interface Cache {
    <T> T get(String name, Class<T> clazz);

    <T> boolean put(String name, T value);

    boolean hasCache(String name);

    void clean(String name);
}
