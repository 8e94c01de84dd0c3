/*
 * Runs one of several small functions on a single input value, chosen by the kind number fixed at
 * construction, and is invoked through the Function1 interface. Most branches take an open
 * SqliteDatabase, prepare one SQL statement, step through its rows and turn each row into a model
 * object such as a WorkSpec, OfflinePublication, DeniedUrl, BannerNotification or
 * AudioPlaylistEntry, closing the statement in a finally block. Other branches run a single DELETE
 * or UPDATE, return a count or a flag, format a byte or a map entry as text, log how a job ended,
 * or supply library defaults. The only state is the kind field, so one instance always runs the
 * same branch and can be reused across calls. Any exception thrown inside a branch reaches the
 * caller unchanged through the rethrow helper.
 */
package app.audio;

import android.content.Context;
import android.util.Log;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.InterProcessCoordinator_jvmKt;
import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;
import androidx.datastore.preferences.core.MutablePreferences;

import banner.BannerNotification;

import app.billing.PlenigoTask;

import converters.ListConverters;

import app.util3.MediaUtils;

import flow.FlowUtils;

import functions.Function1;

import u6.PublicationIdHelper;

import app.invalidation.ConfigHolder;

import items.ContentItem;

import kotlin.Unit;
import lang.UnsupportedOperation;

import model.WorkSpec;

import androidx.work.impl.utils.NetworkRequestCompat;

import publications.OfflinePublication;

import results.Result;

import sessions.DefaultSessionConfigs;

import sqlite.SqliteDatabase;
import sqlite.SqliteStatement;

import states.Success;

import app.support2.AppPreferences;

import urls.DeniedUrl;

import app.util.StringUtils;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import app.work.WorkState;

import androidx.work.Worker;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.CancellationException;

// Each kind selects one of several small functions that share this class.
public final class BadgeCollectorBlock implements Function1 {
    /**
     * Read once at the start of each invoke call. The values 0 to 28 each have a case; any other
     * value, negative ones included, falls to the default branch, which casts its input to
     * CorruptionException. Because the field is final, the branch an instance runs never changes
     * after construction.
     */
    public final int kind;

    /**
     * Stores the selector only; nothing is checked here, so an out-of-range kind is not caught
     * until invoke reaches the default branch.
     */
    public BadgeCollectorBlock(int kind){
        this.kind = kind;}

    /**
     * Returns a list of WorkSpec rows whose state is 0, whose schedule_requested_at is -1 and
     * whose content_uri_triggers blob is not empty, oldest last_enqueue_time first. The value must
     * be an SqliteDatabase. The row mapping here is repeated in getEnqueuedWorkLimited and in
     * cases 14 and 15 of invoke, so a schema change has to be made in all four places.
     */
    private final Object getContentTriggerWork(Object value) throws Exception {
        SqliteDatabase _connection = (SqliteDatabase) value;
        // Calling getClass on the cast value throws NullPointerException at once when the database
        // is null, before any SQL is prepared.
        _connection.getClass();
        // LENGTH of a NULL blob is NULL, and NULL<>0 is not true, so rows with a NULL trigger
        // column are left out as well as those with an empty one. Case 21 sets
        // schedule_requested_at to -1, which can bring rows back into this query.
        String _sql = "SELECT * FROM workspec WHERE state=0 AND schedule_requested_at=-1 AND LENGTH(content_uri_triggers)<>0 ORDER BY last_enqueue_time";
        // The statement is prepared outside the try block: if prepare throws there is nothing to
        // close, and once it succeeds the finally block always closes it, on return or on a failed
        // row.
        SqliteStatement _stmt = _connection.prepare(_sql);
        try {
            // Each column index is looked up by name once, before any row is read, so the order of
            // columns produced by SELECT * does not matter; the loop then reads every row by these
            // cached indexes.
            int _columnIndexOfId = MediaUtils.getColumnIndexOrThrow(_stmt, "id");
            int _columnIndexOfState = MediaUtils.getColumnIndexOrThrow(_stmt, "state");
            int _columnIndexOfWorkerClassName = MediaUtils.getColumnIndexOrThrow(_stmt, "worker_class_name");
            int _columnIndexOfInputMergerClassName = MediaUtils.getColumnIndexOrThrow(_stmt, "input_merger_class_name");
            int _columnIndexOfInput = MediaUtils.getColumnIndexOrThrow(_stmt, "input");
            int _columnIndexOfOutput = MediaUtils.getColumnIndexOrThrow(_stmt, "output");
            int _columnIndexOfInitialDelay = MediaUtils.getColumnIndexOrThrow(_stmt, "initial_delay");
            int _columnIndexOfIntervalDuration = MediaUtils.getColumnIndexOrThrow(_stmt, "interval_duration");
            int _columnIndexOfFlexDuration = MediaUtils.getColumnIndexOrThrow(_stmt, "flex_duration");
            int _columnIndexOfRunAttemptCount = MediaUtils.getColumnIndexOrThrow(_stmt, "run_attempt_count");
            int _columnIndexOfBackoffPolicy = MediaUtils.getColumnIndexOrThrow(_stmt, "backoff_policy");
            int _columnIndexOfBackoffDelayDuration = MediaUtils.getColumnIndexOrThrow(_stmt, "backoff_delay_duration");
            int _columnIndexOfLastEnqueueTime = MediaUtils.getColumnIndexOrThrow(_stmt, "last_enqueue_time");
            int _columnIndexOfMinimumRetentionDuration = MediaUtils.getColumnIndexOrThrow(_stmt, "minimum_retention_duration");
            int _columnIndexOfScheduleRequestedAt = MediaUtils.getColumnIndexOrThrow(_stmt, "schedule_requested_at");
            int _columnIndexOfRunInForeground = MediaUtils.getColumnIndexOrThrow(_stmt, "run_in_foreground");
            int _columnIndexOfOutOfQuotaPolicy = MediaUtils.getColumnIndexOrThrow(_stmt, "out_of_quota_policy");
            int _columnIndexOfPeriodCount = MediaUtils.getColumnIndexOrThrow(_stmt, "period_count");
            int _columnIndexOfGeneration = MediaUtils.getColumnIndexOrThrow(_stmt, "generation");
            int _columnIndexOfNextScheduleTimeOverride = MediaUtils.getColumnIndexOrThrow(_stmt, "next_schedule_time_override");
            int _columnIndexOfNextScheduleTimeOverrideGeneration = MediaUtils.getColumnIndexOrThrow(_stmt, "next_schedule_time_override_generation");
            int _columnIndexOfStopReason = MediaUtils.getColumnIndexOrThrow(_stmt, "stop_reason");
            int _columnIndexOfTraceTag = MediaUtils.getColumnIndexOrThrow(_stmt, "trace_tag");
            int _columnIndexOfBackoffOnSystemInterruptions = MediaUtils.getColumnIndexOrThrow(_stmt, "backoff_on_system_interruptions");
            int _columnIndexOfRequiredNetworkType = MediaUtils.getColumnIndexOrThrow(_stmt, "required_network_type");
            int _columnIndexOfRequiredNetworkRequest = MediaUtils.getColumnIndexOrThrow(_stmt, "required_network_request");
            int _columnIndexOfRequiresCharging = MediaUtils.getColumnIndexOrThrow(_stmt, "requires_charging");
            int _columnIndexOfRequiresDeviceIdle = MediaUtils.getColumnIndexOrThrow(_stmt, "requires_device_idle");
            int _columnIndexOfRequiresBatteryNotLow = MediaUtils.getColumnIndexOrThrow(_stmt, "requires_battery_not_low");
            int _columnIndexOfRequiresStorageNotLow = MediaUtils.getColumnIndexOrThrow(_stmt, "requires_storage_not_low");
            int _columnIndexOfTriggerContentUpdateDelay = MediaUtils.getColumnIndexOrThrow(_stmt, "trigger_content_update_delay");
            int _columnIndexOfTriggerMaxContentDelay = MediaUtils.getColumnIndexOrThrow(_stmt, "trigger_max_content_delay");
            int _columnIndexOfContentUriTriggers = MediaUtils.getColumnIndexOrThrow(_stmt, "content_uri_triggers");
            ArrayList _result = new ArrayList();
            // Each step advances to the next row and returns false after the last one, so an empty
            // table gives an empty list, not null.
            while (_stmt.step()) {
                String _tmpId = _stmt.getString(_columnIndexOfId);
                // The stored state is an integer that StringUtils.intToState turns into a
                // WorkState; the same pattern turns backoff policy, out-of-quota policy and
                // network type integers into their enum values below.
                WorkState _tmpState = StringUtils.intToState((int) (_stmt.getLong(_columnIndexOfState)));
                String _tmpWorkerClassName = _stmt.getString(_columnIndexOfWorkerClassName);
                String _tmpInputMergerClassName = _stmt.getString(_columnIndexOfInputMergerClassName);
                byte[] _tmpInputBlob = _stmt.getBlob(_columnIndexOfInput);
                Data _tmpInput = FlowUtils.deserializeData(_tmpInputBlob);
                Data _tmpOutput = FlowUtils.deserializeData(_stmt.getBlob(_columnIndexOfOutput));
                long _tmpInitialDelay = _stmt.getLong(_columnIndexOfInitialDelay);
                long _tmpIntervalDuration = _stmt.getLong(_columnIndexOfIntervalDuration);
                long _tmpFlexDuration = _stmt.getLong(_columnIndexOfFlexDuration);
                // SQLite hands back every integer as a long; narrowing to int keeps only the low
                // 32 bits, so a stored value above Integer.MAX_VALUE would wrap to a negative
                // count.
                int _tmpRunAttemptCount = (int) (_stmt.getLong(_columnIndexOfRunAttemptCount));
                BackoffPolicy _tmpBackoffPolicy = StringUtils.intToBackoffPolicy((int) (_stmt.getLong(_columnIndexOfBackoffPolicy)));
                long _tmpBackoffDelayDuration = _stmt.getLong(_columnIndexOfBackoffDelayDuration);
                long _tmpLastEnqueueTime = _stmt.getLong(_columnIndexOfLastEnqueueTime);
                long _tmpMinimumRetentionDuration = _stmt.getLong(_columnIndexOfMinimumRetentionDuration);
                long _tmpScheduleRequestedAt = _stmt.getLong(_columnIndexOfScheduleRequestedAt);
                // Booleans are stored as integers: 0 reads as false and any other value, such as 1
                // or -1, reads as true.
                boolean _tmpRunInForeground = (int) (_stmt.getLong(_columnIndexOfRunInForeground)) != 0;
                OutOfQuotaPolicy _tmpOutOfQuotaPolicy = StringUtils.intToOutOfQuotaPolicy((int) (_stmt.getLong(_columnIndexOfOutOfQuotaPolicy)));
                int _tmpPeriodCount = (int) (_stmt.getLong(_columnIndexOfPeriodCount));
                int _tmpGeneration = (int) (_stmt.getLong(_columnIndexOfGeneration));
                long _tmpNextScheduleTimeOverride = _stmt.getLong(_columnIndexOfNextScheduleTimeOverride);
                int _tmpNextScheduleTimeOverrideGeneration = (int) (_stmt.getLong(_columnIndexOfNextScheduleTimeOverrideGeneration));
                int _tmpStopReason = (int) (_stmt.getLong(_columnIndexOfStopReason));
                // trace_tag may be NULL, so the column is checked before getString and a NULL
                // stays a Java null instead of being read as text.
                boolean _tmpTraceTagIsNull = _stmt.isNull(_columnIndexOfTraceTag);
                Boolean _tmpBackoffOnSystemInterruptions = null;
                String _tmpTraceTag = _tmpTraceTagIsNull ? null : _stmt.getString(_columnIndexOfTraceTag);
                Integer _tmpBackoffFlag;
                // backoff_on_system_interruptions is three-valued: NULL leaves the Boolean null, 0
                // gives false and any other integer gives true. Reading it through a nullable
                // Integer keeps "not set" apart from false.
                if (_stmt.isNull(_columnIndexOfBackoffOnSystemInterruptions)) {
                    _tmpBackoffFlag = null;
                } else {
                    _tmpBackoffFlag = (int) (_stmt.getLong(_columnIndexOfBackoffOnSystemInterruptions));
                }
                if (_tmpBackoffFlag != null) {
                    _tmpBackoffOnSystemInterruptions = _tmpBackoffFlag != 0;
                }
                NetworkType _tmpRequiredNetworkType = StringUtils.intToNetworkType((int) (_stmt.getLong(_columnIndexOfRequiredNetworkType)));
                // The network request and the URI trigger set are stored as blobs and rebuilt by
                // StringUtils helpers; a blob those helpers cannot parse makes the whole call
                // fail.
                NetworkRequestCompat _tmpRequiredNetworkRequest = StringUtils.deserializeIntArrays(_stmt.getBlob(_columnIndexOfRequiredNetworkRequest));
                boolean _tmpRequiresCharging = (int) (_stmt.getLong(_columnIndexOfRequiresCharging)) != 0;
                boolean _tmpRequiresDeviceIdle = (int) (_stmt.getLong(_columnIndexOfRequiresDeviceIdle)) != 0;
                boolean _tmpRequiresBatteryNotLow = (int) (_stmt.getLong(_columnIndexOfRequiresBatteryNotLow)) != 0;
                boolean _tmpRequiresStorageNotLow = (int) (_stmt.getLong(_columnIndexOfRequiresStorageNotLow)) != 0;
                long _tmpTriggerContentUpdateDelay = _stmt.getLong(_columnIndexOfTriggerContentUpdateDelay);
                long _tmpTriggerMaxContentDelay = _stmt.getLong(_columnIndexOfTriggerMaxContentDelay);
                LinkedHashSet _tmpContentUriTriggers = StringUtils.deserializeUriTriggers(_stmt.getBlob(_columnIndexOfContentUriTriggers));
                // The nine constraint columns are gathered into one Constraints object first,
                // because WorkSpec takes them as a single argument placed between flex duration
                // and run attempt count.
                Constraints _tmpConstraints = new Constraints(_tmpRequiredNetworkRequest, _tmpRequiredNetworkType, _tmpRequiresCharging, _tmpRequiresDeviceIdle, _tmpRequiresBatteryNotLow, _tmpRequiresStorageNotLow, _tmpTriggerContentUpdateDelay, _tmpTriggerMaxContentDelay, _tmpContentUriTriggers);
                // Arguments are positional and several share a type (long or int), so swapping two
                // of them would compile and silently store the wrong values; the order must follow
                // the WorkSpec constructor exactly.
                _result.add(new WorkSpec(_tmpId, _tmpState, _tmpWorkerClassName, _tmpInputMergerClassName, _tmpInput, _tmpOutput, _tmpInitialDelay, _tmpIntervalDuration, _tmpFlexDuration, _tmpConstraints, _tmpRunAttemptCount, _tmpBackoffPolicy, _tmpBackoffDelayDuration, _tmpLastEnqueueTime, _tmpMinimumRetentionDuration, _tmpScheduleRequestedAt, _tmpRunInForeground, _tmpOutOfQuotaPolicy, _tmpPeriodCount, _tmpGeneration, _tmpNextScheduleTimeOverride, _tmpNextScheduleTimeOverrideGeneration, _tmpStopReason, _tmpTraceTag, _tmpBackoffOnSystemInterruptions));
            }
            // Returning from inside try still runs the finally block, so the statement is closed
            // before the list reaches the caller.
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Returns at most 200 WorkSpec rows whose state is 0, oldest last_enqueue_time first, using
     * the same column-to-object mapping as getContentTriggerWork. The value must be an
     * SqliteDatabase.
     */
    private final Object getEnqueuedWorkLimited(Object value) throws Exception {
        SqliteDatabase _connection = (SqliteDatabase) value;
        _connection.getClass();
        String _sql = "SELECT * FROM workspec WHERE state=0 ORDER BY last_enqueue_time LIMIT ?";
        SqliteStatement _stmt = _connection.prepare(_sql);
        // Fixed cap on the rows returned. With 350 matching rows, the 200 with the smallest
        // last_enqueue_time come back and the other 150 are not read.
        long _limit = 200;
        try {
            // Placeholder indexes are 1-based, so 1 binds the single ? in the LIMIT clause;
            // binding must happen before the first step.
            _stmt.bindLong(1, _limit);
            int _columnIndexOfId = MediaUtils.getColumnIndexOrThrow(_stmt, "id");
            int _columnIndexOfState = MediaUtils.getColumnIndexOrThrow(_stmt, "state");
            int _columnIndexOfWorkerClassName = MediaUtils.getColumnIndexOrThrow(_stmt, "worker_class_name");
            int _columnIndexOfInputMergerClassName = MediaUtils.getColumnIndexOrThrow(_stmt, "input_merger_class_name");
            int _columnIndexOfInput = MediaUtils.getColumnIndexOrThrow(_stmt, "input");
            int _columnIndexOfOutput = MediaUtils.getColumnIndexOrThrow(_stmt, "output");
            int _columnIndexOfInitialDelay = MediaUtils.getColumnIndexOrThrow(_stmt, "initial_delay");
            int _columnIndexOfIntervalDuration = MediaUtils.getColumnIndexOrThrow(_stmt, "interval_duration");
            int _columnIndexOfFlexDuration = MediaUtils.getColumnIndexOrThrow(_stmt, "flex_duration");
            int _columnIndexOfRunAttemptCount = MediaUtils.getColumnIndexOrThrow(_stmt, "run_attempt_count");
            int _columnIndexOfBackoffPolicy = MediaUtils.getColumnIndexOrThrow(_stmt, "backoff_policy");
            int _columnIndexOfBackoffDelayDuration = MediaUtils.getColumnIndexOrThrow(_stmt, "backoff_delay_duration");
            int _columnIndexOfLastEnqueueTime = MediaUtils.getColumnIndexOrThrow(_stmt, "last_enqueue_time");
            int _columnIndexOfMinimumRetentionDuration = MediaUtils.getColumnIndexOrThrow(_stmt, "minimum_retention_duration");
            int _columnIndexOfScheduleRequestedAt = MediaUtils.getColumnIndexOrThrow(_stmt, "schedule_requested_at");
            int _columnIndexOfRunInForeground = MediaUtils.getColumnIndexOrThrow(_stmt, "run_in_foreground");
            int _columnIndexOfOutOfQuotaPolicy = MediaUtils.getColumnIndexOrThrow(_stmt, "out_of_quota_policy");
            int _columnIndexOfPeriodCount = MediaUtils.getColumnIndexOrThrow(_stmt, "period_count");
            int _columnIndexOfGeneration = MediaUtils.getColumnIndexOrThrow(_stmt, "generation");
            int _columnIndexOfNextScheduleTimeOverride = MediaUtils.getColumnIndexOrThrow(_stmt, "next_schedule_time_override");
            int _columnIndexOfNextScheduleTimeOverrideGeneration = MediaUtils.getColumnIndexOrThrow(_stmt, "next_schedule_time_override_generation");
            int _columnIndexOfStopReason = MediaUtils.getColumnIndexOrThrow(_stmt, "stop_reason");
            int _columnIndexOfTraceTag = MediaUtils.getColumnIndexOrThrow(_stmt, "trace_tag");
            int _columnIndexOfBackoffOnSystemInterruptions = MediaUtils.getColumnIndexOrThrow(_stmt, "backoff_on_system_interruptions");
            int _columnIndexOfRequiredNetworkType = MediaUtils.getColumnIndexOrThrow(_stmt, "required_network_type");
            int _columnIndexOfRequiredNetworkRequest = MediaUtils.getColumnIndexOrThrow(_stmt, "required_network_request");
            int _columnIndexOfRequiresCharging = MediaUtils.getColumnIndexOrThrow(_stmt, "requires_charging");
            int _columnIndexOfRequiresDeviceIdle = MediaUtils.getColumnIndexOrThrow(_stmt, "requires_device_idle");
            int _columnIndexOfRequiresBatteryNotLow = MediaUtils.getColumnIndexOrThrow(_stmt, "requires_battery_not_low");
            int _columnIndexOfRequiresStorageNotLow = MediaUtils.getColumnIndexOrThrow(_stmt, "requires_storage_not_low");
            int _columnIndexOfTriggerContentUpdateDelay = MediaUtils.getColumnIndexOrThrow(_stmt, "trigger_content_update_delay");
            int _columnIndexOfTriggerMaxContentDelay = MediaUtils.getColumnIndexOrThrow(_stmt, "trigger_max_content_delay");
            int _columnIndexOfContentUriTriggers = MediaUtils.getColumnIndexOrThrow(_stmt, "content_uri_triggers");
            // The loop below maps each row exactly as in getContentTriggerWork; only the WHERE,
            // ORDER and LIMIT clauses differ.
            ArrayList _result = new ArrayList();
            while (_stmt.step()) {
                String _tmpId = _stmt.getString(_columnIndexOfId);
                WorkState _tmpState = StringUtils.intToState((int) (_stmt.getLong(_columnIndexOfState)));
                String _tmpWorkerClassName = _stmt.getString(_columnIndexOfWorkerClassName);
                String _tmpInputMergerClassName = _stmt.getString(_columnIndexOfInputMergerClassName);
                byte[] _tmpInputBlob = _stmt.getBlob(_columnIndexOfInput);
                Data _tmpInput = FlowUtils.deserializeData(_tmpInputBlob);
                Data _tmpOutput = FlowUtils.deserializeData(_stmt.getBlob(_columnIndexOfOutput));
                long _tmpInitialDelay = _stmt.getLong(_columnIndexOfInitialDelay);
                long _tmpIntervalDuration = _stmt.getLong(_columnIndexOfIntervalDuration);
                long _tmpFlexDuration = _stmt.getLong(_columnIndexOfFlexDuration);
                int _tmpRunAttemptCount = (int) (_stmt.getLong(_columnIndexOfRunAttemptCount));
                BackoffPolicy _tmpBackoffPolicy = StringUtils.intToBackoffPolicy((int) (_stmt.getLong(_columnIndexOfBackoffPolicy)));
                long _tmpBackoffDelayDuration = _stmt.getLong(_columnIndexOfBackoffDelayDuration);
                long _tmpLastEnqueueTime = _stmt.getLong(_columnIndexOfLastEnqueueTime);
                long _tmpMinimumRetentionDuration = _stmt.getLong(_columnIndexOfMinimumRetentionDuration);
                long _tmpScheduleRequestedAt = _stmt.getLong(_columnIndexOfScheduleRequestedAt);
                boolean _tmpRunInForeground = (int) (_stmt.getLong(_columnIndexOfRunInForeground)) != 0;
                OutOfQuotaPolicy _tmpOutOfQuotaPolicy = StringUtils.intToOutOfQuotaPolicy((int) (_stmt.getLong(_columnIndexOfOutOfQuotaPolicy)));
                int _tmpPeriodCount = (int) (_stmt.getLong(_columnIndexOfPeriodCount));
                int _tmpGeneration = (int) (_stmt.getLong(_columnIndexOfGeneration));
                long _tmpNextScheduleTimeOverride = _stmt.getLong(_columnIndexOfNextScheduleTimeOverride);
                int _tmpNextScheduleTimeOverrideGeneration = (int) (_stmt.getLong(_columnIndexOfNextScheduleTimeOverrideGeneration));
                int _tmpStopReason = (int) (_stmt.getLong(_columnIndexOfStopReason));
                boolean _tmpTraceTagIsNull = _stmt.isNull(_columnIndexOfTraceTag);
                Boolean _tmpBackoffOnSystemInterruptions = null;
                String _tmpTraceTag = _tmpTraceTagIsNull ? null : _stmt.getString(_columnIndexOfTraceTag);
                Integer _tmpBackoffFlag;
                if (_stmt.isNull(_columnIndexOfBackoffOnSystemInterruptions)) {
                    _tmpBackoffFlag = null;
                } else {
                    _tmpBackoffFlag = (int) (_stmt.getLong(_columnIndexOfBackoffOnSystemInterruptions));
                }
                if (_tmpBackoffFlag != null) {
                    _tmpBackoffOnSystemInterruptions = _tmpBackoffFlag != 0;
                }
                NetworkType _tmpRequiredNetworkType = StringUtils.intToNetworkType((int) (_stmt.getLong(_columnIndexOfRequiredNetworkType)));
                NetworkRequestCompat _tmpRequiredNetworkRequest = StringUtils.deserializeIntArrays(_stmt.getBlob(_columnIndexOfRequiredNetworkRequest));
                boolean _tmpRequiresCharging = (int) (_stmt.getLong(_columnIndexOfRequiresCharging)) != 0;
                boolean _tmpRequiresDeviceIdle = (int) (_stmt.getLong(_columnIndexOfRequiresDeviceIdle)) != 0;
                boolean _tmpRequiresBatteryNotLow = (int) (_stmt.getLong(_columnIndexOfRequiresBatteryNotLow)) != 0;
                boolean _tmpRequiresStorageNotLow = (int) (_stmt.getLong(_columnIndexOfRequiresStorageNotLow)) != 0;
                long _tmpTriggerContentUpdateDelay = _stmt.getLong(_columnIndexOfTriggerContentUpdateDelay);
                long _tmpTriggerMaxContentDelay = _stmt.getLong(_columnIndexOfTriggerMaxContentDelay);
                LinkedHashSet _tmpContentUriTriggers = StringUtils.deserializeUriTriggers(_stmt.getBlob(_columnIndexOfContentUriTriggers));
                Constraints _tmpConstraints = new Constraints(_tmpRequiredNetworkRequest, _tmpRequiredNetworkType, _tmpRequiresCharging, _tmpRequiresDeviceIdle, _tmpRequiresBatteryNotLow, _tmpRequiresStorageNotLow, _tmpTriggerContentUpdateDelay, _tmpTriggerMaxContentDelay, _tmpContentUriTriggers);
                _result.add(new WorkSpec(_tmpId, _tmpState, _tmpWorkerClassName, _tmpInputMergerClassName, _tmpInput, _tmpOutput, _tmpInitialDelay, _tmpIntervalDuration, _tmpFlexDuration, _tmpConstraints, _tmpRunAttemptCount, _tmpBackoffPolicy, _tmpBackoffDelayDuration, _tmpLastEnqueueTime, _tmpMinimumRetentionDuration, _tmpScheduleRequestedAt, _tmpRunInForeground, _tmpOutOfQuotaPolicy, _tmpPeriodCount, _tmpGeneration, _tmpNextScheduleTimeOverride, _tmpNextScheduleTimeOverrideGeneration, _tmpStopReason, _tmpTraceTag, _tmpBackoffOnSystemInterruptions));
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Dispatches on kind and returns that branch's result as Object: a List, a String, a Boolean,
     * an Integer, Unit, null, or a library object. Callers must know which type their kind
     * returns, since nothing here checks it. Every branch casts value to the type it expects, so
     * passing the wrong kind of input throws ClassCastException.
     */
    @Override
    public final Object invoke(Object value) {
        // One try covers the whole switch, so failures from SQL, casts or parsing in any branch
        // all go through rethrow and reach the caller as the original throwable.
        try {
            int kind = this.kind;
            // Branches that run only for their side effect return this shared Unit instance
            // instead of null.
            Unit unit = Unit.INSTANCE;
            switch (kind){
                // Returns every saved publication as an OfflinePublication list, most recently
                // saved first by save_time_seconds.
                case 28: {
                    SqliteDatabase _connection28 = (SqliteDatabase) value;
                    _connection28.getClass();
                    String _sql28 = "SELECT * from publications_table ORDER BY save_time_seconds DESC";
                    SqliteStatement _stmt28 = _connection28.prepare(_sql28);
                    try {
                        int _columnIndexOfPublicationId = MediaUtils.getColumnIndexOrThrow(_stmt28, "publication_id");
                        int _columnIndexOfPublicationIssue = MediaUtils.getColumnIndexOrThrow(_stmt28, "publication_issue");
                        int _columnIndexOfPublicationVolume = MediaUtils.getColumnIndexOrThrow(_stmt28, "publication_volume");
                        int _columnIndexOfPublicationTitle = MediaUtils.getColumnIndexOrThrow(_stmt28, "publication_title");
                        int _columnIndexOfPublicationSubtitle = MediaUtils.getColumnIndexOrThrow(_stmt28, "publication_subtitle");
                        int _columnIndexOfPeriodicalId = MediaUtils.getColumnIndexOrThrow(_stmt28, "periodical_id");
                        int _columnIndexOfPeriodicalTitle = MediaUtils.getColumnIndexOrThrow(_stmt28, "periodical_title");
                        int _columnIndexOfUrl = MediaUtils.getColumnIndexOrThrow(_stmt28, "url");
                        int _columnIndexOfTitleImage = MediaUtils.getColumnIndexOrThrow(_stmt28, "title_image");
                        int _columnIndexOfPublishDate = MediaUtils.getColumnIndexOrThrow(_stmt28, "publish_date");
                        int _columnIndexOfSaveTimeSeconds = MediaUtils.getColumnIndexOrThrow(_stmt28, "save_time_seconds");
                        int _columnIndexOfFileSizeKb = MediaUtils.getColumnIndexOrThrow(_stmt28, "file_size_kb");
                        int _columnIndexOfLastReadPageHash = MediaUtils.getColumnIndexOrThrow(_stmt28, "last_read_page_hash");
                        int _columnIndexOfLastReadingYPosition = MediaUtils.getColumnIndexOrThrow(_stmt28, "last_reading_y_position");
                        ArrayList _result28 = new ArrayList();
                        while (_stmt28.step()) {
                            String _tmpPublicationId;
                            _tmpPublicationId = _stmt28.getString(_columnIndexOfPublicationId);
                            String _tmpPublicationIssue;
                            _tmpPublicationIssue = _stmt28.getString(_columnIndexOfPublicationIssue);
                            String _tmpPublicationVolume;
                            _tmpPublicationVolume = _stmt28.getString(_columnIndexOfPublicationVolume);
                            String _tmpPublicationTitle;
                            _tmpPublicationTitle = _stmt28.getString(_columnIndexOfPublicationTitle);
                            String _tmpPublicationSubtitle;
                            _tmpPublicationSubtitle = _stmt28.getString(_columnIndexOfPublicationSubtitle);
                            String _tmpPeriodicalId;
                            _tmpPeriodicalId = _stmt28.getString(_columnIndexOfPeriodicalId);
                            String _tmpPeriodicalTitle;
                            _tmpPeriodicalTitle = _stmt28.getString(_columnIndexOfPeriodicalTitle);
                            String _tmpUrl;
                            _tmpUrl = _stmt28.getString(_columnIndexOfUrl);
                            String _tmpTitleImage;
                            _tmpTitleImage = _stmt28.getString(_columnIndexOfTitleImage);
                            int _tmpPublishDate;
                            // publish_date, save_time_seconds, file_size_kb and
                            // last_reading_y_position are narrowed from long to int, so values
                            // beyond the int range would wrap.
                            _tmpPublishDate = (int) (_stmt28.getLong(_columnIndexOfPublishDate));
                            int _tmpSaveTimeSeconds;
                            _tmpSaveTimeSeconds = (int) (_stmt28.getLong(_columnIndexOfSaveTimeSeconds));
                            int _tmpFileSizeKb;
                            _tmpFileSizeKb = (int) (_stmt28.getLong(_columnIndexOfFileSizeKb));
                            String _tmpLastReadPageHash;
                            _tmpLastReadPageHash = _stmt28.getString(_columnIndexOfLastReadPageHash);
                            int _tmpLastReadingYPosition;
                            _tmpLastReadingYPosition = (int) (_stmt28.getLong(_columnIndexOfLastReadingYPosition));
                            OfflinePublication _item28;
                            // The fourteen values go into the constructor in column order; none of
                            // them is checked for NULL first, so a NULL text column is passed on
                            // as whatever getString returns for it.
                            _item28 = new OfflinePublication(_tmpPublicationId, _tmpPublicationIssue, _tmpPublicationVolume, _tmpPublicationTitle, _tmpPublicationSubtitle, _tmpPeriodicalId, _tmpPeriodicalTitle, _tmpUrl, _tmpTitleImage, _tmpPublishDate, _tmpSaveTimeSeconds, _tmpFileSizeKb, _tmpLastReadPageHash, _tmpLastReadingYPosition);
                            _result28.add(_item28);
                        }
                        return _result28;
                    } finally {
                        _stmt28.close();
                    }
                }
                // Formats one byte as exactly two lowercase hex digits. For 10 the result is "0a",
                // and for -1 the formatter adds 256 to negative byte values, giving "ff". A null
                // Byte is formatted as "null" instead of failing.
                case 27: {
                    Byte byteValue = (Byte) value;
                    // Arrays.copyOf builds a one-element Object array, which String.format takes
                    // as its argument list, the same as passing the byte directly.
                    String hex = String.format("%02x", Arrays.copyOf(new Object[]{byteValue}, 1));
                    return hex;
                }
                // Logs how a job ended and returns Unit. A CancellationException gets its own
                // message; any other throwable is appended to the second message by its toString.
                case 26: {
                    Throwable cause = (Throwable) value;
                    // A null cause is not a CancellationException, so it takes the second branch
                    // and is logged as "null".
                    if (cause instanceof CancellationException) {
                        Log.d("AudioCoverCachingLoader", "job was cancelled");
                    } else {
                        Log.d("AudioCoverCachingLoader", "job was otherwise completed: " + cause);
                    }
                    return unit;
                }
                // Removes every row from denied_urls_table and returns Unit; one step runs the
                // DELETE, and no rows are read back.
                case 25: {
                    SqliteDatabase _connection26 = (SqliteDatabase) value;
                    _connection26.getClass();
                    String _sql26 = "DELETE FROM denied_urls_table";
                    SqliteStatement _stmt26 = _connection26.prepare(_sql26);
                    try {
                        _stmt26.step();
                    } finally {
                        _stmt26.close();
                    }
                    return unit;
                }
                // Returns every stored DeniedUrl in whatever order SQLite yields, since the query
                // has no ORDER BY.
                case 24: {
                    SqliteDatabase _connection25 = (SqliteDatabase) value;
                    _connection25.getClass();
                    String _sql25 = "SELECT * from denied_urls_table";
                    SqliteStatement _stmt25 = _connection25.prepare(_sql25);
                    try {
                        int _columnIndexOfId = MediaUtils.getColumnIndexOrThrow(_stmt25, "id");
                        int _columnIndexOfUrl = MediaUtils.getColumnIndexOrThrow(_stmt25, "url");
                        int _columnIndexOfUrlType = MediaUtils.getColumnIndexOrThrow(_stmt25, "url_type");
                        int _columnIndexOfFallbackUrl = MediaUtils.getColumnIndexOrThrow(_stmt25, "fallback_url");
                        ArrayList _result25 = new ArrayList();
                        while (_stmt25.step()) {
                            long _tmpId;
                            _tmpId = _stmt25.getLong(_columnIndexOfId);
                            String _tmpUrl;
                            _tmpUrl = _stmt25.getString(_columnIndexOfUrl);
                            String _tmpUrlType;
                            _tmpUrlType = _stmt25.getString(_columnIndexOfUrlType);
                            String _tmpFallbackUrl;
                            // fallback_url is the only nullable column read here; a NULL becomes a
                            // Java null in the DeniedUrl, while url and url_type are read without
                            // a check.
                            if (!_stmt25.isNull(_columnIndexOfFallbackUrl)) {
                                _tmpFallbackUrl = _stmt25.getString(_columnIndexOfFallbackUrl);
                            } else {
                                _tmpFallbackUrl = null;
                            }
                            DeniedUrl _item25;
                            _item25 = new DeniedUrl(_tmpId, _tmpUrl, _tmpUrlType, _tmpFallbackUrl);
                            _result25.add(_item25);
                        }
                        return _result25;
                    } finally {
                        _stmt25.close();
                    }
                }
                // Narrows a Result to its Success form: a Success is returned as it is, and any
                // other Result, or null, gives null.
                case 23: {
                    Result result = (Result) value;
                    Object success = result instanceof Success ? (Success) result : null;
					return success;
                }
                // Returns the task's name; getClass throws NullPointerException when the task is
                // null.
                case 22: {
                    PlenigoTask task = (PlenigoTask) value;
					task.getClass();
					return task.getTaskName();
                }
                // Sets schedule_requested_at to -1 on every row whose state is not 2, 3 or 5, then
                // returns how many rows changed. Such rows then match the -1 filter of
                // getContentTriggerWork and drop out of case 14, which asks for
                // schedule_requested_at<>-1.
                case 21: {
                    SqliteDatabase _connection21 = (SqliteDatabase) value;
                    _connection21.getClass();
					String _sql21 = "UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)";
					SqliteStatement _stmt21 = _connection21.prepare(_sql21);
					try {
						_stmt21.step();
						// The changed-row count is read after step and before close, on the same
						// connection, so it refers to this UPDATE; for example, four rows updated
						// gives 4 as an Integer.
						int _changes21 = PublicationIdHelper.getChangedRowCount(_connection21);
						return _changes21;
                    } finally {
						_stmt21.close();
					}
                }
                // Delegates to getEnqueuedWorkLimited, the oldest 200 rows with state 0.
                case 20:
					return getEnqueuedWorkLimited(value);
                // Returns a Boolean telling whether any row has a state other than 2, 3 or 5.
                // COUNT(*) > 0 yields 1 or 0 in a single row, so LIMIT 1 does not change the
                // result.
                case 19: {
                    SqliteDatabase _connection19 = (SqliteDatabase) value;
					_connection19.getClass();
					String _sql19 = "SELECT COUNT(*) > 0 FROM workspec WHERE state NOT IN (2, 3, 5) LIMIT 1";
					SqliteStatement _stmt19 = _connection19.prepare(_sql19);
					try {
						boolean _result19;
						// Both the step and a non-zero value are needed for true; if no row came
						// back, or the value is 0, the result is false.
						if (_stmt19.step() && (int) (_stmt19.getLong(0)) != 0) {
							_result19 = true;
						} else {
							_result19 = false;
						}
						return _result19;
                    } finally {
						_stmt19.close();
					}
                }
                // Counts rows with a non-empty content_uri_triggers blob and a state other than 2,
                // 3 or 5, and returns the count as an Integer.
                case 18: {
                    SqliteDatabase _connection18 = (SqliteDatabase) value;
					_connection18.getClass();
					String _sql18 = "Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)";
					SqliteStatement _stmt18 = _connection18.prepare(_sql18);
					try {
						int _result18;
						// COUNT always yields one row, so the 0 fallback only matters if step
						// returns no row.
						if (_stmt18.step()) {
							_result18 = (int) (_stmt18.getLong(0));
						} else {
							_result18 = 0;
						}
						return _result18;
                    } finally {
						_stmt18.close();
					}
                }
                // Delegates to getContentTriggerWork.
                case 17:
					return getContentTriggerWork(value);
                // Returns the ids of rows with a state other than 2, 3 or 5 that carry one fixed
                // tag in worktag. An id with that tag listed twice still appears once, since IN
                // tests membership.
                case 16: {
                    SqliteDatabase _connection16 = (SqliteDatabase) value;
					_connection16.getClass();
					String _sql16 = "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM worktag WHERE tag=?)";
					SqliteStatement _stmt16 = _connection16.prepare(_sql16);
					try {
						// The tag is bound as a parameter, not pasted into the SQL, and must be
						// bound before the first step.
						String _tag16 = "offline_ping_sender_work";
						_stmt16.bindString(1, _tag16);
						ArrayList _result16 = new ArrayList();
						while (_stmt16.step()) {
							// Only the id column is selected, so column 0 is read directly without
							// a name lookup.
							String _item16 = _stmt16.getString(0);
							_result16.add(_item16);
                        }
						return _result16;
                    } finally {
						_stmt16.close();
					}
                }
                // Returns every row whose state is 1 as a WorkSpec list. There is no ORDER BY, so
                // callers must not rely on row order. The mapping matches getContentTriggerWork,
                // written with explicit if blocks instead of comparisons.
                case 15: {
                    SqliteDatabase _connection15 = (SqliteDatabase) value;
					_connection15.getClass();
					String _sql15 = "SELECT * FROM workspec WHERE state=1";
					SqliteStatement _stmt15 = _connection15.prepare(_sql15);
					try {
						int id = MediaUtils.getColumnIndexOrThrow(_stmt15, "id");
						int state = MediaUtils.getColumnIndexOrThrow(_stmt15, "state");
						int workerClassName = MediaUtils.getColumnIndexOrThrow(_stmt15, "worker_class_name");
						int inputMergerClassName = MediaUtils.getColumnIndexOrThrow(_stmt15, "input_merger_class_name");
						int input = MediaUtils.getColumnIndexOrThrow(_stmt15, "input");
						int output = MediaUtils.getColumnIndexOrThrow(_stmt15, "output");
						int initialDelay = MediaUtils.getColumnIndexOrThrow(_stmt15, "initial_delay");
						int intervalDuration = MediaUtils.getColumnIndexOrThrow(_stmt15, "interval_duration");
						int flexDuration = MediaUtils.getColumnIndexOrThrow(_stmt15, "flex_duration");
						int runAttemptCount = MediaUtils.getColumnIndexOrThrow(_stmt15, "run_attempt_count");
						int backoffPolicy = MediaUtils.getColumnIndexOrThrow(_stmt15, "backoff_policy");
						int backoffDelayDuration = MediaUtils.getColumnIndexOrThrow(_stmt15, "backoff_delay_duration");
						int lastEnqueueTime = MediaUtils.getColumnIndexOrThrow(_stmt15, "last_enqueue_time");
						int minimumRetentionDuration = MediaUtils.getColumnIndexOrThrow(_stmt15, "minimum_retention_duration");
						int scheduleRequestedAt = MediaUtils.getColumnIndexOrThrow(_stmt15, "schedule_requested_at");
						int runInForeground = MediaUtils.getColumnIndexOrThrow(_stmt15, "run_in_foreground");
						int outOfQuotaPolicy = MediaUtils.getColumnIndexOrThrow(_stmt15, "out_of_quota_policy");
						int periodCount = MediaUtils.getColumnIndexOrThrow(_stmt15, "period_count");
						int generation = MediaUtils.getColumnIndexOrThrow(_stmt15, "generation");
						int nextScheduleTimeOverride = MediaUtils.getColumnIndexOrThrow(_stmt15, "next_schedule_time_override");
						int nextScheduleTimeOverrideGeneration = MediaUtils.getColumnIndexOrThrow(_stmt15, "next_schedule_time_override_generation");
						int stopReason = MediaUtils.getColumnIndexOrThrow(_stmt15, "stop_reason");
						int traceTag = MediaUtils.getColumnIndexOrThrow(_stmt15, "trace_tag");
						int backoffOnSystemInterruptions = MediaUtils.getColumnIndexOrThrow(_stmt15, "backoff_on_system_interruptions");
						int requiredNetworkType = MediaUtils.getColumnIndexOrThrow(_stmt15, "required_network_type");
						int requiredNetworkRequest = MediaUtils.getColumnIndexOrThrow(_stmt15, "required_network_request");
						int requiresCharging = MediaUtils.getColumnIndexOrThrow(_stmt15, "requires_charging");
						int requiresDeviceIdle = MediaUtils.getColumnIndexOrThrow(_stmt15, "requires_device_idle");
						int requiresBatteryNotLow = MediaUtils.getColumnIndexOrThrow(_stmt15, "requires_battery_not_low");
						int requiresStorageNotLow = MediaUtils.getColumnIndexOrThrow(_stmt15, "requires_storage_not_low");
						int triggerContentUpdateDelay = MediaUtils.getColumnIndexOrThrow(_stmt15, "trigger_content_update_delay");
						int triggerMaxContentDelay = MediaUtils.getColumnIndexOrThrow(_stmt15, "trigger_max_content_delay");
						int contentUriTriggers = MediaUtils.getColumnIndexOrThrow(_stmt15, "content_uri_triggers");
						ArrayList _result = new ArrayList();
						while (_stmt15.step()) {
							String rowId = _stmt15.getString(id);
							WorkState rowState = StringUtils.intToState((int) (_stmt15.getLong(state)));
							String rowWorkerClassName = _stmt15.getString(workerClassName);
							String rowInputMergerClassName = _stmt15.getString(inputMergerClassName);
							byte[] blob = _stmt15.getBlob(input);
							Data rowInput = FlowUtils.deserializeData(blob);
							Data rowOutput = FlowUtils.deserializeData(_stmt15.getBlob(output));
							long rowInitialDelay = _stmt15.getLong(initialDelay);
							long rowIntervalDuration = _stmt15.getLong(intervalDuration);
							long rowFlexDuration = _stmt15.getLong(flexDuration);
							int rowRunAttemptCount = (int) (_stmt15.getLong(runAttemptCount));
							BackoffPolicy rowBackoffPolicy = StringUtils.intToBackoffPolicy((int) (_stmt15.getLong(backoffPolicy)));
							long rowBackoffDelayDuration = _stmt15.getLong(backoffDelayDuration);
							long rowLastEnqueueTime = _stmt15.getLong(lastEnqueueTime);
							long rowMinimumRetentionDuration = _stmt15.getLong(minimumRetentionDuration);
							long rowScheduleRequestedAt = _stmt15.getLong(scheduleRequestedAt);
							// The raw long is narrowed to int before the zero test, so only the
							// low 32 bits decide the flag; 1 gives true and 0 gives false.
							long runInForegroundFlag = _stmt15.getLong(runInForeground);
							boolean rowRunInForeground = false;
							if ((int) runInForegroundFlag != 0) {
								rowRunInForeground = true;
                            }
							OutOfQuotaPolicy rowOutOfQuotaPolicy = StringUtils.intToOutOfQuotaPolicy((int) (_stmt15.getLong(outOfQuotaPolicy)));
							int rowPeriodCount = (int) (_stmt15.getLong(periodCount));
							int rowGeneration = (int) (_stmt15.getLong(generation));
							long rowNextScheduleTimeOverride = _stmt15.getLong(nextScheduleTimeOverride);
							int rowNextScheduleTimeOverrideGeneration = (int) (_stmt15.getLong(nextScheduleTimeOverrideGeneration));
							int rowStopReason = (int) (_stmt15.getLong(stopReason));
							// A NULL trace_tag leaves rowTraceTag null; getString is only called
							// when the column holds a value.
							boolean isNull = _stmt15.isNull(traceTag);
							String rowTraceTag = null;
							if (!isNull) {
								rowTraceTag = _stmt15.getString(traceTag);
                            }
							// Same three-way rule as in getContentTriggerWork: NULL stays null, 0
							// becomes false, anything else becomes true.
							Boolean rowBackoffOnSystemInterruptions = null;
							Integer backoffFlag = null;
							boolean backoffIsNull = _stmt15.isNull(backoffOnSystemInterruptions);
							if (!backoffIsNull) {
								backoffFlag = (int) (_stmt15.getLong(backoffOnSystemInterruptions));
                            }
							if (backoffFlag != null) {
								rowBackoffOnSystemInterruptions = Boolean.valueOf(backoffFlag != 0);
                            }
							NetworkType rowRequiredNetworkType = StringUtils.intToNetworkType((int) (_stmt15.getLong(requiredNetworkType)));
							NetworkRequestCompat rowRequiredNetworkRequest = StringUtils.deserializeIntArrays(_stmt15.getBlob(requiredNetworkRequest));
							boolean rowRequiresCharging = false;
							if ((int) (_stmt15.getLong(requiresCharging)) != 0) {
								rowRequiresCharging = true;
                            }
							boolean rowRequiresDeviceIdle = false;
							if ((int) (_stmt15.getLong(requiresDeviceIdle)) != 0) {
								rowRequiresDeviceIdle = true;
                            }
							boolean rowRequiresBatteryNotLow = false;
							if ((int) (_stmt15.getLong(requiresBatteryNotLow)) != 0) {
								rowRequiresBatteryNotLow = true;
                            }
							boolean rowRequiresStorageNotLow = false;
							if ((int) (_stmt15.getLong(requiresStorageNotLow)) != 0) {
								rowRequiresStorageNotLow = true;
                            }
							long rowTriggerContentUpdateDelay = _stmt15.getLong(triggerContentUpdateDelay);
							long rowTriggerMaxContentDelay = _stmt15.getLong(triggerMaxContentDelay);
							LinkedHashSet contentUriSet = StringUtils.deserializeUriTriggers(_stmt15.getBlob(contentUriTriggers));
							// Constraints is built first and passed whole to WorkSpec, in the same
							// argument order as the other mappers.
							Constraints rowConstraints = new Constraints(rowRequiredNetworkRequest, rowRequiredNetworkType, rowRequiresCharging, rowRequiresDeviceIdle, rowRequiresBatteryNotLow, rowRequiresStorageNotLow, rowTriggerContentUpdateDelay, rowTriggerMaxContentDelay, contentUriSet);
							WorkSpec _item = new WorkSpec(rowId, rowState, rowWorkerClassName, rowInputMergerClassName, rowInput, rowOutput, rowInitialDelay, rowIntervalDuration, rowFlexDuration, rowConstraints, rowRunAttemptCount, rowBackoffPolicy, rowBackoffDelayDuration, rowLastEnqueueTime, rowMinimumRetentionDuration, rowScheduleRequestedAt, rowRunInForeground, rowOutOfQuotaPolicy, rowPeriodCount, rowGeneration, rowNextScheduleTimeOverride, rowNextScheduleTimeOverrideGeneration, rowStopReason, rowTraceTag, rowBackoffOnSystemInterruptions);
							_result.add(_item);
                        }
						return _result;
                    } finally {
						_stmt15.close();
					}
                }
                // Returns WorkSpec rows whose state is 0 and whose schedule_requested_at is set to
                // something other than -1. Among state-0 rows this is the reverse of the -1 test
                // used by getContentTriggerWork, except that a NULL schedule_requested_at matches
                // neither query.
                case 14: {
                    SqliteDatabase _connection10 = (SqliteDatabase) value;
					_connection10.getClass();
					String _sql10 = "SELECT * FROM workspec WHERE state=0 AND schedule_requested_at<>-1";
					SqliteStatement _stmt10 = _connection10.prepare(_sql10);
					try {
						int _columnIndexOfId = MediaUtils.getColumnIndexOrThrow(_stmt10, "id");
						int _columnIndexOfState = MediaUtils.getColumnIndexOrThrow(_stmt10, "state");
						int _columnIndexOfWorkerClassName = MediaUtils.getColumnIndexOrThrow(_stmt10, "worker_class_name");
						int _columnIndexOfInputMergerClassName = MediaUtils.getColumnIndexOrThrow(_stmt10, "input_merger_class_name");
						int _columnIndexOfInput = MediaUtils.getColumnIndexOrThrow(_stmt10, "input");
						int _columnIndexOfOutput = MediaUtils.getColumnIndexOrThrow(_stmt10, "output");
						int _columnIndexOfInitialDelay = MediaUtils.getColumnIndexOrThrow(_stmt10, "initial_delay");
						int _columnIndexOfIntervalDuration = MediaUtils.getColumnIndexOrThrow(_stmt10, "interval_duration");
						int _columnIndexOfFlexDuration = MediaUtils.getColumnIndexOrThrow(_stmt10, "flex_duration");
						int _columnIndexOfRunAttemptCount = MediaUtils.getColumnIndexOrThrow(_stmt10, "run_attempt_count");
						int _columnIndexOfBackoffPolicy = MediaUtils.getColumnIndexOrThrow(_stmt10, "backoff_policy");
						int _columnIndexOfBackoffDelayDuration = MediaUtils.getColumnIndexOrThrow(_stmt10, "backoff_delay_duration");
						int _columnIndexOfLastEnqueueTime = MediaUtils.getColumnIndexOrThrow(_stmt10, "last_enqueue_time");
						int _columnIndexOfMinimumRetentionDuration = MediaUtils.getColumnIndexOrThrow(_stmt10, "minimum_retention_duration");
						int _columnIndexOfScheduleRequestedAt = MediaUtils.getColumnIndexOrThrow(_stmt10, "schedule_requested_at");
						int _columnIndexOfRunInForeground = MediaUtils.getColumnIndexOrThrow(_stmt10, "run_in_foreground");
						int _columnIndexOfOutOfQuotaPolicy = MediaUtils.getColumnIndexOrThrow(_stmt10, "out_of_quota_policy");
						int _columnIndexOfPeriodCount = MediaUtils.getColumnIndexOrThrow(_stmt10, "period_count");
						int _columnIndexOfGeneration = MediaUtils.getColumnIndexOrThrow(_stmt10, "generation");
						int _columnIndexOfNextScheduleTimeOverride = MediaUtils.getColumnIndexOrThrow(_stmt10, "next_schedule_time_override");
						int _columnIndexOfNextScheduleTimeOverrideGeneration = MediaUtils.getColumnIndexOrThrow(_stmt10, "next_schedule_time_override_generation");
						int _columnIndexOfStopReason = MediaUtils.getColumnIndexOrThrow(_stmt10, "stop_reason");
						int _columnIndexOfTraceTag = MediaUtils.getColumnIndexOrThrow(_stmt10, "trace_tag");
						int _columnIndexOfBackoffOnSystemInterruptions = MediaUtils.getColumnIndexOrThrow(_stmt10, "backoff_on_system_interruptions");
						int _columnIndexOfRequiredNetworkType = MediaUtils.getColumnIndexOrThrow(_stmt10, "required_network_type");
						int _columnIndexOfRequiredNetworkRequest = MediaUtils.getColumnIndexOrThrow(_stmt10, "required_network_request");
						int _columnIndexOfRequiresCharging = MediaUtils.getColumnIndexOrThrow(_stmt10, "requires_charging");
						int _columnIndexOfRequiresDeviceIdle = MediaUtils.getColumnIndexOrThrow(_stmt10, "requires_device_idle");
						int _columnIndexOfRequiresBatteryNotLow = MediaUtils.getColumnIndexOrThrow(_stmt10, "requires_battery_not_low");
						int _columnIndexOfRequiresStorageNotLow = MediaUtils.getColumnIndexOrThrow(_stmt10, "requires_storage_not_low");
						int _columnIndexOfTriggerContentUpdateDelay = MediaUtils.getColumnIndexOrThrow(_stmt10, "trigger_content_update_delay");
						int _columnIndexOfTriggerMaxContentDelay = MediaUtils.getColumnIndexOrThrow(_stmt10, "trigger_max_content_delay");
						int _columnIndexOfContentUriTriggers = MediaUtils.getColumnIndexOrThrow(_stmt10, "content_uri_triggers");
						ArrayList _result10 = new ArrayList();
						while (_stmt10.step()) {
							String _item10;
							// Despite its name, _item10 holds the row id; the finished WorkSpec is
							// built as _item10_1 below.
							_item10 = _stmt10.getString(_columnIndexOfId);
							WorkState _tmpState;
							_tmpState = StringUtils.intToState((int) (_stmt10.getLong(_columnIndexOfState)));
							String _tmpWorkerClassName;
							_tmpWorkerClassName = _stmt10.getString(_columnIndexOfWorkerClassName);
							String _tmpInputMergerClassName;
							_tmpInputMergerClassName = _stmt10.getString(_columnIndexOfInputMergerClassName);
							byte[] _tmpInputBlob;
							_tmpInputBlob = _stmt10.getBlob(_columnIndexOfInput);
							Data _tmpInput;
							_tmpInput = FlowUtils.deserializeData(_tmpInputBlob);
							byte[] _tmpOutputBlob;
							_tmpOutputBlob = _stmt10.getBlob(_columnIndexOfOutput);
							Data _tmpOutput;
							_tmpOutput = FlowUtils.deserializeData(_tmpOutputBlob);
							long _tmpInitialDelay;
							_tmpInitialDelay = _stmt10.getLong(_columnIndexOfInitialDelay);
							long _tmpIntervalDuration;
							_tmpIntervalDuration = _stmt10.getLong(_columnIndexOfIntervalDuration);
							long _tmpFlexDuration;
							_tmpFlexDuration = _stmt10.getLong(_columnIndexOfFlexDuration);
							int _tmpRunAttemptCount;
							_tmpRunAttemptCount = (int) (_stmt10.getLong(_columnIndexOfRunAttemptCount));
							BackoffPolicy _tmpBackoffPolicy;
							_tmpBackoffPolicy = StringUtils.intToBackoffPolicy((int) (_stmt10.getLong(_columnIndexOfBackoffPolicy)));
							long _tmpBackoffDelayDuration;
							_tmpBackoffDelayDuration = _stmt10.getLong(_columnIndexOfBackoffDelayDuration);
							long _tmpLastEnqueueTime;
							_tmpLastEnqueueTime = _stmt10.getLong(_columnIndexOfLastEnqueueTime);
							long _tmpMinimumRetentionDuration;
							_tmpMinimumRetentionDuration = _stmt10.getLong(_columnIndexOfMinimumRetentionDuration);
							long _tmpScheduleRequestedAt;
							_tmpScheduleRequestedAt = _stmt10.getLong(_columnIndexOfScheduleRequestedAt);
							boolean _tmpRunInForeground;
							_tmpRunInForeground = (int) (_stmt10.getLong(_columnIndexOfRunInForeground)) != 0;
							OutOfQuotaPolicy _tmpOutOfQuotaPolicy;
							_tmpOutOfQuotaPolicy = StringUtils.intToOutOfQuotaPolicy((int) (_stmt10.getLong(_columnIndexOfOutOfQuotaPolicy)));
							int _tmpPeriodCount;
							_tmpPeriodCount = (int) (_stmt10.getLong(_columnIndexOfPeriodCount));
							int _tmpGeneration;
							_tmpGeneration = (int) (_stmt10.getLong(_columnIndexOfGeneration));
							long _tmpNextScheduleTimeOverride;
							_tmpNextScheduleTimeOverride = _stmt10.getLong(_columnIndexOfNextScheduleTimeOverride);
							int _tmpNextScheduleTimeOverrideGeneration;
							_tmpNextScheduleTimeOverrideGeneration = (int) (_stmt10.getLong(_columnIndexOfNextScheduleTimeOverrideGeneration));
							int _tmpStopReason;
							_tmpStopReason = (int) (_stmt10.getLong(_columnIndexOfStopReason));
							String _tmpTraceTag;
							if (_stmt10.isNull(_columnIndexOfTraceTag)) {
								_tmpTraceTag = null;
							} else {
								_tmpTraceTag = _stmt10.getString(_columnIndexOfTraceTag);
                            }
							Integer _tmpBackoffFlag;
							if (_stmt10.isNull(_columnIndexOfBackoffOnSystemInterruptions)) {
								_tmpBackoffFlag = null;
							} else {
								_tmpBackoffFlag = (int) (_stmt10.getLong(_columnIndexOfBackoffOnSystemInterruptions));
                            }
							Boolean _tmpBackoffOnSystemInterruptions;
							// A null flag keeps the Boolean null; otherwise 0 maps to false and
							// any other value to true, matching the other mappers.
							_tmpBackoffOnSystemInterruptions = _tmpBackoffFlag == null ? null : Boolean.valueOf(_tmpBackoffFlag != 0);
							NetworkType _tmpRequiredNetworkType;
							_tmpRequiredNetworkType = StringUtils.intToNetworkType((int) (_stmt10.getLong(_columnIndexOfRequiredNetworkType)));
							NetworkRequestCompat _tmpRequiredNetworkRequest;
							byte[] _tmpNetworkRequestBlob;
							_tmpNetworkRequestBlob = _stmt10.getBlob(_columnIndexOfRequiredNetworkRequest);
							// The blob is read into its own variable first and then parsed, with
							// the same result as the inline form used elsewhere.
							_tmpRequiredNetworkRequest = StringUtils.deserializeIntArrays(_tmpNetworkRequestBlob);
							boolean _tmpRequiresCharging;
							_tmpRequiresCharging = (int) (_stmt10.getLong(_columnIndexOfRequiresCharging)) != 0;
							boolean _tmpRequiresDeviceIdle;
							_tmpRequiresDeviceIdle = (int) (_stmt10.getLong(_columnIndexOfRequiresDeviceIdle)) != 0;
							boolean _tmpRequiresBatteryNotLow;
							_tmpRequiresBatteryNotLow = (int) (_stmt10.getLong(_columnIndexOfRequiresBatteryNotLow)) != 0;
							boolean _tmpRequiresStorageNotLow;
							_tmpRequiresStorageNotLow = (int) (_stmt10.getLong(_columnIndexOfRequiresStorageNotLow)) != 0;
							long _tmpTriggerContentUpdateDelay;
							_tmpTriggerContentUpdateDelay = _stmt10.getLong(_columnIndexOfTriggerContentUpdateDelay);
							long _tmpTriggerMaxContentDelay;
							_tmpTriggerMaxContentDelay = _stmt10.getLong(_columnIndexOfTriggerMaxContentDelay);
							LinkedHashSet _tmpContentUriTriggers;
							byte[] _tmpContentUriBlob;
							_tmpContentUriBlob = _stmt10.getBlob(_columnIndexOfContentUriTriggers);
							_tmpContentUriTriggers = StringUtils.deserializeUriTriggers(_tmpContentUriBlob);
							Constraints _tmpConstraints;
							_tmpConstraints = new Constraints(_tmpRequiredNetworkRequest, _tmpRequiredNetworkType, _tmpRequiresCharging, _tmpRequiresDeviceIdle, _tmpRequiresBatteryNotLow, _tmpRequiresStorageNotLow, _tmpTriggerContentUpdateDelay, _tmpTriggerMaxContentDelay, _tmpContentUriTriggers);
							WorkSpec _item10_1;
							_item10_1 = new WorkSpec(_item10, _tmpState, _tmpWorkerClassName, _tmpInputMergerClassName, _tmpInput, _tmpOutput, _tmpInitialDelay, _tmpIntervalDuration, _tmpFlexDuration, _tmpConstraints, _tmpRunAttemptCount, _tmpBackoffPolicy, _tmpBackoffDelayDuration, _tmpLastEnqueueTime, _tmpMinimumRetentionDuration, _tmpScheduleRequestedAt, _tmpRunInForeground, _tmpOutOfQuotaPolicy, _tmpPeriodCount, _tmpGeneration, _tmpNextScheduleTimeOverride, _tmpNextScheduleTimeOverrideGeneration, _tmpStopReason, _tmpTraceTag, _tmpBackoffOnSystemInterruptions);
							// Each WorkSpec is added in row order; with no ORDER BY in the query,
							// that order is whatever SQLite returns.
							_result10.add(_item10_1);
                        }
						return _result10;
                    } finally {
						_stmt10.close();
					}
                }
                // Deletes every WorkProgress row and returns Unit; a table that is already empty
                // is not an error.
                case 13: {
                    SqliteDatabase _connection9 = (SqliteDatabase) value;
					_connection9.getClass();
					String _sql9 = "DELETE FROM WorkProgress";
					SqliteStatement _stmt9 = _connection9.prepare(_sql9);
					try {
						_stmt9.step();
                    } finally {
						_stmt9.close();
					}
					return unit;
                }
                // Returns the distinct work_spec_id values found in SystemIdInfo. DISTINCT removes
                // repeats, so an id with several rows appears once.
                case 12: {
                    SqliteDatabase _connection8 = (SqliteDatabase) value;
					_connection8.getClass();
					String _sql8 = "SELECT DISTINCT work_spec_id FROM SystemIdInfo";
					SqliteStatement _stmt8 = _connection8.prepare(_sql8);
					try {
						ArrayList _result8 = new ArrayList();
						while (_stmt8.step()) {
							String _item8;
							_item8 = _stmt8.getString(0);
							_result8.add(_item8);
                        }
						return _result8;
                    } finally {
						_stmt8.close();
					}
                }
                // Returns the BannerNotification with the smallest timestamp_seconds, or null when
                // the table is empty. Rows sharing the smallest timestamp are tied, and SQL does
                // not fix which of them LIMIT 1 picks.
                case 11: {
                    SqliteDatabase _connection7 = (SqliteDatabase) value;
					_connection7.getClass();
					String _sql7 = "SELECT * from banner_notifications_table ORDER BY timestamp_seconds ASC LIMIT 1";
					SqliteStatement _stmt7 = _connection7.prepare(_sql7);
					try {
						int _columnIndexOfBannerId = MediaUtils.getColumnIndexOrThrow(_stmt7, "banner_id");
						int _columnIndexOfBannerType = MediaUtils.getColumnIndexOrThrow(_stmt7, "banner_type");
						int _columnIndexOfAutoDismiss = MediaUtils.getColumnIndexOrThrow(_stmt7, "auto_dismiss");
						int _columnIndexOfAutoDismissSeconds = MediaUtils.getColumnIndexOrThrow(_stmt7, "auto_dismiss_seconds");
						int _columnIndexOfTextField = MediaUtils.getColumnIndexOrThrow(_stmt7, "text_field");
						int _columnIndexOfTimestampSeconds = MediaUtils.getColumnIndexOrThrow(_stmt7, "timestamp_seconds");
						BannerNotification _result7;
						// Only one step is made, since LIMIT 1 allows at most a single row.
						if (_stmt7.step()) {
							String _tmpBannerId;
							_tmpBannerId = _stmt7.getString(_columnIndexOfBannerId);
							String _tmpBannerType;
							_tmpBannerType = _stmt7.getString(_columnIndexOfBannerType);
							boolean _tmpAutoDismiss;
							// auto_dismiss is stored as an integer; any non-zero value means true.
							_tmpAutoDismiss = (int) (_stmt7.getLong(_columnIndexOfAutoDismiss)) != 0;
							int _tmpAutoDismissSeconds;
							_tmpAutoDismissSeconds = (int) (_stmt7.getLong(_columnIndexOfAutoDismissSeconds));
							String _tmpTextField;
							_tmpTextField = _stmt7.getString(_columnIndexOfTextField);
							int _tmpTimestampSeconds;
							_tmpTimestampSeconds = (int) (_stmt7.getLong(_columnIndexOfTimestampSeconds));
							// The constructor takes the two int fields first, then the three
							// strings, then the boolean, which is not the column order; the values
							// must be passed in this order.
							_result7 = new BannerNotification(_tmpAutoDismissSeconds, _tmpTimestampSeconds, _tmpBannerId, _tmpBannerType, _tmpTextField, _tmpAutoDismiss);
                        } else {
							_result7 = null;
                        }
						return _result7;
                    } finally {
						_stmt7.close();
					}
                }
                // Deletes the oldest banner by timestamp_seconds and returns Unit. The subquery
                // picks one banner_id, but every row carrying that id is deleted, so duplicates of
                // it go too. An empty table deletes nothing.
                case 10: {
                    SqliteDatabase _connection6 = (SqliteDatabase) value;
					_connection6.getClass();
					String _sql6 = "DELETE FROM banner_notifications_table WHERE banner_id IN (SELECT banner_id FROM banner_notifications_table ORDER BY timestamp_seconds ASC LIMIT 1)";
					SqliteStatement _stmt6 = _connection6.prepare(_sql6);
					try {
						_stmt6.step();
                    } finally {
						_stmt6.close();
					}
					return unit;
                }
                // Returns the simple name of the worker's runtime class, which is the subclass
                // actually passed in; for an anonymous class, getSimpleName gives an empty string.
                case 9: {
                    Worker worker = (Worker) value;
					worker.getClass();
					String workerName = worker.getClass().getSimpleName();
					return workerName;
                }
                // Reads column 0 of every remaining row of a caller-supplied statement as an int
                // and collects them in a ContentItem. This branch neither prepares nor closes the
                // statement, so the caller owns it.
                case 8: {
                    SqliteStatement statement = (SqliteStatement) value;
					statement.getClass();
					ContentItem uniquValue = new ContentItem();
					while (statement.step()) {
						// The column is narrowed from long to int, so values beyond the int range
						// wrap.
						int id = (int) (statement.getLong(0));
						uniquValue.add(id);
                    }
					// The collected ids are not returned directly but passed through
					// AppPreferences.getNonEmptyOrDefault, and its result is what the caller
					// receives.
					return AppPreferences.getNonEmptyOrDefault(uniquValue);
                }
                // Steps the caller's statement once and returns whether a row was there; the
                // statement is left on that row and stays open.
                case 7: {
                    SqliteStatement statement = (SqliteStatement) value;
					statement.getClass();
					boolean hasRow = statement.step();
					return hasRow;
                }
                case 6: {
                    ConfigHolder config = (ConfigHolder) value;
					config.getClass();
					throw new UnsupportedOperation(0);
                }
                // Renders a map entry as "key : value". The key must be a String or the cast
                // fails. An Object array value is shown by its elements, so the key "ids" with {1,
                // 2} gives "ids : [1, 2]".
                case 5: {
                    Map.Entry entry = (Map.Entry) value;
					entry.getClass();
					String key = (String) entry.getKey();
					Object entryValue = entry.getValue();
					StringBuilder builder = (new StringBuilder()).append(key).append(" : ");
					Object printable = entryValue;
					// Only Object arrays match; a primitive array such as int[] is not an Object[]
					// and is printed by its default toString.
					if (entryValue instanceof Object[]) {
						printable = Arrays.toString((Object[]) entryValue);
						printable.getClass();
					}
					return builder.append(printable).toString();
                }
                // Renders a preferences entry as two spaces, the key's name, " = " and the value,
                // so a key named "volume" holding 5 gives "  volume = 5". The key must be a
                // Preferences.Key.
                case 4: {
                    Map.Entry entry = (Map.Entry) value;
					return "  " + ((androidx.datastore.preferences.core.Preferences.Key) entry.getKey()).getName() + " = " + entry.getValue();
                }
                // Returns an empty list whatever context is passed.
                case 3: {
                    Context context = (Context) value;
					return kotlin.collections.CollectionsKt.emptyList();
                }
                // Builds a single-process coordinator for the given file through the DataStore
                // library helper.
                case 2: {
                    File file = (File) value;
					return InterProcessCoordinator_jvmKt.createSingleProcessCoordinator(file);
                }
                // Removes every row from audio_playlist_table and returns Unit.
                case 1: {
                    SqliteDatabase _connection = (SqliteDatabase) value;
					_connection.getClass();
					String _sql = "DELETE FROM audio_playlist_table";
					SqliteStatement _stmt = _connection.prepare(_sql);
					try {
						_stmt.step();
                    } finally {
						_stmt.close();
					}
					return unit;
                }
                // Returns the whole playlist as AudioPlaylistEntry objects in ascending list_index
                // order.
                case 0: {
                    SqliteDatabase _connection1 = (SqliteDatabase) value;
					_connection1.getClass();
					String _sql1 = "SELECT * FROM audio_playlist_table ORDER BY list_index ASC";
					SqliteStatement _stmt1 = _connection1.prepare(_sql1);
					try {
						int _columnIndexOfAudioId = MediaUtils.getColumnIndexOrThrow(_stmt1, "audio_id");
						int _columnIndexOfListIndex = MediaUtils.getColumnIndexOrThrow(_stmt1, "list_index");
						int _columnIndexOfUrl = MediaUtils.getColumnIndexOrThrow(_stmt1, "url");
						int _columnIndexOfDownloadUrl = MediaUtils.getColumnIndexOrThrow(_stmt1, "download_url");
						int _columnIndexOfDownloadState = MediaUtils.getColumnIndexOrThrow(_stmt1, "download_state");
						int _columnIndexOfAudioTitle = MediaUtils.getColumnIndexOrThrow(_stmt1, "audio_title");
						int _columnIndexOfPublicationName = MediaUtils.getColumnIndexOrThrow(_stmt1, "publication_name");
						int _columnIndexOfPosterUrl = MediaUtils.getColumnIndexOrThrow(_stmt1, "poster_url");
						int _columnIndexOfPlayLengthSeconds = MediaUtils.getColumnIndexOrThrow(_stmt1, "play_length_seconds");
						int _columnIndexOfCurrentPositionSeconds = MediaUtils.getColumnIndexOrThrow(_stmt1, "current_position_seconds");
						int _columnIndexOfProgressState = MediaUtils.getColumnIndexOrThrow(_stmt1, "progress_state");
						int _columnIndexOfFileSizeKb = MediaUtils.getColumnIndexOrThrow(_stmt1, "file_size_kb");
						int _columnIndexOfIsAudioPlus = MediaUtils.getColumnIndexOrThrow(_stmt1, "is_audio_plus");
						int _columnIndexOfFlags = MediaUtils.getColumnIndexOrThrow(_stmt1, "flags");
						int _columnIndexOfCompletedTimeSeconds = MediaUtils.getColumnIndexOrThrow(_stmt1, "completed_time_seconds");
						int _columnIndexOfChapterMarkerTimeCodesSeconds = MediaUtils.getColumnIndexOrThrow(_stmt1, "chapter_marker_time_codes_seconds");
						int _columnIndexOfChapterMarkerTitles = MediaUtils.getColumnIndexOrThrow(_stmt1, "chapter_marker_titles");
						ArrayList _result1 = new ArrayList();
						while (_stmt1.step()) {
							String _tmpAudioId;
							_tmpAudioId = _stmt1.getString(_columnIndexOfAudioId);
							int _tmpListIndex;
							_tmpListIndex = (int) (_stmt1.getLong(_columnIndexOfListIndex));
							String _tmpUrl;
							_tmpUrl = _stmt1.getString(_columnIndexOfUrl);
							String _tmpDownloadUrl;
							_tmpDownloadUrl = _stmt1.getString(_columnIndexOfDownloadUrl);
							String _tmpDownloadStateName;
							// download_state is stored as text; a NULL becomes NOT_DOWNLOADED
							// below instead of failing.
							if (_stmt1.isNull(_columnIndexOfDownloadState)) {
								_tmpDownloadStateName = null;
							} else {
								_tmpDownloadStateName = _stmt1.getString(_columnIndexOfDownloadState);
                            }
							DownloadState _tmpDownloadState;
							// Enum valueOf throws IllegalArgumentException for any stored name
							// that is not a DownloadState constant, so one bad row fails the whole
							// call.
							_tmpDownloadState = _tmpDownloadStateName == null ? DownloadState.NOT_DOWNLOADED : DownloadState.valueOf(_tmpDownloadStateName);
							String _tmpAudioTitle;
							_tmpAudioTitle = _stmt1.getString(_columnIndexOfAudioTitle);
							String _tmpPublicationName;
							_tmpPublicationName = _stmt1.getString(_columnIndexOfPublicationName);
							String _tmpPosterUrl;
							_tmpPosterUrl = _stmt1.getString(_columnIndexOfPosterUrl);
							int _tmpPlayLengthSeconds;
							_tmpPlayLengthSeconds = (int) (_stmt1.getLong(_columnIndexOfPlayLengthSeconds));
							int _tmpCurrentPositionSeconds;
							_tmpCurrentPositionSeconds = (int) (_stmt1.getLong(_columnIndexOfCurrentPositionSeconds));
							String _tmpProgressStateName;
							if (_stmt1.isNull(_columnIndexOfProgressState)) {
								_tmpProgressStateName = null;
							} else {
								_tmpProgressStateName = _stmt1.getString(_columnIndexOfProgressState);
                            }
							ProgressState _tmpProgressState;
							// Nullable text is passed as it is to ListConverters.toProgressState,
							// which decides what a null becomes.
							_tmpProgressState = ListConverters.toProgressState(_tmpProgressStateName);
							int _tmpFileSizeKb;
							_tmpFileSizeKb = (int) (_stmt1.getLong(_columnIndexOfFileSizeKb));
							boolean _tmpIsAudioPlus;
							_tmpIsAudioPlus = (int) (_stmt1.getLong(_columnIndexOfIsAudioPlus)) != 0;
							String _tmpFlags;
							_tmpFlags = _stmt1.getString(_columnIndexOfFlags);
							int _tmpCompletedTimeSeconds;
							_tmpCompletedTimeSeconds = (int) (_stmt1.getLong(_columnIndexOfCompletedTimeSeconds));
							ArrayList _tmpChapterMarkerTimeCodesSeconds;
							String _tmpTimeCodes;
							// Both chapter columns are nullable text that the ListConverters
							// helpers turn into lists; a NULL is passed to them as null instead of
							// being read.
							if (_stmt1.isNull(_columnIndexOfChapterMarkerTimeCodesSeconds)) {
								_tmpTimeCodes = null;
							} else {
								_tmpTimeCodes = _stmt1.getString(_columnIndexOfChapterMarkerTimeCodesSeconds);
                            }
							_tmpChapterMarkerTimeCodesSeconds = ListConverters.toChapterTimeCodes(_tmpTimeCodes);
							ArrayList _tmpChapterMarkerTitles;
							String _tmpTitles;
							if (_stmt1.isNull(_columnIndexOfChapterMarkerTitles)) {
								_tmpTitles = null;
							} else {
								_tmpTitles = _stmt1.getString(_columnIndexOfChapterMarkerTitles);
                            }
							_tmpChapterMarkerTitles = ListConverters.toChapterTitles(_tmpTitles);
							AudioPlaylistEntry _item1;
							// Seventeen values go into the constructor in column order; list_index
							// here is only copied, and the order of the list comes from the ORDER
							// BY clause.
							_item1 = new AudioPlaylistEntry(_tmpAudioId, _tmpListIndex, _tmpUrl, _tmpDownloadUrl, _tmpDownloadState, _tmpAudioTitle, _tmpPublicationName, _tmpPosterUrl, _tmpPlayLengthSeconds, _tmpCurrentPositionSeconds, _tmpProgressState, _tmpFileSizeKb, _tmpIsAudioPlus, _tmpFlags, _tmpCompletedTimeSeconds, _tmpChapterMarkerTimeCodesSeconds, _tmpChapterMarkerTitles);
							_result1.add(_item1);
                        }
						return _result1;
                    } finally {
						_stmt1.close();
					}
                }
                // Reached for every kind outside 0 to 28. It expects a CorruptionException, logs
                // it as a warning with its stack trace, and returns the shared
                // DefaultSessionConfigs instance as the substitute value.
                default: {
					CorruptionException it = (CorruptionException) value;
					it.getClass();
					String tag = "FirebaseSessions";
					Log.w(tag, "CorruptionException in session configs DataStore", it);
					DefaultSessionConfigs defaults = DefaultSessionConfigs.INSTANCE;
					return defaults;
                }
            }
        } catch (Throwable thrown) {
            // rethrow always throws; its RuntimeException return type only lets this line be
            // written as a throw, so the compiler sees that invoke does not go past the catch.
            throw rethrow(thrown);
        }
    }

    /**
     * Sets the same kind selector as the one-argument constructor, and invoke behaves the same
     * either way.
     */
    public BadgeCollectorBlock(Object owner, int kind) {
        this.kind = kind;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic type erasure means the cast to T is not checked at run time, so the original
        // throwable is thrown as it is, checked exceptions included.
        throw (T) thrown;
    }
}
