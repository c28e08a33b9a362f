package com.dradario.guitartuner.platform;

/**
 * Sounds are keyed by file name, and play() needs a prior load().
 */
public interface SoundPlayer {
    void load(String str);

    void play(String str);

    void unload();
}
