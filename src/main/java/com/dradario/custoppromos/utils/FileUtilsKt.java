package com.dradario.custoppromos.utils;

import kotlin.c.b.g;
import kotlin.g.c;

public final class FileUtilsKt {

    /**
     * @param path Path (URL or file path) to get file name from.
     * @return String file name without extension.
     */
    public static final String getFileName(String path) {
        g.b(path, "path");
        return c.a(c.b(path, "/", (String)null, 2), ".", (String)null, 2);
    }
}
