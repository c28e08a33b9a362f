/*
 * Precaches and loads promo images with a dedicated Picasso instance built on its own LruCache
 * memory cache. Keeping that cache in a field lets checkImage query it directly. addToQueue uses
 * fetch to warm the caches without a target. getImage loads the bitmap into an anonymous Target
 * that forwards success or failure to the Callbacks.
 */
package com.dradario.custoppromos.promos.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.dradario.custoppromos.logger.Logger;
import com.dradario.custoppromos.utils.Functional;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

public class PicassoPrecacheImpl implements Precache {

    private static final String TAG = "PicassoPrecacheImpl";
    Context mContext;
    Logger mLogger;

    com.squareup.picasso.Cache mCache;
    Picasso mPicasso;

    public PicassoPrecacheImpl(Context context, Logger logger) {
        mCache = new LruCache(context);
        // This Picasso instance is separate from any shared singleton, so its memory cache holds
        // only images loaded through this class.
        mPicasso = new Picasso.Builder(context)
                .memoryCache(mCache)
                .loggingEnabled(true)
                .build();
        this.mContext = context;
        this.mLogger = logger;
    }

    @Override
    public void addToQueue(String url) {
        mLogger.d(TAG, "addedToQueue : url " + url);
        // fetch() downloads the image and stores it in the caches without delivering it anywhere.
        mPicasso.load(url).fetch();
    }

    @Override
    public void addToQueue(List<String> urls) {
        for (String url : urls) {
            addToQueue(url);
        }
    }

    @Override
    public boolean checkImage(String url) {
        return mCache.get(url) == null;
    }

    @Override
    public Functional.Disposable getImage(final String url, final Callbacks callbacks) {
        mLogger.d(TAG, "getImage url : " + url);
        final Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                callbacks.onReceive(bitmap);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                // The original exception is dropped, and callers receive a generic
                // IllegalStateException.
                callbacks.onError(new IllegalStateException("can't load image"));
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };

        // The bitmap is delivered to the Target's callbacks. Nothing returned here lets the caller
        // cancel the request.
        mPicasso.load(url).into(target);
        return Functional.Disposable.EMPTY;
    }

}
