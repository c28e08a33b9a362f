/*
 * Static helpers for the config loaders: a main-thread guard, a connectivity check, and reading a
 * stream into text.
 */
package com.dradario.custoppromos.loader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LoadersUtils {
    private LoadersUtils() {
    }

    public static void ensureMainLooper() {
        // Throws on any other thread, including threads that have no looper, since those yield
        // null here.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Having no connectivity service counts as offline, and so does having no active network.
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getString(InputStream stream) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = stream.read(buffer)) != -1) out.write(buffer, 0, read);
            // Decoding happens only after all bytes are collected, so a multi-byte UTF-8 character
            // split across two 8192-byte reads still decodes; the stream is closed even when
            // reading fails.
            return out.toString("UTF-8");
        } finally {
            stream.close();
        }
    }
}
