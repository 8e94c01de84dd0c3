/*
 * Static helpers that keep app settings in private SharedPreferences files named after the
 * package: push tag lists joined into one string with '#', the C2DM token, the dark mode choice
 * and widget configuration. Durations use a packed long: the value is shifted left one bit, and
 * the low bit says whether the rest counts nanoseconds (0) or milliseconds (1), with
 * ±4611686018427387903 as the infinite values. Alongside these sit lenient string formatting,
 * lookup of offline audio files under the external files directory, a theme-aware ColorStateList
 * cache lookup and alignment of progression ends. Subclasses supply the tag transformation and the
 * dark-mode setter.
 */
package app.support2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import app.container.AppContainer;
import builders.ContentItemState;
import builders.Item;
import checks.Check;
import colors.ColorStateListCache;
import colors.ColorStateListEntry;
import colors.ColorStateListInflater;
import colors.ResourcesKey;
import errors.ErrorLogger;
import listutil.StringLists;
import ads.topics.Logger2;
import notifications.PermissionChecker;
import app.invalidation.RequestFlags;
import timing.TimeUnitSpec;

public abstract class AppPreferences {

    /**
     * Joins the list with '#' and stores it under a key suffixed with tag. A null list stores
     * null, which SharedPreferences treats as removing the key, while an empty list stores an
     * empty string. Tags must not contain '#', or they split apart when read back.
     */
    public static void setPushTagsForRegister(String tag, List passedTags) {
        String tagsString = null;
        if (passedTags != null) {
            StringBuilder builder = new StringBuilder();
            Iterator iter = passedTags.iterator();
            // The separator goes only between elements, so [a, b, c] becomes a#b#c with no
            // trailing '#'.
            if (iter.hasNext()) {
                while (true) {
                    builder.append((CharSequence) iter.next());
                    if (!iter.hasNext()) {
                        break;
                    }
                    builder.append("#");
                }
            }
            tagsString = builder.toString();
        }
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("push_tags_for_register_absolute_push_tags_worker_" + tag, tagsString);
        editor.apply();
    }

    public static void setWidgetConfigFeedSource(String source) {
        SharedPreferences.Editor editor = getWidgetConfigPrefs().edit();
        editor.putString("widget_config_feed_source", source);
        editor.apply();
    }

    // Small durations are stored as nanoseconds shifted left by one (low bit 0).
    public static final long durationOfInt(int value, TimeUnitSpec unit) {
        // An int of seconds is at most about 2.1e18 ns, below the 2^62 limit, so the shift cannot
        // overflow. For example, 3 seconds becomes 3000000000 ns and is stored as 6000000000.
        if (unit.compareTo(TimeUnitSpec.SECONDS) <= 0) {
            return TimeUnit.NANOSECONDS.convert(value, unit.timeUnit) << 1;
        }

        return durationOfLong(value, unit);
    }

    public static final long durationOfLong(long value, TimeUnitSpec unit) {
        TimeUnit normalUnit = TimeUnit.NANOSECONDS;
        // Expresses the largest nanosecond magnitude the format allows in the caller's unit, which
        // gives the range that can keep nanosecond precision. For days this is 53375.
        long inWholeNanos = unit.timeUnit.convert(4611686018426999999L, normalUnit);
        if (-inWholeNanos <= value && value <= inWholeNanos) {
            return normalUnit.convert(value, unit.timeUnit) << 1;
        }
        if (unit.compareTo(TimeUnitSpec.MILLISECONDS) >= 0) {
            long j3;
            long signum = Long.signum(value);
            // Long.MIN_VALUE is first raised by one because Math.abs would return it unchanged and
            // still negative.
            long rest = Math.abs(value < -9223372036854775807L ? -9223372036854775807L : value);

            // Picks milliseconds per unit for ordinals 2 to 6 (1, 1000, 60000, 3600000 and
            // 86400000). Any other unit is logged and encoded as zero.
            switch (unit.ordinal()) {
                case 2:
                    j3 = 1;
                    break;
                case 3:
                    j3 = 1000;
                    break;
                case 4:
                    j3 = 60000;
                    break;
                case 5:
                    j3 = 3600000;
                    break;
                case 6:
                    j3 = 86400000;
                    break;
                default:
                    ErrorLogger.logUnitError(unit, "Wrong unit for millisMultiplier: ");
                    rest = 0;
                    return encodeDuration(rest * signum);
            }

            // Multiply by the unit's milliseconds, saturating at the infinite value.
            if (rest != 0) {
                if (rest == 1) {
                    if (j3 <= 4611686018427387903L) {
                        rest = j3;
                    } else {
                        rest = 4611686018427387903L;
                    }
                } else if (j3 == 1) {
                    if (rest > 4611686018427387903L) {
                        rest = 4611686018427387903L;
                    }
                } else {
                    // The product has at most as many bits as the two bit lengths added together.
                    // Below 63 it is under 2^62 and fits the cap; at exactly 63 it still fits a
                    // long and is clamped; above that it saturates. For 100000 days, 17 + 27 = 44
                    // bits, giving 8640000000000 ms.
                    int bits = 128 - Long.numberOfLeadingZeros(rest) - Long.numberOfLeadingZeros(j3);
                    if (bits < 63) {
                        rest *= j3;
                    } else if (bits <= 63) {
                        rest *= j3;
                        if (rest > 4611686018427387903L) {
                            rest = 4611686018427387903L;
                        }
                    } else {
                        rest = 4611686018427387903L;
                    }
                }
            }

            return encodeDuration(rest * signum);
        }
        // Units ordered below MILLISECONDS only get here when they exceed the nanosecond range;
        // they are truncated to milliseconds and clamped to the infinite bounds.
        long valueMillis = RequestFlags.clampLong(TimeUnit.MILLISECONDS.convert(value, unit.timeUnit), -4611686018427387903L, 4611686018427387903L);
        return encodeDuration(valueMillis);
    }

    public abstract List transformTags(String str, List list);

    public abstract void setDarkModeSetting(String str);

    /**
     * Replaces each {@code %s} in the template with the next argument. Arguments left over are
     * appended in square brackets.
     */
    public static String lenientFormat(String template, Object... args) {
        StringBuilder builder = new StringBuilder(template.length() + args.length * 16);
        int i = 0;
        int templateStart = 0;
        // For lenientFormat("a %s b", 1, 2), the 1 fills the placeholder, no second %s is found, "
        // b" is copied, and the 2 is appended, giving "a 1 b [2]". When there are fewer arguments
        // than placeholders, the unused %s stay as literal text.
        while (i < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(lenientToString(args[i]));
            templateStart = placeholderStart + 2;
            i++;
        }
        builder.append(template, templateStart, template.length());

        // if we run out of placeholders, append the extra args in square braces
        if (i < args.length) {
            String separator = " [";
            while (i < args.length) {
                builder.append(separator);
                builder.append(lenientToString(args[i]));
                i++;
                separator = ", ";
            }
            builder.append(']');
        }
        return builder.toString();
    }

    public static String lenientToString(Object o) {
        if (o == null) {
            return "null";
        }
        // An exception from toString is caught so that formatting still finishes. The result names
        // the object's class, its identity hash and the exception class, and a warning is logged.
        try {
            return o.toString();
        } catch (Exception e) {
            // Default toString() behavior - see Object.toString()
            String objectToString = o.getClass().getName()
                    + '@'
                    + Integer.toHexString(System.identityHashCode(o));
            Logger.getLogger("com.google.common.base.Strings")
                    .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                            "Exception during lenientFormat for " + objectToString, e);
            return "<" + objectToString + " threw " + e.getClass().getName() + ">";
        }
    }

    /**
     * Scans only the first length entries, so length must not exceed objs.length. The first null
     * found is reported with its index, and the scan stops there.
     */
    public static void checkElementsNotNull(Object[] objs, int length) {
        for (int i2 = 0; i2 < length; i2++) {
            if (objs[i2] == null) {
                Logger2.logError(text.Logger.indexMessage(i2, "at index "));
                return;
            }
        }
    }

    /**
     * Writes a marker of 1 before the value's own data, or a lone 0 for null, so a reader must
     * read this int first to know whether a value follows.
     */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value != null) {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
    }

    /**
     * Appends new tags after the stored ones, keeping their order. Any tag that
     * StringLists.containsString finds already present is skipped, including one repeated within
     * tagsToAdd; the result is rejoined with '#' and saved.
     */
    public static void addHandledPushTags(List tagsToAdd) {
        List previousTags = getHandledPushTags();
        ArrayList updatedTags = new ArrayList<String>(previousTags);
        Iterator iter = tagsToAdd.iterator();
        while (iter.hasNext()) {
            String tag = (String) iter.next();
            if (!StringLists.containsString(tag, updatedTags)) {
                updatedTags.add(tag);
            }
        }
        StringBuilder builder = new StringBuilder();
        for (int i3 = 0; i3 < updatedTags.size(); i3++) {
            builder.append((String) updatedTags.get(i3));
            if (i3 < updatedTags.size() - 1) {
                builder.append("#");
            }
        }
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("handled_default_push_tags", builder.toString());
        editor.apply();
    }

    // Infinite durations are encoded as +/-4611686018427387903L.
    public static final long addDurations(long first, long diffMs) {
        // Each finite value is below 2^62 in magnitude, so their sum cannot overflow a long before
        // clamping. An infinite diffMs wins over a finite first.
        if (first != 4611686018427387903L && first != -4611686018427387903L) {
            if (diffMs != 4611686018427387903L && diffMs != -4611686018427387903L) {
                return RequestFlags.clampLong(first + diffMs, -4611686018427387903L, 4611686018427387903L);
            }
            return diffMs;
        }
        // An infinite first absorbs any finite diffMs, and also an infinite diffMs of the same
        // sign.
        if (-4611686018427387903L < diffMs && diffMs < 4611686018427387903L) {
            return first;
        }
        if ((diffMs ^ first) >= 0L) {
            return first;
        }
        return 9223372036854759646L;
    }

    /**
     * build() runs before size is read; a size of zero or less yields the shared Item.EMPTY
     * instead of the item.
     */
    public static Item getNonEmptyOrDefault(Item item) {
        ContentItemState metadata = item.state;
        metadata.build();

        if (metadata.size > 0) {
            return item;
        } else {
            return Item.EMPTY;
        }
    }

    public static int checkPermissionCompat(Context ctx, String perm) {
        if (perm == null) {
            Logger2.logError("permission must be non-null");
            return 0;
        }
        // Before API 33, POST_NOTIFICATIONS is not a runtime permission, so it is answered from
        // whether notifications are enabled, mapped to 0 for granted and -1 for denied. Every
        // other permission goes to Context.checkPermission for the current process and uid.
        if (Build.VERSION.SDK_INT >= 33 || !TextUtils.equals("android.permission.POST_NOTIFICATIONS", perm)) {
            return ctx.checkPermission(perm, android.os.Process.myPid(), android.os.Process.myUid());
        } else {
            return new PermissionChecker(ctx).areNotificationsEnabled() ? 0 : -1;
        }
    }

    /**
     * Deletes the audio file before its folder, because File.delete removes only empty
     * directories; a folder that still holds other files stays. Each step is skipped when its path
     * does not exist.
     */
    public static void deleteOfflineAudio(String audioId) {
        File existingAudioFile = new File(
                AppContainer.getContext().getApplicationContext().getExternalFilesDir(null),
                "/offline_audios/" + audioId + "/audio.mp3");
        if (existingAudioFile.exists()) {
            try {
                // lets the IOException handler below compile
                if (false) {
                    throw (IOException) null;
                }
                existingAudioFile.delete();
            } catch (IOException ex) {
                Log.e("logging_audio", "error deleting an audio file from device storage: " + ex);
            }
        }

        File existingAudioDir = new File(
                AppContainer.getContext().getApplicationContext().getExternalFilesDir(null),
                "/offline_audios/".concat(audioId));
        if (existingAudioDir.exists()) {
            try {
                // lets the IOException handler below compile
                if (false) {
                    throw (IOException) null;
                }
                existingAudioDir.delete();
            } catch (IOException ex) {
                Log.e("logging_audio", "error deleting an audio folder from device storage: " + ex);
            }
        }
    }

    // Millisecond durations are stored shifted left by one with the low bit set.
    public static final long encodeDuration(long duration10) {
        return (duration10 << 1) + 1L;
    }

    public static ColorStateList loadColorStateList(Context context, int j2) {
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        ResourcesKey key = new ResourcesKey(res, theme);
        ColorStateList value = null;
        ColorStateList cached = null;

        // Try to get value from cache and return it, if available.
        synchronized (ColorStateListCache.cacheLock) {
            final SparseArray entries = (SparseArray) ColorStateListCache.cache.get(key);

            if (entries != null && entries.size() > 0) {
                final ColorStateListEntry entry = (ColorStateListEntry) entries.get(j2);
                if (entry != null) {
                    // A cached entry is reused only if it was made under an equal configuration
                    // and the same theme hash, with 0 standing for no theme. Otherwise it is
                    // removed, so the value is rebuilt below.
                    if (entry.configuration.equals(res.getConfiguration())
                        && ((theme == null && entry.themeHash == 0)
                        || (theme != null && entry.themeHash == theme.hashCode()))) {
                        cached = entry.value;
                    } else {
                        entries.remove(j2);
                    }
                }
            }
        }
        if (cached != null) {
            return cached;
        }

        // Otherwise, we will have to create it. Only complex colors are inflated here;
        // simple colors are left to the framework.
        ThreadLocal holder = ColorStateListCache.typedValueHolder;
        TypedValue tv = (TypedValue) holder.get();
        if (tv == null) {
            tv = new TypedValue();
            holder.set(tv);
        }
        // Resolves references so that type describes the final value. A literal color int needs no
        // inflation; anything else, such as selector XML, is parsed here.
        res.getValue(j2, tv, true);
        int type = tv.type;
        if (type < TypedValue.TYPE_FIRST_COLOR_INT || type > TypedValue.TYPE_LAST_COLOR_INT) {
            XmlResourceParser xml = res.getXml(j2);
            try {
                value = ColorStateListInflater.createFromXml(res, xml, theme);
            } catch (Exception e) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            }
        }

        // Only values inflated here are cached. Plain colors and failed inflations fall back to
        // Resources.getColorStateList, and that result is not stored in this cache.
        if (value != null) {
            // Save the newly inflated ColorStateList in the cache.
            ColorStateListCache.addToCache(key, j2, value, theme);
        } else {
            // Fall back to the framework's ColorStateList
            value = res.getColorStateList(j2, theme);
        }

        return value;
    }

    public static String getDarkModeSetting() {
        SharedPreferences prefs = getPrefs();
        return prefs.getString("dark_mode_current_setting", "dark_mode_system");
    }

    /**
     * Reaches the platform emoji consistency set through reflection, so the call still works where
     * that class is absent. Any failure, a null result, or any element that is not an int[]
     * returns an empty set rather than a partial one.
     */
    public static Set loadEmojiConsistencySet() {
        try {
            Class<?> clazz = Class.forName("android.text.EmojiConsistency");
            Method method = clazz.getMethod("getEmojiConsistencySet", new Class[0]);
            Object result = method.invoke(null, new Object[0]);
            if (result == null) {
                return Collections.emptySet();
            }
            Set consistencySet = (Set) result;
            Iterator iter = consistencySet.iterator();
            while (iter.hasNext()) {
                Object obj = iter.next();
                if (!(obj instanceof int[])) {
                    return Collections.emptySet();
                }
            }

            return consistencySet;

        } catch (Throwable e) {
            return Collections.emptySet();
        }
    }

    public static String getC2dmToken() {
        return getPrefs().getString("new_c2dm_token", null);
    }

    /**
     * Returns the file at offline_audios/<audioId>/audio.mp3 under the external files directory
     * only if it exists, otherwise null.
     */
    public static File getOfflineAudioFile(String audioId) {
        File existingAudioFile;
        boolean exists;
        try {
            // lets the IOException handler below compile
            if (false) {
                throw (IOException) null;
            }
            existingAudioFile = new File(
                    AppContainer.getContext().getApplicationContext().getExternalFilesDir(null),
                    "/offline_audios/" + audioId + "/audio.mp3");
            exists = existingAudioFile.exists();
        } catch (IOException ex) {
            Log.d("logging_audio", "exception when trying to access existing audio file: " + ex);
            return null;
        }
        if (exists) {
            return existingAudioFile;
        }
        return null;
    }


    /**
     * Returns -1 when the file is missing or any error occurs. Otherwise it gives whole KB rounded
     * down, so 1536 bytes gives 1 and a file under 1024 bytes gives 0.
     */
    public static int getOfflineAudioSizeKb(final String audioId) {
        int sizeInKb = -1;

        try {
            File audioFile = getOfflineAudioFile(audioId);
            // Turns a missing file into a NullPointerException so it reaches the catch and leaves
            // -1.
            Objects.requireNonNull(audioFile);
            sizeInKb = (int) (audioFile.length() / 1024);
            Log.d("logging_audio", "file size: " + sizeInKb + " KB");
        } catch (Exception ex) {
            Log.e("logging_audio", "error retrieving file size for " + audioId + ": " + ex.getMessage());
        }

        return sizeInKb;
    }

    /**
     * Opens the file named after the package plus _preferences, the same name Android's default
     * shared preferences use.
     */
    public static SharedPreferences getPrefs() {
        Context ctx = AppContainer.getContext();
        return ctx.getSharedPreferences(ctx.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Empty segments are dropped, so a stored a##b# reads back as [a, b], and an empty or missing
     * value gives an empty list.
     */
    public static ArrayList<String> getHandledPushTags() {
        ArrayList handledTags = new ArrayList();
        SharedPreferences prefs = getPrefs();
        String serialized = prefs.getString("handled_default_push_tags", "");
        if (!serialized.isEmpty()) {
            String[] sepTags = serialized.split("#");
            for (String maybeTag : sepTags) {
                if (!maybeTag.isEmpty()) {
                    handledTags.add(maybeTag);
                }
            }
        }
        return handledTags;
    }

    /**
     * Returns the last value of the progression that starts at lower and steps toward upper
     * without passing it. For lower 0, upper 10 and step 3, 10 mod 3 is 1 and 0 mod 3 is 0, so a
     * diff of 1 gives 9. For lower 10, upper 0 and step -3 the roles flip and the result is 1. An
     * empty range returns upper, and a zero step fails the check.
     */
    public static final int alignToStep(int lower, int upper, int step) {
        if (step > 0) {
            if (lower >= upper) {
                return upper;
            }
            int i2 = upper % step;
            // Java's % keeps the sign of the dividend, so adding step turns a remainder such as -1
            // mod 3 into 2.
            if (i2 < 0) {
                i2 += step;
            }
            int i3 = lower % step;
            if (i3 < 0) {
                i3 += step;
            }
            int diff = (i2 - i3) % step;
            if (diff < 0) {
                diff += step;
            }
            return upper - diff;
        }
        if (step >= 0) {
            Check.fail("Step is zero.");
            return 0;
        }
        if (lower <= upper) {
            return upper;
        }
        int posStep = -step;
        int i2 = lower % posStep;
        if (i2 < 0) {
            i2 += posStep;
        }
        int i3 = upper % posStep;
        if (i3 < 0) {
            i3 += posStep;
        }
        int diff = (i2 - i3) % posStep;
        if (diff < 0) {
            diff += posStep;
        }
        return diff + upper;
    }

    /**
     * A missing key or an empty string gives an empty list. Unlike getHandledPushTags, empty inner
     * segments are kept, so a##b yields [a, , b]; String.split still drops trailing empties.
     */
    public static ArrayList<String> getSubscribedTags() {
        SharedPreferences prefs = getPrefs();
        String p12_list = prefs.getString("subscribed_tags", null);
        String[] ps = null;
        if (p12_list != null) {
            ps = p12_list.split("#");
        }
        if (ps == null || (ps.length == 1 && ps[0].isEmpty())) {
            return new ArrayList();
        }
        return new ArrayList<String>(Arrays.asList(ps));
    }

    public static SharedPreferences getWidgetCachePrefs() {
        Context ctx = AppContainer.getContext();
        return ctx.getSharedPreferences(ctx.getPackageName() + "widget_cache_name_postfix", Context.MODE_PRIVATE);
    }

    /**
     * Defaults to true until the widget has been configured.
     */
    public static boolean isWidgetShowingAllFeeds() {
        final SharedPreferences prefs = getWidgetConfigPrefs();
        return prefs.getBoolean("widget_config_all_feeds", true);
    }

    /**
     * Widget configuration lives in its own file, separate from getPrefs and the widget cache
     * file.
     */
    public static SharedPreferences getWidgetConfigPrefs() {
        Context ctx = AppContainer.getContext();
        return ctx.getSharedPreferences(ctx.getPackageName() + "_widget_config", Context.MODE_PRIVATE);
    }
    public static String getWidgetConfigString(String key, String defValue) {
        final SharedPreferences prefs = getWidgetConfigPrefs();
        return prefs.getString(key, defValue);
    }

    public static boolean isIgnoreSslErrors() {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean("ignore_ssl_errors_73765894783", false);
    }

    /**
     * Joins with '#' and overwrites the stored value; an empty list stores an empty string.
     */
    public static void setPendingUnsubscribeTags(List<String> def) {
        StringBuilder postProcessedTags = new StringBuilder();
        for (int i2 = 0; i2 < def.size(); i2++) {
            postProcessedTags.append((String) def.get(i2));
            if (i2 < def.size() - 1) {
                postProcessedTags.append("#");
            }
        }
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("push_pending_not_to_be_subscribed_tags", postProcessedTags.toString());
        editor.apply();
    }

    /**
     * Uses the same joining and overwrite as setPendingUnsubscribeTags, under the onboarding key.
     */
    public static void setPendingOnboardingTags(List<String> def) {
        StringBuilder postProcessedTags = new StringBuilder();
        for (int i2 = 0; i2 < def.size(); i2++) {
            postProcessedTags.append((String) def.get(i2));
            if (i2 < def.size() - 1) {
                postProcessedTags.append("#");
            }
        }
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("push_pending_onboarding_tags", postProcessedTags.toString());
        editor.apply();
    }
}
