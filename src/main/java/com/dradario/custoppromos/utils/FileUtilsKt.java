package com.dradario.custoppromos.utils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FileUtilsKt {

    /**
     * @param path Path (URL or file path) to get file name from.
     * @return String file name without extension.
     */
    public static final String getFileName(String path) {
        Intrinsics.b(path, "path");
        return StringsKt.a(StringsKt.b(path, "/", (String)null, 2), ".", (String)null, 2);
    }
}
