/*
 * Immutable value holder for a sample rate, a buffer size and a mono flag, compared and hashed
 * over all three fields.
 */
package com.dradario.guitartuner.objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AudioConfig {

  public final int getSampleRate() {
      return sampleRate;
  }

  public final int getBufferSize() {
      return bufferSize;
  }

  public final boolean isMono() {
      return isMono;
  }

   /**
    * @param sampleRate the target audio sample rate
    * @param bufferSize audio buffer size
    * @param isMono     whether the audio is mono
    */
   public AudioConfig(int sampleRate, int bufferSize, boolean isMono) {
      this.sampleRate = sampleRate;
      this.bufferSize = bufferSize;
      this.isMono = isMono;
   }

    // Applies the default value to each argument whose bit is set in mask.
    public AudioConfig(
            int sampleRate, int bufferSize, boolean isMono, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2 and 4 replace sampleRate, bufferSize and isMono with 0, 0 and false; mask 3
        // with (44100, 4096, true) yields (0, 0, true).
        this(
                ((mask & 1) != 0) ? 0 : sampleRate,
                ((mask & 2) != 0) ? 0 : bufferSize,
                ((mask & 4) != 0) ? false : isMono
        );
    }

    public AudioConfig() {
        // Mask 7 sets every bit, giving sampleRate 0, bufferSize 0 and mono false whatever the
        // passed values.
        this(0, 0, false, 7, null);
    }

    public String toString() {
        return "AudioConfig(sampleRate=" + this.sampleRate + ", bufferSize=" + this.bufferSize + ", isMono=" + this.isMono + ")";
    }

    public int hashCode() {
        // Computes ((sampleRate*31)+bufferSize)*31 + (isMono ? 1 : 0), wrapping on int overflow;
        // (44100, 4096, true) gives 1371196*31 + 1 = 42507077.
        int result = this.sampleRate;
        result = result * 31 + this.bufferSize;
        boolean mono = this.isMono;
        int shifted = result * 31;
        int monoHash = mono ? 1 : 0;
        result = shifted + monoHash;
        return result;
    }

    public boolean equals(Object other) {
        // The same instance is equal at once; otherwise only another AudioConfig with the same
        // rate, size and mono flag matches.
        if (this != other) {
            if (other instanceof AudioConfig) {
                AudioConfig that = (AudioConfig)other;
                if (this.sampleRate == that.sampleRate && this.bufferSize == that.bufferSize && this.isMono == that.isMono) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

   private final int sampleRate;
   private final int bufferSize;
   private final boolean isMono;
}
