/*
 * Mutable row of the WorkSpec table. r_2 writes each field to its matching column, with booleans
 * as 1 or 0.
 */
package j3;

import java.util.UUID;

/**
 * One unit of background work as stored in the background work database ("workspec" row):
 * what runs, with which input ({@link #e}), and its timing, retry and constraint settings. New
 * specs start enqueued, with WorkManager's defaults.
 */
public final class n_2 {
    /**
     * A new random UUID per instance, so two specs that keep their generated ids never share a
     * key.
     */
    public String id = UUID.randomUUID().toString();
    /** Work state, stored as its position (0 enqueued to 5 cancelled). */
    public int state;
    /**
     * Empty until the worker class name is set.
     */
    public String workerClassName = "";
    /**
     * A fully qualified class name, kept as text.
     */
    public String inputMergerClassName = "androidx.work.OverwritingInputMerger";
    /** The input. */
    public b3.i_2 e = b3.i_2.b;
    /**
     * Stored like the input, as the bytes of toWorkData().toByteArray().
     */
    public b3.i_2 output = b3.i_2.b;
    public long initialDelay;
    public long intervalDuration;
    public long flexDuration;
    public int runAttemptCount;
    /** 0 exponential, 1 linear. */
    public int backoffPolicy;
    public long backoffDelayDuration = 30000L;
    public long lastEnqueueTime = -1L;
    public long minimumRetentionDuration;
    public long scheduleRequestedAt = -1L;
    /**
     * Written to the run_in_foreground column.
     */
    public boolean expedited;
    /** 0 run as non-expedited work, 1 drop the request. */
    public int outOfQuotaPolicy;
    public int periodCount;
    public int generation;
    public long nextScheduleTimeOverride = Long.MAX_VALUE;
    public int nextScheduleTimeOverrideGeneration;
    public int stopReason = -256;
    /**
     * May stay null; r_2 then stores SQL NULL.
     */
    public String traceTag;
    /** Required network type, stored as its position (0 not required). */
    public int requiredNetworkType;
    /**
     * Each of the four requirement flags is stored as 1 or 0.
     */
    public boolean requiresCharging;
    public boolean requiresDeviceIdle;
    public boolean requiresBatteryNotLow;
    public boolean requiresStorageNotLow;
    public long triggerContentUpdateDelay = -1L;
    public long triggerMaxContentDelay = -1L;
}
