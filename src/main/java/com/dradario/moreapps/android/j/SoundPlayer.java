/*
 * Plays short sounds from the app's assets through a SoundPool limited to one stream. init must
 * run before preload, because preload loads through the current pool. play looks up a file's sound
 * id in soundIds, stop halts the last stream started, and dispose releases the pool and forgets
 * every id, after which init can build a new pool.
 */
package com.dradario.moreapps.android.j;

import android.app.Application;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import androidx.collection.ArrayMap;

import app.moreapps.player.MoreAppsPlayer;

import com.dradario.moreapps.android.ApiLevel;

import java.io.IOException;

public final class SoundPlayer implements MoreAppsPlayer {

    private final Application application;
    private SoundPool soundPool;
    private final ArrayMap<String, Integer> soundIds;
    /**
     * Stays at -1 until a sound has played, and stop skips the call in that case.
     */
    private int streamId;

    @Override
    public void cancelPreload(String name) {
    }

    private final SoundPool createSoundPool() {
        if (ApiLevel.isLollipopOrLater()) {
            SoundPool pool = new SoundPool.Builder().setMaxStreams(1).build();
            return pool;
        }
        return new SoundPool(1, 3, 100);
    }

    private final void playSoundId(int id) {
        SoundPool soundPool = this.soundPool;
        if (soundPool != null) {
            // Plays at full volume on both channels with priority 1, no loop and normal rate;
            // SoundPool returns 0 when playback fails.
            this.streamId = soundPool.play(id, 1.0F, 1.0F, 1, 0, 1.0F);
        }

    }

    @Override
    public void play(String file) {
        // A file that was never preloaded, or was preloaded with no pool, has no id and is
        // ignored.
        Integer soundId = (Integer)this.soundIds.get(file);
        if (soundId != null) {
            this.playSoundId(soundId);
        }

    }

    @Override
    public void preload(String file) {
        AssetFileDescriptor assetFd = null;

        try {
            assetFd = this.application.getAssets().openFd(file);
            SoundPool soundPool = this.soundPool;
            // SoundPool loads asynchronously, so a play right after preload may be silent; with no
            // pool, a null id is stored.
            this.soundIds.put(file, soundPool != null ? soundPool.load(assetFd, 1) : null);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (assetFd != null) {
                try {
                    assetFd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void dispose() {
        SoundPool pool = this.soundPool;
        if (pool != null) {
            pool.release();
        }

        this.soundPool = null;
        this.soundIds.clear();
    }

    @Override
    public void init() {
        this.soundPool = this.createSoundPool();
    }

    @Override
    public void stop() {
        int stream = this.streamId;
        // streamId is not reset, so a later stop targets the same stream again.
        if (stream != -1) {
            SoundPool pool = this.soundPool;
            if (pool != null) {
                pool.stop(stream);
            }
        }

    }

    public SoundPlayer(Application application) {
        this.application = application;
        this.soundIds = new ArrayMap<>();
        this.streamId = -1;
    }
}
