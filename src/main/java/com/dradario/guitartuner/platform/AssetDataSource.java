/*
 * Opens the bundled guitar and ukulele JSON data as asset input streams. The context is held only
 * weakly, so once it has been garbage collected both open methods return null instead of a stream.
 * A null asset manager also yields null. A missing asset surfaces as the IOException thrown by
 * AssetManager.open.
 */
package com.dradario.guitartuner.platform;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public final class AssetDataSource implements AudioDataSource {
    /**
     * A weak reference does not keep the Context from being garbage collected.
     */
    private final WeakReference<Context> contextRef;

    public AssetDataSource(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    private final InputStream openAsset(WeakReference<Context> weakReference, String str) throws IOException {
        InputStream inputStream;
        Context context = weakReference.get();
        if (context != null) {
            AssetManager assets = context.getAssets();
            inputStream = assets != null ? assets.open(str) : null;
        } else {
            inputStream = null;
        }
        return inputStream;
    }

    @Override // com.dradario.guitartuner.platform.AudioDataSource
    public InputStream openUkuleleData() throws IOException {
        return openAsset(this.contextRef, "data/ukulele.json");
    }

    @Override // com.dradario.guitartuner.platform.AudioDataSource
    public InputStream openGuitarData() throws IOException {
        return openAsset(this.contextRef, "data/guitar.json");
    }
}
