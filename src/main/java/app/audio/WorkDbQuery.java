/*
 * Runs one fixed SQL statement against the SqliteDatabase passed to invoke, with the stored string
 * bound as its only parameter; the opcode given at construction picks the statement. The
 * statements cover an audio playlist table, banner notifications, publications and work scheduling
 * tables (workspec, dependency, workname, worktag, WorkProgress, SystemIdInfo, Preference). One
 * case instead treats the argument as a String and combines it with the stored text. Each database
 * case compiles, binds, steps and closes the statement in a finally block, then returns a Boolean,
 * a list, a mapped row, a count, a scalar, null or Unit. Any exception raised is rethrown
 * unchanged through rethrowUnchecked.
 */
package app.audio;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import app.work.WorkState;
import i8.ListConverters;
import ig.StringSplitter;
import j3.IdAndState;
import model.WorkSpec;
import androidx.work.impl.utils.NetworkRequestCompat;
import kotlin.Unit;
import sqlite.SqliteDatabase;
import sqlite.SqliteStatement;
import app.util.StringUtils;
import s8.FlowUtils;
import u6.PublicationIdHelper;
import app.util3.MediaUtils;
import yf.Function1;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * invoke only reads the two final fields and never writes them. One instance can therefore be
 * invoked many times, and each call queries the same key against the database's current contents.
 */
public final class WorkDbQuery implements Function1 {
    /**
     * Values 0 through 24 map to specific cases. Any other value, negative or larger, runs the
     * default case, which deletes from publications_table.
     */
    public final int opcode;
    /**
     * In every database case this is bound as statement parameter 1. In case 6 it is the starting
     * text that the input is combined with. It is not checked for null here.
     */
    public final String queryArg;

    /**
     * Takes the string before the opcode; the second constructor takes an extra DAO-typed argument
     * between them.
     */
    public WorkDbQuery(String queryArg, int opcode) {
        this.opcode = opcode;
        this.queryArg = queryArg;
    }

    /**
     * The argument must be a SqliteDatabase for every opcode except 6, where it must be a String.
     * A wrong type fails with ClassCastException and a null fails at the getClass call; both are
     * rethrown unchanged by the catch at the end.
     */
    @Override
    public final Object invoke(Object o) {
        // The whole switch sits in one try, so any Throwable raised inside a case reaches the
        // single catch below, which rethrows it without wrapping.
        try {
            int opcode = this.opcode;
            // Shared result for the cases that only modify rows and have nothing to report.
            Unit unit = Unit.INSTANCE;
            // Copied to a local because case 6 reassigns it. The reassignment never touches the
            // field, so every call starts from the constructed text.
            String queryArg = this.queryArg;
            switch (opcode) {
                case 0:
                    {
                        // Used as a null check: calling getClass on a null database throws
                        // NullPointerException before any SQL is compiled. The same pattern opens
                        // every database case.
                        SqliteDatabase db = (SqliteDatabase) o;
                        db.getClass();
                        // EXISTS yields exactly one row holding 0 or 1, so a single step is
                        // enough.
                        SqliteStatement statement = db.compileStatement("SELECT EXISTS(SELECT * FROM audio_playlist_table WHERE audio_id = ?)");
                        boolean exists;
                        try {
                            statement.bindString(1, queryArg);
                            // Falls back to false if step reports no row, so the result is always
                            // a Boolean and never null. Cases 7 and 9 read their result the same
                            // way.
                            if (statement.step() && (int) statement.getLong(0) != 0) {
                                exists = true;
                            } else {
                                exists = false;
                            }
                        } finally {
                            // Closing in finally releases the compiled statement even when binding
                            // or stepping throws. Every database case follows this order of
                            // compile, bind, step, close.
                            statement.close();
                        }
                        return exists;
                    }
                case 1:
                    {
                        SqliteDatabase db = (SqliteDatabase) o;
                        db.getClass();
                        // Because this uses LIKE rather than =, any '%' or '_' in the argument
                        // acts as a wildcard, and SQLite compares ASCII letters case-insensitively
                        // by default. One call can therefore delete several rows; for example,
                        // 'a%' removes every row whose audio_id starts with a or A.
                        SqliteStatement statement = db.compileStatement("DELETE FROM audio_playlist_table WHERE audio_id LIKE ?");
                        try {
                            statement.bindString(1, queryArg);
                            // A single step runs the DELETE. No row count is read, so the caller
                            // gets Unit whether zero or many rows matched.
                            statement.step();
                        } finally {
                            statement.close();
                        }
                        return unit;
                    }
                case 2:
                    {
                        SqliteDatabase db = (SqliteDatabase) o;
                        db.getClass();
                        // Each column's index is looked up by name on the prepared statement
                        // before stepping, so the mapping below does not depend on the table's
                        // column order.
                        SqliteStatement statement = db.compileStatement("SELECT * FROM audio_playlist_table WHERE audio_id = ?");
                        AudioPlaylistEntry entry;
                        try {
                            statement.bindString(1, queryArg);
                            int audioIdColumn = MediaUtils.getColumnIndexOrThrow(statement, "audio_id");
                            int listIndexColumn = MediaUtils.getColumnIndexOrThrow(statement, "list_index");
                            int urlColumn = MediaUtils.getColumnIndexOrThrow(statement, "url");
                            int downloadUrlColumn = MediaUtils.getColumnIndexOrThrow(statement, "download_url");
                            int downloadStateColumn = MediaUtils.getColumnIndexOrThrow(statement, "download_state");
                            int audioTitleColumn = MediaUtils.getColumnIndexOrThrow(statement, "audio_title");
                            int publicationNameColumn = MediaUtils.getColumnIndexOrThrow(statement, "publication_name");
                            int posterUrlColumn = MediaUtils.getColumnIndexOrThrow(statement, "poster_url");
                            int playLengthSecondsColumn = MediaUtils.getColumnIndexOrThrow(statement, "play_length_seconds");
                            int currentPositionSecondsColumn = MediaUtils.getColumnIndexOrThrow(statement, "current_position_seconds");
                            int progressStateColumn = MediaUtils.getColumnIndexOrThrow(statement, "progress_state");
                            int fileSizeKbColumn = MediaUtils.getColumnIndexOrThrow(statement, "file_size_kb");
                            int isAudioPlusColumn = MediaUtils.getColumnIndexOrThrow(statement, "is_audio_plus");
                            int flagsColumn = MediaUtils.getColumnIndexOrThrow(statement, "flags");
                            int completedTimeSecondsColumn = MediaUtils.getColumnIndexOrThrow(statement, "completed_time_seconds");
                            int chapterMarkerTimeCodesSecondsColumn = MediaUtils.getColumnIndexOrThrow(statement, "chapter_marker_time_codes_seconds");
                            int chapterMarkerTitlesColumn = MediaUtils.getColumnIndexOrThrow(statement, "chapter_marker_titles");
                            // Only the first matching row is read. If no row matches, the case
                            // returns null rather than throwing.
                            if (statement.step()) {
                                String audioId = statement.getString(audioIdColumn);
                                int listIndex = (int) statement.getLong(listIndexColumn);
                                String url = statement.getString(urlColumn);
                                String downloadUrl = statement.getString(downloadUrlColumn);
                                String downloadStateText;
                                // A NULL download_state maps to NOT_DOWNLOADED. Any other text
                                // must equal a DownloadState constant name exactly, case included,
                                // or Enum.valueOf throws IllegalArgumentException.
                                if (statement.isNull(downloadStateColumn)) {
                                    downloadStateText = null;
                                } else {
                                    downloadStateText = statement.getString(downloadStateColumn);
                                }
                                DownloadState downloadState = downloadStateText == null ? DownloadState.NOT_DOWNLOADED : DownloadState.valueOf(downloadStateText);
                                String audioTitle = statement.getString(audioTitleColumn);
                                String publicationName = statement.getString(publicationNameColumn);
                                String posterUrl = statement.getString(posterUrlColumn);
                                // Integer columns come back as long and are narrowed with an int
                                // cast, which keeps only the low 32 bits if a stored value is
                                // outside the int range.
                                int playLengthSeconds = (int) statement.getLong(playLengthSecondsColumn);
                                int currentPositionSeconds = (int) statement.getLong(currentPositionSecondsColumn);
                                // A NULL progress_state is handed to the converter as null instead
                                // of being read as text.
                                ProgressState progressState = ListConverters.toProgressState(statement.isNull(progressStateColumn) ? null : statement.getString(progressStateColumn));
                                int fileSizeKb = (int) statement.getLong(fileSizeKbColumn);
                                // Stored as an integer flag: any nonzero value reads as true, and
                                // 0 reads as false.
                                boolean isAudioPlus = (int) statement.getLong(isAudioPlusColumn) != 0;
                                String flags = statement.getString(flagsColumn);
                                int completedTimeSeconds = (int) statement.getLong(completedTimeSecondsColumn);
                                // Both chapter-marker columns are stored as single strings and
                                // converted to lists; a NULL column is passed to its converter as
                                // null.
                                ArrayList list = ListConverters.toChapterMarkerTimeCodes(statement.isNull(chapterMarkerTimeCodesSecondsColumn) ? null : statement.getString(chapterMarkerTimeCodesSecondsColumn));
                                ArrayList list1 = ListConverters.toChapterMarkerTitles(statement.isNull(chapterMarkerTitlesColumn) ? null : statement.getString(chapterMarkerTitlesColumn));
                                // The row's seventeen values are passed to the constructor in the
                                // order of the columns looked up above.
                                entry = new AudioPlaylistEntry(audioId, listIndex, url, downloadUrl, downloadState, audioTitle, publicationName, posterUrl, playLengthSeconds, currentPositionSeconds, progressState, fileSizeKb, isAudioPlus, flags, completedTimeSeconds, list,
                                        list1);
                            } else {
                                entry = null;
                            }
                        } finally {
                            statement.close();
                        }
                        return entry;
                    }
                case 3:
                    {
                        SqliteDatabase db = (SqliteDatabase) o;
                        db.getClass();
                        // Returns null when no row matches. A NULL column is passed to the
                        // converter as null rather than being read as text.
                        SqliteStatement statement = db.compileStatement("SELECT progress_state FROM audio_playlist_table WHERE audio_id = ?");
                        try {
                            statement.bindString(1, queryArg);
                            return statement.step() ? ListConverters.toProgressState(statement.isNull(0) ? null : statement.getString(0)) : null;
                        } finally {
                            statement.close();
                        }
                    }
                case 4:
                    {
                        SqliteDatabase db = (SqliteDatabase) o;
                        db.getClass();
                        SqliteStatement statement = db.compileStatement("SELECT current_position_seconds FROM audio_playlist_table WHERE audio_id = ?");
                        try {
                            statement.bindString(1, queryArg);
                            // Returns a boxed Integer, or null when no row matches or the column
                            // is NULL, so a stored 0 stays distinguishable from a missing row.
                            return statement.step() && !statement.isNull(0) ? Integer.valueOf((int) statement.getLong(0)) : null;
                        } finally {
                            statement.close();
                        }
                    }
                case 5:
                    {
                        SqliteDatabase db = (SqliteDatabase) o;
                        db.getClass();
                        // Works as an existence check: a non-null result means a row with this
                        // banner_id exists. LIMIT 1 stops the search after the first match.
                        SqliteStatement statement = db.compileStatement("SELECT banner_id FROM banner_notifications_table WHERE banner_id = ? LIMIT 1");
                        try {
                            statement.bindString(1, queryArg);
                            return statement.step() && !statement.isNull(0) ? statement.getString(0) : null;
                        } finally {
                            statement.close();
                        }
                    }
                case 6:
                    {
                        // This is the only case that takes a String argument and does no database
                        // work; passing a SqliteDatabase here fails with ClassCastException.
                        String text = (String) o;
                        text.getClass();
                        // A blank text only replaces the value when it is at least as long; other text is appended.
                        if (StringSplitter.isNullOrBlank(text)) {
                            if (text.length() >= queryArg.length()) {
                                queryArg = text;
                            }
                        } else {
                            queryArg = queryArg.concat(text);
                        }
                        return queryArg;
                    }
                case 7:
                    {
                        SqliteDatabase db = (SqliteDatabase) o;
                        db.getClass();
                        // COUNT(*)>0 always yields one row holding 0 or 1. The result is true
                        // exactly when some dependency row names this id as its prerequisite.
                        SqliteStatement statement = db.compileStatement("SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=?");
                        boolean exists;
                        try {
                            statement.bindString(1, queryArg);
                            if (statement.step() && (int) statement.getLong(0) != 0) {
                                exists = true;
                            } else {
                                exists = false;
                            }
                        } finally {
                            statement.close();
                        }
                        return exists;
                    }
                case 8:
                    {
                        SqliteDatabase db = (SqliteDatabase) o;
                        db.getClass();
                        // Collects every matching work_spec_id in the order SQLite returns them;
                        // there is no ORDER BY, so that order is unspecified. When nothing
                        // matches, the result is an empty list, not null.
                        SqliteStatement statement = db.compileStatement("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
                        ArrayList list;
                        try {
                            statement.bindString(1, queryArg);
                            list = new ArrayList<>();
                            while (statement.step()) {
                                list.add(statement.getString(0));
                            }
                        } finally {
                            statement.close();
                        }
                        return list;
                    }
                case 9:
                    {
                        SqliteDatabase db = (SqliteDatabase) o;
                        db.getClass();
                        // True when no dependency of this work spec points at a prerequisite whose
                        // state is anything other than 2. A work spec with no dependency rows also
                        // yields true, because the count is then 0. Example: prerequisites in
                        // states 2 and 2 give true, while states 2 and 1 give false.
                        SqliteStatement statement = db.compileStatement("SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)");
                        boolean exists;
                        try {
                            statement.bindString(1, queryArg);
                            if (statement.step() && (int) statement.getLong(0) != 0) {
                                exists = true;
                            } else {
                                exists = false;
                            }
                        } finally {
                            statement.close();
                        }
                        return exists;
                    }
                case 10:
                    {
                        SqliteDatabase db = (SqliteDatabase) o;
                        db.getClass();
                        // key is quoted with backticks because it is an SQL keyword. Returns a
                        // boxed Long, or null when no row has this key or its long_value is NULL.
                        SqliteStatement statement = db.compileStatement("SELECT long_value FROM Preference where `key`=?");
                        try {
                            statement.bindString(1, queryArg);
                            return statement.step() && !statement.isNull(0) ? Long.valueOf(statement.getLong(0)) : null;
                        } finally {
                            statement.close();
                        }
                    }
                case 11:
                    {
                        SqliteDatabase db = (SqliteDatabase) o;
                        db.getClass();
                        // No generation filter is applied, so this removes the SystemIdInfo rows
                        // for this work spec across all generations.
                        SqliteStatement statement = db.compileStatement("DELETE FROM SystemIdInfo where work_spec_id=?");
                        try {
                            statement.bindString(1, queryArg);
                            statement.step();
                        } finally {
                            statement.close();
                        }
                        return unit;
                    }
                case 12:
                    {
                        SqliteDatabase db = (SqliteDatabase) o;
                        db.getClass();
                        // Lists every name attached to the work spec; an id with no names gives an
                        // empty list.
                        SqliteStatement statement = db.compileStatement("SELECT name FROM workname WHERE work_spec_id=?");
                        ArrayList list;
                        try {
                            statement.bindString(1, queryArg);
                            list = new ArrayList<>();
                            while (statement.step()) {
                                list.add(statement.getString(0));
                            }
                        } finally {
                            statement.close();
                        }
                        return list;
                    }
                case 13:
                    {
                        SqliteDatabase db = (SqliteDatabase) o;
                        db.getClass();
                        // Removes any WorkProgress rows for the id and returns Unit whether or not
                        // anything matched.
                        SqliteStatement statement = db.compileStatement("DELETE from WorkProgress where work_spec_id=?");
                        try {
                            statement.bindString(1, queryArg);
                            statement.step();
                        } finally {
                            statement.close();
                        }
                        return unit;
                    }
                case 14:
                    {
                        SqliteDatabase db = (SqliteDatabase) o;
                        db.getClass();
                        // Same pattern as case 2: column indices are resolved by name before the
                        // single step, and the row is then assembled into one WorkSpec.
                        SqliteStatement statement = db.compileStatement("SELECT * FROM workspec WHERE id=?");
                        WorkSpec workSpec;
                        try {
                            statement.bindString(1, queryArg);
                            int idColumn = MediaUtils.getColumnIndexOrThrow(statement, "id");
                            int stateColumn = MediaUtils.getColumnIndexOrThrow(statement, "state");
                            int workerClassNameColumn = MediaUtils.getColumnIndexOrThrow(statement, "worker_class_name");
                            int inputMergerClassNameColumn = MediaUtils.getColumnIndexOrThrow(statement, "input_merger_class_name");
                            int inputColumn = MediaUtils.getColumnIndexOrThrow(statement, "input");
                            int outputColumn = MediaUtils.getColumnIndexOrThrow(statement, "output");
                            int initialDelayColumn = MediaUtils.getColumnIndexOrThrow(statement, "initial_delay");
                            int intervalDurationColumn = MediaUtils.getColumnIndexOrThrow(statement, "interval_duration");
                            int flexDurationColumn = MediaUtils.getColumnIndexOrThrow(statement, "flex_duration");
                            int runAttemptCountColumn = MediaUtils.getColumnIndexOrThrow(statement, "run_attempt_count");
                            int backoffPolicyColumn = MediaUtils.getColumnIndexOrThrow(statement, "backoff_policy");
                            int backoffDelayDurationColumn = MediaUtils.getColumnIndexOrThrow(statement, "backoff_delay_duration");
                            int lastEnqueueTimeColumn = MediaUtils.getColumnIndexOrThrow(statement, "last_enqueue_time");
                            int minimumRetentionDurationColumn = MediaUtils.getColumnIndexOrThrow(statement, "minimum_retention_duration");
                            int scheduleRequestedAtColumn = MediaUtils.getColumnIndexOrThrow(statement, "schedule_requested_at");
                            int runInForegroundColumn = MediaUtils.getColumnIndexOrThrow(statement, "run_in_foreground");
                            int outOfQuotaPolicyColumn = MediaUtils.getColumnIndexOrThrow(statement, "out_of_quota_policy");
                            int periodCountColumn = MediaUtils.getColumnIndexOrThrow(statement, "period_count");
                            int generationColumn = MediaUtils.getColumnIndexOrThrow(statement, "generation");
                            int nextScheduleTimeOverrideColumn = MediaUtils.getColumnIndexOrThrow(statement, "next_schedule_time_override");
                            int nextScheduleTimeOverrideGenerationColumn = MediaUtils.getColumnIndexOrThrow(statement, "next_schedule_time_override_generation");
                            int stopReasonColumn = MediaUtils.getColumnIndexOrThrow(statement, "stop_reason");
                            int traceTagColumn = MediaUtils.getColumnIndexOrThrow(statement, "trace_tag");
                            int backoffOnSystemInterruptionsColumn = MediaUtils.getColumnIndexOrThrow(statement, "backoff_on_system_interruptions");
                            int requiredNetworkTypeColumn = MediaUtils.getColumnIndexOrThrow(statement, "required_network_type");
                            int requiredNetworkRequestColumn = MediaUtils.getColumnIndexOrThrow(statement, "required_network_request");
                            int requiresChargingColumn = MediaUtils.getColumnIndexOrThrow(statement, "requires_charging");
                            int requiresDeviceIdleColumn = MediaUtils.getColumnIndexOrThrow(statement, "requires_device_idle");
                            int requiresBatteryNotLowColumn = MediaUtils.getColumnIndexOrThrow(statement, "requires_battery_not_low");
                            int requiresStorageNotLowColumn = MediaUtils.getColumnIndexOrThrow(statement, "requires_storage_not_low");
                            int triggerContentUpdateDelayColumn = MediaUtils.getColumnIndexOrThrow(statement, "trigger_content_update_delay");
                            int triggerMaxContentDelayColumn = MediaUtils.getColumnIndexOrThrow(statement, "trigger_max_content_delay");
                            int contentUriTriggersColumn = MediaUtils.getColumnIndexOrThrow(statement, "content_uri_triggers");
                            // A missing id yields null rather than an exception; only the first
                            // returned row is mapped.
                            if (statement.step()) {
                                String id = statement.getString(idColumn);
                                // State, backoff policy, out-of-quota policy and network type are
                                // stored as int codes and turned back into enums by StringUtils
                                // helpers.
                                WorkState state = StringUtils.intToState((int) statement.getLong(stateColumn));
                                String workerClassName = statement.getString(workerClassNameColumn);
                                String inputMergerClassName = statement.getString(inputMergerClassNameColumn);
                                // input and output are stored as byte blobs and decoded into Data
                                // objects by FlowUtils.fromByteArray.
                                byte[] inputBlob = statement.getBlob(inputColumn);
                                Data empty = Data.EMPTY;
                                Data input = FlowUtils.fromByteArray(inputBlob);
                                Data output = FlowUtils.fromByteArray(statement.getBlob(outputColumn));
                                long initialDelay = statement.getLong(initialDelayColumn);
                                long intervalDuration = statement.getLong(intervalDurationColumn);
                                long flexDuration = statement.getLong(flexDurationColumn);
                                int runAttemptCount = (int) statement.getLong(runAttemptCountColumn);
                                BackoffPolicy backoffPolicy = StringUtils.intToBackoffPolicy((int) statement.getLong(backoffPolicyColumn));
                                long backoffDelayDuration = statement.getLong(backoffDelayDurationColumn);
                                long lastEnqueueTime = statement.getLong(lastEnqueueTimeColumn);
                                long minimumRetentionDuration = statement.getLong(minimumRetentionDurationColumn);
                                long scheduleRequestedAt = statement.getLong(scheduleRequestedAtColumn);
                                boolean runInForeground = (int) statement.getLong(runInForegroundColumn) != 0;
                                OutOfQuotaPolicy outOfQuotaPolicy = StringUtils.intToOutOfQuotaPolicy((int) statement.getLong(outOfQuotaPolicyColumn));
                                int periodCount = (int) statement.getLong(periodCountColumn);
                                int generation = (int) statement.getLong(generationColumn);
                                long nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideColumn);
                                int nextScheduleTimeOverrideGeneration = (int) statement.getLong(nextScheduleTimeOverrideGenerationColumn);
                                int stopReason = (int) statement.getLong(stopReasonColumn);
                                // trace_tag and backoff_on_system_interruptions are the only
                                // columns here checked for NULL. A NULL leaves them null, so an
                                // unset value stays distinct from an empty tag or from false.
                                String traceTag = statement.isNull(traceTagColumn) ? null : statement.getString(traceTagColumn);
                                Number backoffOnSystemInterruptionsValue;
                                if (statement.isNull(backoffOnSystemInterruptionsColumn)) {
                                    backoffOnSystemInterruptionsValue = null;
                                } else {
                                    backoffOnSystemInterruptionsValue = (int) statement.getLong(backoffOnSystemInterruptionsColumn);
                                }
                                // Three-valued: NULL gives null, 0 gives Boolean.FALSE, and any
                                // other integer gives Boolean.TRUE; for example, a stored 1 reads
                                // as true.
                                Boolean backoffOnSystemInterruptions = backoffOnSystemInterruptionsValue != null ? Boolean.valueOf(backoffOnSystemInterruptionsValue.intValue() != 0) : null;
                                NetworkType requiredNetworkType = StringUtils.intToNetworkType((int) statement.getLong(requiredNetworkTypeColumn));
                                // The network request and content URI triggers are blobs that
                                // StringUtils helpers decode before they are packed into the
                                // Constraints object.
                                NetworkRequestCompat requiredNetworkRequest = StringUtils.deserializeIntArrays(statement.getBlob(requiredNetworkRequestColumn));
                                boolean requiresCharging = (int) statement.getLong(requiresChargingColumn) != 0;
                                boolean requiresDeviceIdle = (int) statement.getLong(requiresDeviceIdleColumn) != 0;
                                boolean requiresBatteryNotLow = (int) statement.getLong(requiresBatteryNotLowColumn) != 0;
                                boolean requiresStorageNotLow = (int) statement.getLong(requiresStorageNotLowColumn) != 0;
                                long triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayColumn);
                                long triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayColumn);
                                LinkedHashSet contentUriTriggers = StringUtils.deserializeUriTriggers(statement.getBlob(contentUriTriggersColumn));
                                // The nine constraint values are grouped first because WorkSpec
                                // takes them as a single Constraints argument.
                                Constraints constraints = new Constraints(requiredNetworkRequest, requiredNetworkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers);
                                workSpec = new WorkSpec(id, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground,
                                        outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions);
                            } else {
                                workSpec = null;
                            }
                        } finally {
                            statement.close();
                        }
                        return workSpec;
                    }
                case 15:
                    {
                        SqliteDatabase db = (SqliteDatabase) o;
                        db.getClass();
                        // Returns null both when no row matches and when state is NULL. Otherwise
                        // the int code is converted with the same helper as case 14.
                        SqliteStatement statement = db.compileStatement("SELECT state FROM workspec WHERE id=?");
                        try {
                            statement.bindString(1, queryArg);
                            if (statement.step()) {
                                Integer stateValue;
                                if (statement.isNull(0)) {
                                    stateValue = null;
                                } else {
                                    stateValue = (int) statement.getLong(0);
                                }
                                if (stateValue != null) {
                                    return StringUtils.intToState(stateValue);
                                }
                            }
                            return null;
                        } finally {
                            statement.close();
                        }
                    }
                case 16:
                    {
                        SqliteDatabase db = (SqliteDatabase) o;
                        db.getClass();
                        // Returns ids of work specs that carry this name and whose state is not 2,
                        // 3 or 5. The subquery links names to specs through workname.
                        SqliteStatement statement = db.compileStatement("SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)");
                        ArrayList list;
                        try {
                            statement.bindString(1, queryArg);
                            list = new ArrayList<>();
                            while (statement.step()) {
                                list.add(statement.getString(0));
                            }
                        } finally {
                            statement.close();
                        }
                        return list;
                    }
                case 17:
                    {
                        SqliteDatabase db = (SqliteDatabase) o;
                        db.getClass();
                        // In SQL, SET expressions read the row's old values, so stop_reason is
                        // chosen from the state before it becomes 5. A row in state 1 gets
                        // stop_reason 1, and any other state gets -256. Example: a row in state 0
                        // ends in state 5 with stop_reason -256.
                        SqliteStatement statement = db.compileStatement("UPDATE workspec SET stop_reason = CASE WHEN state=1 THEN 1 ELSE -256 END, state=5 WHERE id=?");
                        int changedRows;
                        try {
                            statement.bindString(1, queryArg);
                            statement.step();
                            // The value from PublicationIdHelper.getChangedRowCount is read right
                            // after the step and before close, then returned boxed as an Integer.
                            changedRows = PublicationIdHelper.getChangedRowCount(db);
                        } finally {
                            statement.close();
                        }
                        return changedRows;
                    }
                case 18:
                    {
                        SqliteDatabase db = (SqliteDatabase) o;
                        db.getClass();
                        // Resets the attempt counter to zero; like cases 17 and 21, it returns the
                        // helper's count.
                        SqliteStatement statement = db.compileStatement("UPDATE workspec SET run_attempt_count=0 WHERE id=?");
                        int changedRows;
                        try {
                            statement.bindString(1, queryArg);
                            statement.step();
                            changedRows = PublicationIdHelper.getChangedRowCount(db);
                        } finally {
                            statement.close();
                        }
                        return changedRows;
                    }
                case 19:
                    {
                        SqliteDatabase db = (SqliteDatabase) o;
                        db.getClass();
                        // The increment happens inside SQL, so no value is read into Java and
                        // written back. The case returns Unit and reports no count.
                        SqliteStatement statement = db.compileStatement("UPDATE workspec SET period_count=period_count+1 WHERE id=?");
                        try {
                            statement.bindString(1, queryArg);
                            statement.step();
                        } finally {
                            statement.close();
                        }
                        return unit;
                    }
                case 20:
                    {
                        SqliteDatabase db = (SqliteDatabase) o;
                        db.getClass();
                        // Yields one decoded Data per prerequisite output of the given work spec,
                        // in unspecified order. The embedded newline and spaces are only
                        // whitespace inside the SQL.
                        SqliteStatement statement = db.compileStatement("SELECT output FROM workspec WHERE id IN\n             (SELECT prerequisite_id FROM dependency WHERE work_spec_id=?)");
                        ArrayList list;
                        try {
                            statement.bindString(1, queryArg);
                            list = new ArrayList<>();
                            while (statement.step()) {
                                byte[] blob = statement.getBlob(0);
                                Data empty = Data.EMPTY;
                                list.add(FlowUtils.fromByteArray(blob));
                            }
                        } finally {
                            statement.close();
                        }
                        return list;
                    }
                case 21:
                    {
                        SqliteDatabase db = (SqliteDatabase) o;
                        db.getClass();
                        // Adds one to run_attempt_count in a single statement, so two calls add
                        // two.
                        SqliteStatement statement = db.compileStatement("UPDATE workspec SET run_attempt_count=run_attempt_count+1 WHERE id=?");
                        int changedRows;
                        try {
                            statement.bindString(1, queryArg);
                            statement.step();
                            changedRows = PublicationIdHelper.getChangedRowCount(db);
                        } finally {
                            statement.close();
                        }
                        return changedRows;
                    }
                case 22:
                    {
                        SqliteDatabase db = (SqliteDatabase) o;
                        db.getClass();
                        // Removes the workspec row with this id and returns Unit.
                        SqliteStatement statement = db.compileStatement("DELETE FROM workspec WHERE id=?");
                        try {
                            statement.bindString(1, queryArg);
                            statement.step();
                        } finally {
                            statement.close();
                        }
                        return unit;
                    }
                case 23:
                    {
                        SqliteDatabase db = (SqliteDatabase) o;
                        db.getClass();
                        // Unlike case 16, there is no state filter: every work spec carrying the
                        // name is returned together with its state.
                        SqliteStatement statement = db.compileStatement("SELECT id, state FROM workspec WHERE id IN (SELECT work_spec_id FROM workname WHERE name=?)");
                        ArrayList list;
                        try {
                            statement.bindString(1, queryArg);
                            list = new ArrayList<>();
                            while (statement.step()) {
                                String id = statement.getString(0);
                                WorkState state = StringUtils.intToState((int) statement.getLong(1));
                                // Null check on id before it is stored, so a NULL id column fails
                                // with NullPointerException instead of producing an entry with a
                                // null id.
                                id.getClass();
                                IdAndState idAndState = new IdAndState();
                                idAndState.id = id;
                                idAndState.state = state;
                                list.add(idAndState);
                            }
                        } finally {
                            statement.close();
                        }
                        return list;
                    }
                case 24:
                    {
                        SqliteDatabase db = (SqliteDatabase) o;
                        db.getClass();
                        // DISTINCT collapses repeated tags for the same work spec, so each tag
                        // appears once in the list.
                        SqliteStatement statement = db.compileStatement("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
                        ArrayList list;
                        try {
                            statement.bindString(1, queryArg);
                            list = new ArrayList<>();
                            while (statement.step()) {
                                list.add(statement.getString(0));
                            }
                        } finally {
                            statement.close();
                        }
                        return list;
                    }
                default:
                    {
                        SqliteDatabase db = (SqliteDatabase) o;
                        db.getClass();
                        // Reached for every opcode outside 0 to 24. Like case 1 it uses LIKE, so
                        // wildcard characters in the argument widen the delete.
                        SqliteStatement statement = db.compileStatement("DELETE FROM publications_table WHERE publication_id LIKE ?");
                        try {
                            statement.bindString(1, queryArg);
                            statement.step();
                        } finally {
                            statement.close();
                        }
                        return unit;
                    }
            }
        } catch (Throwable e) {
            // rethrowUnchecked never returns normally; the throw keyword only tells the compiler
            // that this path ends here.
            throw rethrowUnchecked(e);
        }
    }

    public WorkDbQuery(String queryArg, AudioPlaylistDao dao, int opcode) {
        this.opcode = opcode;
        this.queryArg = queryArg;
    }

    /**
     * Throws its argument as it is. The cast to the type variable is unchecked and erased, so
     * checked exceptions pass through without being wrapped or declared.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
