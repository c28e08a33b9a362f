package com.dradario.custoppromos.utils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FileUtilsKt {

    /**
     * @param path Path (URL or file path) to get file name from.
     * @return String file name without extension.
     */
    public static final String getFileName(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        String name = StringsKt.substringAfterLast(path, "/", path);
        return StringsKt.substringBeforeLast(name, ".", name);
    }
}
