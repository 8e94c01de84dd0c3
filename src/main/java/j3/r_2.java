/*
 * Writes one WorkSpec row per call. createQuery gives an insert with 32 columns and 32
 * placeholders, and bind fills them in the same order from an n_2. The input and output become
 * byte blobs, flags become 1 or 0, and a null trace tag becomes SQL NULL.
 */
package j3;

import androidx.sqlite.SQLiteStatement;

/**
 * Stores units of background work ({@link n_2}) in the "workspec" table; {@link #b} inserts one,
 * keeping an existing row with the same id. No network request or content URI trigger is stored
 * (empty blobs).
 */
public final class r_2 {
    public final sqlite.InsertAdapter b = new sqlite.InsertAdapter() {
        @Override
        protected String createQuery() {
            // The column order must match the bind indices: adding a column means adding a
            // placeholder and moving every later index by one.
            return "INSERT OR IGNORE INTO `WorkSpec` (`id`,`state`,`worker_class_name`,`input_merger_class_name`,"
                    + "`input`,`output`,`initial_delay`,`interval_duration`,`flex_duration`,`run_attempt_count`,"
                    + "`backoff_policy`,`backoff_delay_duration`,`last_enqueue_time`,`minimum_retention_duration`,"
                    + "`schedule_requested_at`,`run_in_foreground`,`out_of_quota_policy`,`period_count`,`generation`,"
                    + "`next_schedule_time_override`,`next_schedule_time_override_generation`,`stop_reason`,`trace_tag`,"
                    + "`required_network_type`,`required_network_request`,`requires_charging`,`requires_device_idle`,"
                    + "`requires_battery_not_low`,`requires_storage_not_low`,`trigger_content_update_delay`,"
                    + "`trigger_max_content_delay`,`content_uri_triggers`) "
                    + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        @Override
        protected void bind(SQLiteStatement statement, Object entity) {
            // An entity that is not an n_2 makes this cast throw ClassCastException.
            n_2 spec = (n_2) entity;
            statement.bindText(1, spec.id);
            // Int fields such as state widen to long; the numbers stored are the positions noted
            // on n_2.
            statement.bindLong(2, spec.state);
            statement.bindText(3, spec.workerClassName);
            statement.bindText(4, spec.inputMergerClassName);
            // Both blobs are the bytes of toWorkData().toByteArray(), so e and output must be
            // non-null.
            statement.bindBlob(5, spec.e.toWorkData().toByteArray());
            statement.bindBlob(6, spec.output.toWorkData().toByteArray());
            statement.bindLong(7, spec.initialDelay);
            statement.bindLong(8, spec.intervalDuration);
            statement.bindLong(9, spec.flexDuration);
            statement.bindLong(10, spec.runAttemptCount);
            statement.bindLong(11, spec.backoffPolicy);
            statement.bindLong(12, spec.backoffDelayDuration);
            statement.bindLong(13, spec.lastEnqueueTime);
            statement.bindLong(14, spec.minimumRetentionDuration);
            statement.bindLong(15, spec.scheduleRequestedAt);
            // expedited goes to the run_in_foreground column, as 1 or 0.
            statement.bindLong(16, spec.expedited ? 1L : 0L);
            statement.bindLong(17, spec.outOfQuotaPolicy);
            statement.bindLong(18, spec.periodCount);
            statement.bindLong(19, spec.generation);
            statement.bindLong(20, spec.nextScheduleTimeOverride);
            statement.bindLong(21, spec.nextScheduleTimeOverrideGeneration);
            statement.bindLong(22, spec.stopReason);
            // bindText is never given a null; a missing trace tag is stored as SQL NULL.
            if (spec.traceTag == null) {
                statement.bindNull(23);
            } else {
                statement.bindText(23, spec.traceTag);
            }
            statement.bindLong(24, spec.requiredNetworkType);
            statement.bindBlob(25, new byte[0]);
            statement.bindLong(26, spec.requiresCharging ? 1L : 0L);
            statement.bindLong(27, spec.requiresDeviceIdle ? 1L : 0L);
            statement.bindLong(28, spec.requiresBatteryNotLow ? 1L : 0L);
            statement.bindLong(29, spec.requiresStorageNotLow ? 1L : 0L);
            // Both trigger delays are stored as they are, -1 by default from n_2.
            statement.bindLong(30, spec.triggerContentUpdateDelay);
            statement.bindLong(31, spec.triggerMaxContentDelay);
            statement.bindBlob(32, new byte[0]);
        }
    };
}
