/*
 * Carries one pitch estimate: frequency in Hz, probability, and whether it was voiced. The copy
 * constructor and clone give an independent snapshot, which matters because an estimator can reuse
 * one instance.
 */
package com.dradario.guitartuner.audio.pitch;

public class PitchResult {
    private float frequency = 0;
    /**
     * Starts at -1 until an estimate sets it.
     */
    private float probability = -1;
    private boolean voiced = false;

    public PitchResult(){ }

    @Override
    public PitchResult clone() {
        return new PitchResult(this);
    }

    public PitchResult(final PitchResult copy) {
        this.frequency = copy.frequency;
        this.probability = copy.probability;
        this.voiced = copy.voiced;
    }

    public float getFrequency() {
        return frequency;
    }

    public float getProbability() {
        return probability;
    }

    public void setFrequency(float v) { frequency = v; }
    public void setVoiced(boolean v) { voiced = v; }
    public void setProbability(float v) { probability = v; }
}
