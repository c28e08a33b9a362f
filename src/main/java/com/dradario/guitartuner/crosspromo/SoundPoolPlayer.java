/*
 * Plays short sound assets through an Android SoundPool limited to one stream. init must run first
 * because it creates the pool: while the pool is null, preload records no usable id and play and
 * stop do nothing. preload copies an asset into the cache directory, loads it and stores the
 * returned sound id under the asset name. play looks that id up and starts it, keeping the stream
 * id so stop can halt it. dispose releases the pool and forgets every id, so init and preload must
 * run again before more playback.
 */
package com.dradario.guitartuner.crosspromo;

import android.app.Application;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import androidx.collection.ArrayMap;
import android.os.ParcelFileDescriptor;

import app.moreapps.player.MoreAppsPlayer;

import com.google.android.gms.common.util.PlatformVersion;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class SoundPoolPlayer implements MoreAppsPlayer {
    private final Application application;
    /**
     * Maps an asset name to the sound id returned by load. A name preloaded while the pool was
     * null maps to null, which play treats as not loaded.
     */
    private final ArrayMap<String, Integer> soundIds;
    private SoundPool soundPool;
    /**
     * A value of -1 means no stream has been started yet, and stop then skips the pool call.
     */
    private int currentStreamId;

    @Inject
    public SoundPoolPlayer(final Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
        this.soundIds = new ArrayMap<>();
        this.currentStreamId = -1;
    }

    /**
     * Copies the asset into the file through a buffered stream and closes both streams whether the
     * copy succeeds or throws, rethrowing any failure after closing. An existing file at that path
     * is overwritten.
     */
    private final void copyAssetToFile(final String assetName, final File file) throws IOException {
        final InputStream input = this.application.getAssets().open(assetName);
        Throwable inputError = null;
        try {
            final BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(file), 8192);
            Throwable outputError = null;
            try {
                Intrinsics.checkNotNullExpressionValue(input, "input");
                kotlin.io.ByteStreamsKt.copyTo(input, output, 1024);
            } catch (Throwable t) {
                outputError = t;
                throw t;
            } finally {
                kotlin.io.CloseableKt.closeFinally(output, outputError);
            }
        } catch (Throwable t) {
            inputError = t;
            throw t;
        } finally {
            kotlin.io.CloseableKt.closeFinally(input, inputError);
        }
    }

    private final SoundPool createSoundPool() {
        // Both branches allow a single stream, so at most one sound plays at a time.
        if (PlatformVersion.isAtLeastLollipop()) {
            final SoundPool build = new SoundPool.Builder().setMaxStreams(1).build();
            Intrinsics.checkNotNullExpressionValue(build, "SoundPool.Builder()\n    \u2026\n                .build()");
            return build;
        }
        return new SoundPool(1, 3, 100);
    }

    private final void playStream(final int n) {
        final SoundPool soundPool = this.soundPool;
        if (soundPool != null) {
            // SoundPool.play returns 0 when it fails, and that value is stored too. Playback uses
            // full left and right volume, no loop and normal rate.
            this.currentStreamId = soundPool.play(n, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }

    // SoundPool loads from a file descriptor, so the asset is copied into the cache directory first.
    private final AssetFileDescriptor openAssetDescriptor(final String s) throws IOException {
        // The asset name is used as a relative path under the cache directory, so any folders in
        // the name are created first.
        final File file = new File(this.application.getCacheDir(), s);
        final File parentFile = file.getParentFile();
        if (parentFile != null) {
            parentFile.mkdirs();
        }
        this.copyAssetToFile(s, file);
        return new AssetFileDescriptor(ParcelFileDescriptor.open(file, 268435456), 0L, -1L);
    }

    @Override
    public void cancelPreload(final String s) {
        Intrinsics.checkNotNullParameter(s, "name");
    }

    @Override
    public void dispose() {
        final SoundPool soundPool = this.soundPool;
        if (soundPool != null) {
            soundPool.release();
        }
        this.soundPool = null;
        // Ids from a released pool mean nothing to a new one, so after a later init, play finds
        // nothing until preload runs again.
        this.soundIds.clear();
    }

    @Override
    public void init() {
        this.soundPool = this.createSoundPool();
    }

    @Override
    public void play(final String file) {
        Intrinsics.checkNotNullParameter(file, "file");
        final Integer soundId = this.soundIds.get(file);
        if (soundId != null) {
            this.playStream(soundId.intValue());
        }
    }

    @Override
    public void preload(final String file) {
        Intrinsics.checkNotNullParameter(file, "file");
        AssetFileDescriptor descriptor = null;
        try {
            try {
                descriptor = this.openAssetDescriptor(file);
                Integer soundId = null;
                final SoundPool soundPool = this.soundPool;
                if (soundPool != null) {
                    soundId = soundPool.load(descriptor, 1);
                }
                this.soundIds.put(file, soundId);
            } catch (IOException e) {
                // An asset that cannot be copied or opened is only logged and no new id is
                // recorded, so later play calls for it do nothing.
                e.printStackTrace();
            } finally {
                if (descriptor != null) {
                    descriptor.close();
                }
            }
        } catch (IOException e) {
            // A failure while closing the descriptor propagates unchecked.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void stop() {
        final int currentStreamId = this.currentStreamId;
        // The stream id is not reset after stopping, so a second stop repeats the call with the
        // same id.
        if (currentStreamId != -1) {
            final SoundPool soundPool = this.soundPool;
            if (soundPool != null) {
                soundPool.stop(currentStreamId);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
