/*
 * Accepts slices of 16-bit sample arrays for output and can be disposed.
 */
package com.dradario.guitartuner.audio;

public interface AudioSink {

    void write(short[] samples, int offset, int length);

    void dispose();

}
