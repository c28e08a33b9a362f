package com.dradario.custoppromos.utils;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.Headers;

public final class OkHttpHeadersUtils {
    private OkHttpHeadersUtils() {
    }

    /** Header names are matched without case, so "Etag" finds a server's "ETag". */
    public static Map<String, String> transformToMap(Headers headers) {
        Map<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String name : headers.names()) map.put(name, headers.get(name));
        return map;
    }
}
