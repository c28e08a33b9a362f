package com.dradario.guitartuner.audio.pitch;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * Shared thread pool and power-of-two helpers.
 */
public class ConcurrencyUtils {
    /**
     * Thread pool.
     */
    private static final ExecutorService executor =
    Executors.newCachedThreadPool(
    new UncaughtHandlerThreadFactory(
    new LoggingExceptionHandler()
    )
    );
    
    /**
     * Minimum data length which will be processed in parallel.
     */
    private static int minBlockSize = 8192;
    
    /**
     * Maximum data length which will be processed in parallel.
     * Must be power of 2.
     */
    private static int maxBlockSize = 65536;
    
    /**
     * Maximum number of threads: the largest power of two not above the core count.
     */
    private static int maxThreads = previousPowerOfTwo(getCores());
    
    /**
     * Returns the number of threads available.
     * 
     * @return the number of threads available
     */
    public static int getCores() {
        return Runtime.getRuntime().availableProcessors();
    }
    
    /// Accessors.
    
    public static int getMaxThreads() {
        return maxThreads;
    }
    
    /**
     * Returns the minimum chunk size to be processed in a thread.
     *
     * @return the minimum chunk size to be processed in a thread
     */
    public static int getMinBlockSize() {
        return minBlockSize;
    }
    
    public static int getMaxBlockSize() {
        return maxBlockSize;
    }
    
    /// Static methods
    
    /**
     * Returns the next power of two greater than or equal to {@code x}.
     *
     * @return the next power of two greater than equal to {@code x}.
     */
    public static int nextPowerOfTwo(final int x) {
        if (x < 1) {
            throw new IllegalArgumentException("x must be greater or equal 1");
        }
        // Clearing the lowest set bit leaves zero only for a power of two.
        if ((x & (x - 1)) == 0) {
            return x;
        }
        int highestBit = Integer.highestOneBit(x);
        // 5 gives 8; above 2^30 the shift overflows to Integer.MIN_VALUE.
        return highestBit << 1;
    }
    
    /**
     * Returns the previous power of two less than or equal to {@code x}.
     *
     * @return the previous power of two less than equal to {@code x}.
     */
    public static int previousPowerOfTwo(final int x) {
        if (x < 1) {
            throw new IllegalArgumentException("x must be greater or equal 1");
        }
        // Goes through floating-point logarithms; 6 cores gives 4.
        return (int) Math.pow(2, Math.floor(Math.log(x) / Math.log(2)));
    }
    
    /**
     * Submits a Runnable task for execution and returns a Future representing that
     * task.
     *
     * @param task the task to submit
     * @return a Future representing pending completion of the task
     */
    public static Future<?> submit(Runnable task) {
        // A task's exception is held in the returned Future, not passed to the thread's uncaught
        // handler.
        return executor.submit(task);
    }
    
    /**
     * Waits for the given tasks to complete, stopping at the first failure.
     *
     * @param futures an array of Future objects
     */
    public static void waitForCompletion(Future<?>[] futures) {
        // Returns normally even on failure or interrupt: the exception is only printed, and
        // futures after the failing one are not waited for.
        int size = futures.length;
        try {
            for (int j = 0; j < size; j++) {
                futures[j].get();
            }
        } catch (ExecutionException ex) {
            ex.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Checks if the length of an input signal is a power of 2.
     *
     * @param n input signal length
     *
     * @return true if number is power of 2 (n>0 && (n & -n)==n)
     */
    public static boolean isPowerOfTwo(int n) {
        // n & -n isolates the lowest set bit, which equals n only when one bit is set; 12 & -12 is
        // 4. Non-positive values, including Integer.MIN_VALUE, are rejected first.
        if ((n <= 0) || (n & -n) != n) {
            return false;
        }
        return true;
    }
    
    /// Inner Classes
    
    private static class UncaughtHandlerThreadFactory implements ThreadFactory {
        /**
         * Attached to every pool thread so errors escaping a worker are printed.
         */
        private final Thread.UncaughtExceptionHandler handler;
        private static final ThreadFactory defaultFactory =
        Executors.defaultThreadFactory();
        
        UncaughtHandlerThreadFactory(Thread.UncaughtExceptionHandler handler) {
            this.handler = handler;
        }
        
        public Thread newThread(Runnable r) {
            Thread t = defaultFactory.newThread(r);
            t.setUncaughtExceptionHandler(handler);
            return t;
        }
    }

    private static class LoggingExceptionHandler implements Thread.UncaughtExceptionHandler {
        public void uncaughtException(Thread t, Throwable e) {
            e.printStackTrace();
        }
    }
}
