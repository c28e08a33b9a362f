/*
 * Estimates the fundamental frequency of one block of 16-bit samples. detect builds a
 * squared-difference function over lags up to half the buffer using FFT correlation, normalizes it
 * by its running mean, and takes the first dip below the threshold. It then refines that lag by
 * parabolic interpolation and divides the sample rate by it. All work arrays and the result object
 * are allocated once and reused, so buffers are expected to have the constructor's length, and
 * each call overwrites the previous result.
 */
package com.dradario.guitartuner.audio.pitch;

import org.jtransforms.fft.FloatFFT_1D;

public final class PitchEstimator {
    private final double threshold;
    private final float sampleRate;
    private final float[] difference;
    private final PitchResult result;
    private final FloatFFT_1D fft;

    private final float[] fftBuffer;
    private final float[] fftKernel;
    private final float[] product;


    public PitchEstimator(float sampleRate, int audioBufferSize, double threshold) {
        this.sampleRate = sampleRate;
        this.threshold = threshold;

        // Lags run from 0 to N/2-1; with N=2048 at 44100 Hz the longest lag is 1023, or about 43
        // Hz.
        this.difference = new float[audioBufferSize / 2];

        // These hold N complex points as interleaved real and imaginary floats, hence 2N, matching
        // the N-point complex FFT.
        int paddedSize = 2 * audioBufferSize;
        this.fftBuffer = new float[paddedSize];
        this.fftKernel = new float[paddedSize];
        this.product = new float[paddedSize];

        this.fft = new FloatFFT_1D(audioBufferSize);
        this.result = new PitchResult();
    }

    private int findMinimum() {
        // Lags 0 and 1 are skipped, so the highest reported frequency is half the sample rate.
        int tau = 2;
        while (tau < difference.length) {
            if (difference[tau] < threshold) {
                // After the first value under the threshold, it walks down to the bottom of that
                // dip.
                while (tau + 1 < difference.length && difference[tau + 1] < difference[tau])
                    tau++;
                result.setProbability(1 - difference[tau]);
                break;
            }
            tau++;
        }

        // Unvoiced when no lag dipped below the threshold, or when the probability exceeds 1,
        // which happens only if the minimum value was negative.
        if (tau == difference.length || difference[tau] >= threshold || result.getProbability() > 1) {
            tau = -1;
            result.setProbability(0);
            result.setVoiced(false);
        }
        else {
            result.setVoiced(true);
        }

        return tau;
    }

    private void normalizeDifference() {
        // Lag 0 has no running sum to divide by, so it is fixed at 1.
        difference[0] = 1;
        float runningSum = 0;
        for (int tau = 1; tau < difference.length; tau++) {
            runningSum += difference[tau];
            // Divides each value by the mean of values 1..tau; for values 4 and 2 at lags 1 and 2,
            // this gives 1 and 2·2/6 ≈ 0.667.
            difference[tau] *= tau / runningSum;
        }
    }

    private void computeDifference(short[] buffer) {
        // Entry tau holds the energy of the W samples starting at tau, where W is the number of
        // lags.
        float[] runningSums = new float[difference.length];

        for (int i = 0; i < difference.length; i++)
            runningSums[0] += buffer[i] * buffer[i];

        // Slides the window by one, dropping sample tau-1 and adding sample tau+W-1.
        for (int tau = 1; tau < difference.length; tau++) {
            runningSums[tau] = runningSums[tau - 1]
                - buffer[tau - 1] * buffer[tau - 1] + buffer[tau + difference.length - 1] * buffer[tau + difference.length - 1];
        }

        for (int i = 0; i < buffer.length; i++) {
            fftBuffer[2 * i] = buffer[i];
            fftBuffer[2 * i + 1] = 0;
        }
        fft.complexForward(fftBuffer);

        // The kernel is the first W samples reversed and zero-padded to N, so multiplying the
        // spectra correlates the signal with its opening window.
        for (int i = 0; i < difference.length; i++) {
            fftKernel[2 * i] = buffer[difference.length - 1 - i];
            fftKernel[2 * i + 1] = 0;
            fftKernel[2 * i + buffer.length] = 0;
            fftKernel[2 * i + buffer.length + 1] = 0;
        }
        fft.complexForward(fftKernel);

        // A complex product of the spectra; the scaled inverse turns it into a circular
        // convolution.
        for (int i = 0; i < buffer.length; i++) {
            float real = fftBuffer[2 * i];
            float imaginary = fftBuffer[2 * i + 1];
            product[2 * i] = real * fftKernel[2 * i] - imaginary * fftKernel[2 * i + 1];
            product[2 * i + 1] = real * fftKernel[2 * i + 1] + imaginary * fftKernel[2 * i];
        }
        fft.complexInverse(product, true);

        // d(tau) = E0 + Etau - 2·correlation. The reversed kernel puts lag tau at index W-1+tau,
        // which reaches at most N-2 and so lies past the wrapped-around part of the circular
        // result.
        for (int tau = 0; tau < difference.length; tau++)
            difference[tau] = runningSums[0] + runningSums[tau] - 2 * product[2 * (difference.length - 1 + tau)];
    }

    /**
     * Fits a parabola through three neighbours; for s0=0.5, s1=0.2, s2=0.4 at lag 100, it gives
     * 100 + (-0.1)/(-1) = 100.1. At an array edge it returns whichever of the two lags is lower.
     */
    private float parabolicInterpolate(int tau) {
        int prev = tau < 1 ? tau : tau - 1;
        int next = tau + 1 < difference.length ? tau + 1 : tau;

        if (prev == tau) {
            return difference[tau] <= difference[next] ? tau : next;
        }

        if (next == tau) {
            return difference[tau] <= difference[prev] ? tau : prev;
        }

        float betterTau;
        float s0 = difference[prev];
        float s1 = difference[tau];
        float s2 = difference[next];
        betterTau = tau + (s2 - s0) / (2 * (2 * s1 - s2 - s0));
        return betterTau;
    }

    public PitchResult detect(short[] buffer) {
        computeDifference(buffer);
        normalizeDifference();

        float freq = 0;

        int iter = findMinimum();
        if (iter != -1) {
            float tau = parabolicInterpolate(iter);
            // For example, 44100 / 100.1 ≈ 440.6 Hz; unvoiced frames keep a frequency of 0.
            freq = sampleRate / tau;
        }

        result.setFrequency(freq);
        return result;
    }
}
