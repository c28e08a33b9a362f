/*
 * Image prefetcher: URLs are queued for download, checkImage reports whether an image is ready,
 * and getImage returns a Disposable and delivers a bitmap or an error through callbacks.
 */
package com.dradario.custoppromos.promos.cache;

import android.graphics.Bitmap;

import com.dradario.custoppromos.utils.Functional;

import java.util.List;

public interface Precache {
    void addToQueue(String url);

    void addToQueue(List<String> urls);

    boolean checkImage(String url);

    Functional.Disposable getImage(String url, Callbacks callbacks);

    interface Callbacks {
        void onReceive(Bitmap bitmap);

        void onError(Throwable error);
    }
}
