/*
 * Plays short sound effects from the sfx asset folder through one SoundPool allowing six
 * simultaneous streams. load() registers each file name once, mapping it to the pool's sound id.
 * play() looks that id up and does nothing for names never loaded. Stream ids returned by play are
 * remembered, up to six, so stopAll() can stop them. unload() stops everything, releases every
 * loaded sound and empties the map, so sounds must be loaded again before play has any effect.
 */
package com.dradario.guitartuner.platform;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SoundEffectPlayer implements SoundPlayer {
    private static final int MAX_STREAMS = 6;

    private final Context context;
    /**
     * Keys are file names relative to sfx/; values are SoundPool sound ids.
     */
    private final Map<String, Integer> loadedSounds;
    private final SoundPool soundPool;
    /**
     * Recently started stream ids, oldest first.
     */
    private final List<Integer> streamIds = new ArrayList<>();

    public SoundEffectPlayer(Context context) {
        this.context = context;
        // 0 is the quality argument.
        this.soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
        this.loadedSounds = new LinkedHashMap<>();
    }

    public void stopAll() {
        for (Number number : this.streamIds) {
            this.soundPool.stop(number.intValue());
        }
        this.streamIds.clear();
    }

    @Override // com.dradario.guitartuner.platform.SoundPlayer
    public void unload() {
        stopAll();
        for (Number number : this.loadedSounds.values()) {
            this.soundPool.unload(number.intValue());
        }
        this.loadedSounds.clear();
    }

    @Override // com.dradario.guitartuner.platform.SoundPlayer
    public void play(String str) {
        Number number = this.loadedSounds.get(str);
        if (number != null) {
            // Full volume on both channels, priority 1, no loop, normal rate; a zero result means
            // the pool did not start a stream.
            int streamId = this.soundPool.play(number.intValue(), 1.0f, 1.0f, 1, 0, 1.0f);
            if (streamId != 0) {
                this.streamIds.add(streamId);
                // The pool keeps at most MAX_STREAMS streams; older ones are already gone.
                if (this.streamIds.size() > MAX_STREAMS) {
                    // Example: a seventh stream makes the size 7, so index 0, the oldest, is
                    // dropped and six remain.
                    this.streamIds.remove(0);
                }
            }
        }
    }

    @Override // com.dradario.guitartuner.platform.SoundPlayer
    public void load(String str) {
        try {
            // A name already in the map is skipped, so repeated loads do not create duplicate pool
            // entries.
            if (!this.loadedSounds.containsKey(str)) {
                AssetFileDescriptor afd = this.context.getAssets().openFd("sfx/" + str);
                try {
                    // SoundPool.load returns the id at once but decodes in the background, so a
                    // play right after load may be silent.
                    this.loadedSounds.put(str, Integer.valueOf(this.soundPool.load(afd, 1)));
                } finally {
                    // Closed whether or not load throws.
                    afd.close();
                }
            }
        } catch (Throwable throwable) {
            // Any failure, including the IOException from openFd, reaches the caller as the same
            // exception.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the asset's IOException unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
