/*
 * Precaches and loads promo images with Glide. addToQueue starts preloads of the full-size image
 * for one URL or each URL in a list. getImage loads a bitmap at original size and reports it
 * through the given Callbacks. No request handle is returned to the caller.
 */
package com.dradario.custoppromos.promos.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dradario.custoppromos.logger.Logger;
import com.dradario.custoppromos.utils.Functional;

import java.util.List;

public class GlidePrecacheImpl implements Precache {

    private Context mContext;
    private Logger mLogger;

    public GlidePrecacheImpl(Context context, Logger logger) {
        this.mContext = context;
        this.mLogger = logger;
    }

    @Override
    public void addToQueue(String url) {
        // Integer.MIN_VALUE requests the original image size
        Glide.with(mContext).load(url).preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override
    public void addToQueue(List<String> urls) {
        // Each URL is preloaded on its own, so a list with duplicates issues repeated requests.
        for (String url : urls) {
            addToQueue(url);
        }
    }

    @Override
    public boolean checkImage(String url) {
        return true;
    }

    @Override
    public Functional.Disposable getImage(final String url, final Callbacks callbacks) {
        // DiskCacheStrategy.ALL keeps both the source data and the decoded result on disk, so
        // later loads of the same URL can skip the network.
        Glide.with(mContext).asBitmap().load(url).apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(new BaseTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                callbacks.onReceive(resource);
            }

            @Override
            public void getSize(SizeReadyCallback cb) {
                // Answering at once with SIZE_ORIGINAL makes Glide decode the bitmap at its full
                // size instead of waiting for a view measurement.
                cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

            }

            @Override
            public void removeCallback(SizeReadyCallback cb) {

            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // The error drawable and Glide's failure cause are dropped, and callers get a
                // generic IllegalStateException instead.
                callbacks.onError(new IllegalStateException("can't load image"));
            }
        });

        return Functional.Disposable.EMPTY;
    }

}
