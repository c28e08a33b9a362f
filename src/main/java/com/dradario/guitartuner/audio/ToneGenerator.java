/*
 * Runs as its own thread, synthesizing a sine wave and writing it block by block to an output
 * built from the config's rate and channel setting. Other threads change the tone with
 * setFrequency and end it with stopPlayback. Volatile fields make those changes visible to the
 * loop, which finishes its current block, exits, then disposes the output.
 */
package com.dradario.guitartuner.audio;

import com.dradario.guitartuner.objects.AudioConfig;

public final class ToneGenerator extends Thread {

    private final AudioConfig config;
    private final AudioOutput output;

    private volatile boolean running;
    private volatile float frequency;

    public ToneGenerator(AudioConfig audioConfig, AudioFactory audio){
        super();
        this.config = audioConfig;
        this.output = audio.createAudioOutput(audioConfig.getSampleRate(), audioConfig.isMono());
        this.running = true;

    }

    public final boolean isRunning() {
        return running;
    }

    public final void setFrequency(float frequency) {
        this.frequency = frequency;
    }

    public final void stopPlayback() {
        this.running = false;
    }

    @Override
    public void run() {

        int sampleRate = config.getSampleRate();
        int samples = config.getBufferSize();

        float angle = 0f;
        short[] data = new short[samples];

        while (running){

            for (int i = 0; i < samples; i++) {
                // Recomputed for each sample so a new frequency takes effect mid-block; 440 Hz at
                // 44100 Hz gives about 0.0627 radians per sample.
                float period = (float) (2 * Math.PI) * frequency / sampleRate;
                data[i] = (short)(Short.MAX_VALUE * Math.sin(angle));
                angle += period;
                // Wrapping keeps the angle small so float precision does not drift.
                angle %= (float) (2 * Math.PI);
            }

            output.write(data, 0, samples);

        }

        output.dispose();

    }
}
