package com.dradario.guitartuner.platform

interface PlaybackController {
    /**
     * Suspends until playback is ready.
     */
    suspend fun awaitReady()

    fun isPlaying(): Boolean

    fun pause()

    fun release()
}
