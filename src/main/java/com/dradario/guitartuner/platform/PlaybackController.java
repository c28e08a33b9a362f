package com.dradario.guitartuner.platform;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface PlaybackController {
    /**
     * Suspends until playback is ready and returns a suspension marker meanwhile.
     */
    Object awaitReady(Continuation<? super Unit> continuation);

    boolean isPlaying();

    void pause();

    void release();
}
