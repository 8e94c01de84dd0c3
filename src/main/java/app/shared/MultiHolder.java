/*
 * Bundles many unrelated helpers in one class; the int kind set by each constructor picks the
 * role, and the three Object slots primary, secondary and tertiary hold that role's state. Each
 * method casts those slots to the types its role needs, so a caller must use each method only on
 * an instance built by the matching constructor. The roles cover tracking hidden RecyclerView
 * children, walking emoji code-point sequences, building and sending an HTTPS GET, reflective
 * calls on SSL sockets, reading image headers through a rewindable stream, handling upload
 * responses and keeping purchases sorted. toString, clone and onResponse switch on kind; the other
 * methods assume the slot types of their role.
 */
package app.shared;

import callbacks.IndexedRunnable;
import callbacks.TextCallback;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import common.AutoRequestContext;
import common.OptionKeys;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.h_2;
import com.google.android.gms.internal.ads.f7_2;
import com.google.android.gms.internal.ads.gg0;
import com.google.android.gms.internal.ads.us1;
import com.google.android.gms.internal.measurement.c5_2;
import com.google.firebase.encoders.EncodingException;

import recycler.ChildAttachListener;
import recycler.ItemHolder;
import recycler.RecyclerCallback;

import emoji.DelayedUpdateTask;
import emoji.PackageValidator;
import emoji.PlaylistAdapter;
import emoji.SymbolSpan;

import bitmaps.HeaderImageReader;

import app.core.Logger;
import app.core.MeasurementContext;
import app.core.NetworkCallback;
import app.core.NetworkState;
import app.core.QueuedUpload;
import app.core.ServiceClient;
import app.core.ServiceRequest;
import app.core.SgtmUploader;
import app.core.UploadCallback;
import app.core.UploadDatabase;
import app.core.UploadManager;
import app.core.UploadRow;
import app.core.UploadStatus;

import java.util.concurrent.ConcurrentHashMap;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;

import pipes.Delegate;
import pipes.DelegateProvider;
import pipes.SourceAdapter;
import pipes.SourceSpec;

import app.auto.CompletionCallback;
import app.auto.MediaItem;

import results.AutoResultSink;

import imaging.ConfigUtils;
import imaging.DecodeOptions;

import resources.ResourceKey;

import viewcompat.ViewState;

/**
 * Each instance has one role, fixed by the final kind tag. The three public Object slots carry
 * that role's state and are cast on every read, so nothing checks their types until a method uses
 * them.
 */
public class MultiHolder implements appset.AppSetIdSource, HeaderImageReader, UploadCallback, NetworkCallback, DelegateProvider, transcode.Transcoder, CompletionCallback {
    public final int kind;
    public Object primary, secondary, tertiary;
    /**
     * Stores the slots in argument order. Kinds that have no constructor of their own, such as the
     * kind 10 branch of onResponse, need this constructor or the five-argument one to fill the
     * slots.
     */
    public MultiHolder(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
        this.tertiary = third;
    }
    /**
     * Sets only the tag and ignores extra. All three slots stay null, so any method that reads a
     * slot fails until the caller assigns it.
     */
    public MultiHolder(int kind, boolean extra) {
        this.kind = kind;
    }

    /**
     * Same as the four-argument form but with a rotated order: s goes to tertiary, v to primary
     * and k to secondary. The marker flag only tells the two signatures apart.
     */
    public MultiHolder(Object s, Object v, Object k, int index, boolean marker) {
        kind = index;
        this.primary = v;
        this.secondary = k;
        this.tertiary = s;
    }

    /**
     * Needs primary to be a List of MediaItem, secondary an AutoRequestContext whose itemsById is
     * a ConcurrentHashMap, and tertiary an AutoResultSink.
     */
    @Override
    public void onComplete() {
        Log.d("logging_audio_auto", "onImagesProvided");

        // Collect the descriptions of the media items
        List mediaDescriptionList = new ArrayList<>();
        // Register every item by its id
        for (MediaItem mediaItem : (List<MediaItem>) this.primary) {
            // When two items share a mediaId, the later one replaces the earlier map entry, but
            // both descriptions stay in the list sent to the sink.
            mediaDescriptionList.add(mediaItem.toDescription());
            ((ConcurrentHashMap) ((AutoRequestContext) this.secondary).itemsById).put(mediaItem.mediaId, mediaItem);
        }
        // Pass the descriptions to the result sink
        ((AutoResultSink) this.tertiary).sendResult(mediaDescriptionList);
    }

    public static final SharedPreferences getAppSetIdPreferences(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the preferences file.
        return context.getSharedPreferences("app_set_id_storage", 0);
    }

    public static final void storeAppSetIdLastUsedTime(Context context) throws AppSetStoreException {
        SharedPreferences appSetIdPreferences = getAppSetIdPreferences(context);
        long currentTimeMillis = System.currentTimeMillis();
        // Uses commit, not apply, so the write is synchronous and its boolean result can be
        // checked. A false result is logged and turned into AppSetStoreException, and the stored
        // time is then not updated.
        if (!appSetIdPreferences.edit().putLong("app_set_id_last_used_time", currentTimeMillis).commit()) {
            String packageName = String.valueOf(context.getPackageName());
            // String.valueOf never yields null here, so the second branch only covers an empty
            // package name; new String copies the bare prefix.
            Log.e("AppSet", packageName.length() != 0 ? "Failed to store app set ID last used time for App ".concat(packageName) : new String("Failed to store app set ID last used time for App "));
            throw new AppSetStoreException("Failed to store the app set ID last used time.");
        }
    }

    // Removes the whole span that a collapsed cursor touches or sits in.
    public static boolean deleteSpanAtSelection(Editable editable, KeyEvent event, boolean forwardDelete) {
        // Any modifier key in the meta state makes the method return false without touching the
        // text.
        if (KeyEvent.metaStateHasNoModifiers(event.getMetaState())) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            // A selection range, or a missing selection reported as -1, is ignored; only a
            // collapsed cursor can remove a span.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                SymbolSpan[] spans = editable.getSpans(selectionStart, selectionEnd, SymbolSpan.class);
                if (spans != null && spans.length > 0) {
                    for (SymbolSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        // A backspace (forwardDelete false) at the span's end, a forward delete at
                        // its start, or a cursor strictly inside the span removes the whole span.
                        // For a span over 4..6, backspace with the cursor at 6 deletes 4..6, while
                        // backspace at 4 matches nothing. Only the first matching span is deleted.
                        if (forwardDelete && spanStart == selectionStart || !forwardDelete && spanEnd == selectionStart
                                || selectionStart > spanStart && selectionStart < spanEnd) {
                            editable.delete(spanStart, spanEnd);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Inserts the bucket entry for the slot before adding the view, so the bucket and the
     * RecyclerView's children shift their later entries at the same index.
     */
    public void addViewAt(View child, int index, boolean hideIt) {
        RecyclerView recyclerView = ((RecyclerCallback) this.primary).recyclerView;
        int offset;
        // A negative index appends after every child, hidden ones included.
        if (index < 0) {
            offset = recyclerView.getChildCount();
        } else {
            offset = getUnhiddenPosition(index);
        }
        ((buckets.HiddenBucket) this.secondary).insert(offset, hideIt);
        if (hideIt) {
            addHiddenView(child);
        }
        recyclerView.addView(child, offset);
        ItemHolder.of(child);
        List<ChildAttachListener> list = ((RecyclerCallback) this.primary).attachListeners;
        if (list != null) {
            for (int size = list.size() - 1; size >= 0; size--) {
                list.get(size).getClass();
            }
        }
    }

    /**
     * Like addViewAt, but it re-attaches a holder that is detached or ignored instead of adding a
     * fresh child. A view with no holder is attached directly.
     */
    public void attachViewAt(View child, int index, ViewGroup.LayoutParams params, boolean hideIt) {
        RecyclerView recyclerView = ((RecyclerCallback) this.primary).recyclerView;
        int offset;
        if (index < 0) {
            offset = recyclerView.getChildCount();
        } else {
            offset = getUnhiddenPosition(index);
        }
        ((buckets.HiddenBucket) this.secondary).insert(offset, hideIt);
        if (hideIt) {
            addHiddenView(child);
        }
        ItemHolder holder = ItemHolder.of(child);
        if (holder != null) {
            if (holder.isDetached() || holder.isIgnored()) {
                // -257 is ~256 in two's complement, so this clears only bit 256, the bit
                // detachViewAt sets.
                holder.flags &= -257;
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append("Called attach on a child which is not detached: ");
                sb.append(holder);
                errors.ErrorReporter.reportWithLabel(sb, recyclerView.toString());
                // The report path returns before addView runs; the bucket insert and the
                // hidden-list update above have already run by then.
                return;
            }
        }
        recyclerView.addView(child, offset, params);
    }

    /**
     * Uses the raw index, hidden children included; getVisibleChildAt maps a visible index first.
     */
    public View getChildViewAt(int index) {
        return ((RecyclerCallback) this.primary).recyclerView.getChildAt(index);
    }

    /**
     * Adds a request header for the kind 16 GET; performGet sends every entry of tertiary. A
     * repeated key replaces the earlier value.
     */
    public void putEntry(String key, String value) {
        ((HashMap) this.tertiary).put(key, value);
    }

    // Maps an index among the visible children to the raw child index, skipping hidden ones.
    public int getUnhiddenPosition(int index) {
        buckets.HiddenBucket hidden = (buckets.HiddenBucket) this.secondary;
        if (index < 0) {
            return -1;
        } else {
            // The loop runs over raw slots and never goes past the current child count.
            int childCount = ((RecyclerCallback) this.primary).recyclerView.getChildCount();
            int position = index;
            while (position < childCount) {
                // diff is the target visible index minus the number of visible slots before
                // position, where the bucket supplies the hidden count before position. Suppose
                // the bucket marks raw slot 1 and reports 1 hidden slot before positions 2 and 3.
                // For index 2, position 2 gives diff 2-(2-1)=1, position 3 gives diff 2-(3-1)=0,
                // and slot 3 is returned, so visible slots 0, 2 and 3 map to raw 0, 2 and 3.
                int diff = index - (position - hidden.countSetBefore(position));
                if (diff == 0) {
                    // The slot whose count matches may itself be hidden, so the loop skips forward
                    // over hidden slots to the next visible one.
                    while (hidden.isSet(position)) {
                        position++;
                    }
                    return position;
                }
                // Each raw step adds at most one visible slot, so jumping ahead by diff cannot
                // pass the target.
                position += diff;
            }
            // Reached when index is at or past the number of visible children.
            return -1;
        }
    }

    public static builders.ArgsBuilder createMatrixHolder() {
        // Builds a builder of size 2 with empty attributes and a zero-row options array.
        // Array.newInstance(Object.class, 0, 2) is new Object[0][2], so findKeyedOption on such
        // options finds nothing.
        builders.ArgsBuilder holder = new builders.ArgsBuilder(2);
        holder.attrs = common.Attributes.EMPTY;
        Object[][] buffer = (Object[][]) Array.newInstance(Object.class, 0, 2);
        holder.customOptions = buffer;
        return holder;
    }

    public void detachViewAt(int index) {
        // Maps the visible index to a raw slot first, so a hidden child cannot be chosen by index.
        // The bucket entry is removed before the view so both stay aligned.
        int offset = getUnhiddenPosition(index);
        ((buckets.HiddenBucket) this.secondary).remove(offset);
        RecyclerView recyclerView = ((RecyclerCallback) this.primary).recyclerView;
        View view = recyclerView.getChildAt(offset);
        if (view != null) {
            ItemHolder holder = ItemHolder.of(view);
            if (holder != null) {
                // Detaching a holder that is already detached and not ignored is reported, and the
                // method returns before removeViewAt; the bucket entry is already removed at that
                // point.
                if (holder.isDetached() && !holder.isIgnored()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("called detach on an already detached child ");
                    sb.append(holder);
                    errors.ErrorReporter.reportWithLabel(sb, recyclerView.toString());
                    return;
                }
                // Sets bit 256, the same bit attachViewAt clears with the mask -257.
                holder.addFlags(256);
            }
        }
        recyclerView.removeViewAt(offset);
    }

    /**
     * Records the view as hidden and hides its item view from accessibility with 4
     * (View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS). It first saves the earlier setting
     * so removeHiddenView can restore it.
     */
    public void addHiddenView(View view) {
        ((ArrayList) this.tertiary).add(view);
        RecyclerCallback wrapper = (RecyclerCallback) this.primary;
        ItemHolder holder = ItemHolder.of(view);
        if (holder != null) {
            View itemView = holder.itemView;
            RecyclerView recyclerView = wrapper.recyclerView;
            int flags = holder.pendingImportance;
            // A pending importance other than -1 means an earlier change is still queued, so that
            // queued value is saved instead of the view's current setting.
            if (flags != -1) {
                holder.savedImportance = flags;
            } else {
                WeakHashMap tags = ViewState.tagMap;
                holder.savedImportance = itemView.getImportantForAccessibility();
            }
            // While the RecyclerView is computing layout, the change is queued on
            // pendingImportanceChanges instead of applied to the view at once.
            if (recyclerView.isComputingLayout()) {
                holder.pendingImportance = 4;
                wrapper.pendingImportanceChanges.add(holder);
            } else {
                WeakHashMap tags = ViewState.tagMap;
                itemView.setImportantForAccessibility(4);
            }
        }
    }

    public int getVisibleChildCount() {
        // Assumes every view in the hidden list is still a child; for example, 5 children with 2
        // hidden views gives 3.
        return ((RecyclerCallback) this.primary).recyclerView.getChildCount() - ((ArrayList) this.tertiary).size();
    }

    public void removeHiddenView(View view) {
        // Does nothing unless the view was in the hidden list. Otherwise it restores the saved
        // importance, queuing it during layout as addHiddenView does, and resets the saved value
        // to 0.
        if (((ArrayList) this.tertiary).remove(view)) {
            RecyclerCallback wrapper = (RecyclerCallback) this.primary;
            ItemHolder holder = ItemHolder.of(view);
            if (holder != null) {
                RecyclerView recyclerView = wrapper.recyclerView;
                int flags = holder.savedImportance;
                if (recyclerView.isComputingLayout()) {
                    holder.pendingImportance = flags;
                    wrapper.pendingImportanceChanges.add(holder);
                } else {
                    View itemView = holder.itemView;
                    WeakHashMap tags = ViewState.tagMap;
                    itemView.setImportantForAccessibility(flags);
                }
                holder.savedImportance = 0;
            }
        }
    }

    public View getVisibleChildAt(int typeOffset) {
        // A negative or out-of-range typeOffset maps to -1, and ViewGroup.getChildAt returns null
        // for that.
        int offset = getUnhiddenPosition(typeOffset);
        return ((RecyclerCallback) this.primary).recyclerView.getChildAt(offset);
    }

    public int getChildCount() {
        // Raw count, hidden children included, unlike getVisibleChildCount.
        return ((RecyclerCallback) this.primary).recyclerView.getChildCount();
    }

    /**
     * Wraps the holder's second and third values in adapters once, so getDelegate and
     * getSourceSpec return the same adapter objects on every call.
     */
    public MultiHolder(ads.client.ValueHolder holder) {
        this.kind = 13;
        this.primary = holder;
        final transport.DelegateTarget target = (transport.DelegateTarget) holder.second;
        this.secondary = new pipes.DelegateAdapter(target);
        final transport.SourceTarget sourceTarget = (transport.SourceTarget) holder.third;
        this.tertiary = new SourceAdapter(sourceTarget);
    }

    @Override
    public Delegate getDelegate() {
        return (pipes.DelegateAdapter) this.secondary;
    }

    @Override
    public SourceSpec getSourceSpec() {
        return (SourceAdapter) this.tertiary;
    }


    /**
     * Stores the span factory, repository and glyph checker, then runs matchEmoji once per
     * code-point array in set. Each run allows at most one match, uses replaceAll true so the
     * glyph check is skipped, and reports to a new TextCallback.
     */
    public MultiHolder(ads.client.ValueHolder repo, final spans.SpanFactory spanFactory, final emoji.GlyphChecker glyphChecker, final Set set) {
        this.kind = 7;
        this.primary = spanFactory;
        this.secondary = repo;
        this.tertiary = glyphChecker;
        if (!set.isEmpty()) {
            for (final int[] array : (Set<int[]>) set) {
                // new String(int[], offset, count) builds the text from code points; an invalid
                // code point throws IllegalArgumentException.
                final String text = new String(array, 0, array.length);
                this.matchEmoji(text, 0, text.length(), 1, true, new TextCallback(text, 2));
            }
        }
    }

    public boolean hasGlyphFor(final CharSequence charSequence, final int start, final int end, final PlaylistAdapter playlistAdapter) {
        // The low two bits cache the result: 1 = no glyph, 2 = has glyph
        if ((playlistAdapter.glyphFlags & 0x3) == 0x0) {
            final emoji.GlyphChecker checker = (emoji.GlyphChecker) this.tertiary;
            final flatbuffer.MetadataTable table = playlistAdapter.getTable();
            final int fieldOffset = table.offset(8);
            if (fieldOffset != 0) {
                ((ByteBuffer) table.buffer).getShort(fieldOffset + table.position);
            }
            checker.getClass();
            if (emoji.GlyphChecker.builderCache.get() == null) {
                emoji.GlyphChecker.builderCache.set(new StringBuilder());
            }
            // The StringBuilder comes from the shared builderCache, created on first use and
            // emptied before each use.
            final StringBuilder sb = (StringBuilder) emoji.GlyphChecker.builderCache.get();
            sb.setLength(0);
            for (int i = start; i < end; ++i) {
                sb.append(charSequence.charAt(i));
            }
            final boolean hasGlyph = checker.paint.hasGlyph(sb.toString());
            final int c = playlistAdapter.glyphFlags;
            // For example, glyphFlags 0b100 with hasGlyph true becomes 0b110, and the check below
            // then returns true because the low bits equal 2.
            playlistAdapter.glyphFlags = ((hasGlyph ? ((c & 0x4) | 0x2) : ((c & 0x4) | 0x1)));
        }
        final int flags = playlistAdapter.glyphFlags;
        return (flags & 0x3) == 0x2;
    }

    // Walks the code points through the emoji tree and reports each match to the callback.
    public Object matchEmoji(final CharSequence charSequence, int start, final int end, final int maxEmojis, final boolean replaceAll, final DelayedUpdateTask delayedUpdateTask) {
        // A new walker is built on every call from the PackageValidator in the repository's second
        // field, so no walk state carries over between calls.
        final us1 stateMachine = new us1((PackageValidator) ((ads.client.ValueHolder) this.secondary).second);
        // This read comes before any start < end check, so start must index a character of the
        // text; an empty range at the end of the text throws.
        int codePoint = Character.codePointAt(charSequence, start);
        int matched = 0;
        boolean keepGoing = true;
        outer:
        while (true) {
            // Each outer pass begins a candidate at the current start, and matchStart keeps where
            // a reported match would begin.
            int matchStart = start;
            // The inner loop stops at end, after maxEmojis counted matches, or once handleMatch
            // returns false.
            while (start < end && matched < maxEmojis && keepGoing) {
                SparseArray children = ((PackageValidator) stateMachine.b).children;
                PackageValidator next;
                if (children == null) {
                    next = null;
                } else {
                    next = (PackageValidator) children.get(codePoint);
                }
                // 1 = not an emoji, 2 = keep reading, 3 = emoji ends here
                int action;
                if (stateMachine.d != 2) {
                    if (next == null) {
                        stateMachine.a();
                        action = 1;
                    } else {
                        stateMachine.d = 2;
                        stateMachine.b = next;
                        stateMachine.f = 1;
                        action = 2;
                    }
                } else if (next != null) {
                    stateMachine.b = next;
                    stateMachine.f++;
                    action = 2;
                } else if (codePoint == 65038) {
                    stateMachine.a();
                    action = 1;
                } else if (codePoint != 65039) {
                    PackageValidator current = (PackageValidator) stateMachine.b;
                    if (current.metadata != null) {
                        if (stateMachine.f == 1) {
                            if (!stateMachine.b()) {
                                stateMachine.a();
                                action = 1;
                            } else {
                                stateMachine.c = (PackageValidator) stateMachine.b;
                                stateMachine.a();
                                action = 3;
                            }
                        } else {
                            stateMachine.c = current;
                            stateMachine.a();
                            action = 3;
                        }
                    } else {
                        stateMachine.a();
                        action = 1;
                    }
                } else {
                    action = 2;
                }
                stateMachine.e = codePoint;
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            continue;
                        }
                        // Action 3 covers matchStart up to start, and the code point that ended
                        // the candidate is not consumed, so the next outer pass starts at it.
                        // Without replaceAll, a sequence the paint can already draw is skipped and
                        // not counted.
                        if (!replaceAll && hasGlyphFor(charSequence, matchStart, start, ((PackageValidator) stateMachine.c).metadata)) {
                            continue outer;
                        }
                        keepGoing = delayedUpdateTask.handleMatch(charSequence, matchStart, start, ((PackageValidator) stateMachine.c).metadata);
                        matched++;
                        continue outer;
                    }
                    // Action 2 consumes the code point. charCount is 2 for supplementary code
                    // points, so surrogate pairs are stepped over whole.
                    start = Character.charCount(codePoint) + start;
                    if (start < end) {
                        codePoint = Character.codePointAt(charSequence, start);
                    }
                    continue;
                }
                // Action 1 restarts one code point after matchStart, not at start, so a failed
                // long candidate is retried from each later position; a failed candidate over code
                // points 0..3 resumes at 1.
                start = Character.charCount(Character.codePointAt(charSequence, matchStart)) + matchStart;
                if (start < end) {
                    codePoint = Character.codePointAt(charSequence, start);
                }
                continue outer;
            }
            // A candidate still open at end is reported under the same rules as inside the loop:
            // stateMachine.d equals 2, the node has metadata, there is more than one code point or
            // b() is true, the limit and callback allow it, and the glyph check passes. This final
            // report is not counted.
            if (stateMachine.d == 2 && ((PackageValidator) stateMachine.b).metadata != null
                    && (stateMachine.f > 1 || stateMachine.b()) && matched < maxEmojis && keepGoing
                    && (replaceAll || !hasGlyphFor(charSequence, matchStart, start, ((PackageValidator) stateMachine.b).metadata))) {
                delayedUpdateTask.handleMatch(charSequence, matchStart, start, ((PackageValidator) stateMachine.b).metadata);
            }
            // The outer loop never runs a second time from here; every path out of the inner loop
            // that isn't a continue reaches this return.
            return delayedUpdateTask.getResult();
        }
    }


    /**
     * Periodic role: PeriodicRunnable with argument 1 runs once at once and then every 86400
     * seconds on its own single-thread scheduler. Work from submitTask runs on a separate
     * single-thread executor, so those tasks run one at a time in submission order and don't wait
     * behind the periodic job.
     */
    public MultiHolder(Context context) {
        this.kind = 0;
        this.secondary = Executors.newSingleThreadScheduledExecutor();
        this.tertiary = Executors.newSingleThreadExecutor();
        this.primary = context;
        // Runs once a day
        ((ScheduledExecutorService) secondary).scheduleAtFixedRate(new scheduling.PeriodicRunnable(this, 1), 0, 24 * 60 * 60, TimeUnit.SECONDS);
    }

    @Override
    public tasks.PendingTask submitTask() {
        // Returns the task right away; TaskRunnable with code 27 runs later on the tertiary
        // executor and receives the completion source.
        tasks.TaskSource taskCompletionSource = new tasks.TaskSource();
        ((ExecutorService) this.tertiary).execute(new tasks.TaskRunnable(27, this, taskCompletionSource, false));
        return taskCompletionSource.task;
    }


    public MultiHolder(int kind) {
        this.kind = kind;
        // Kind 5 gets two new b_2 values and an empty list, and kind 19 three empty lists. Any
        // other kind shares the immutable Collections.EMPTY_LIST in primary and secondary and
        // leaves tertiary null.
        switch (kind) {
            case 5:
                this.primary = new com.google.android.gms.internal.measurement.b_2("", 0L, null);
                this.secondary = new com.google.android.gms.internal.measurement.b_2("", 0L, null);
                this.tertiary = new ArrayList<>();
                return;
            case 19:
                this.primary = new ArrayList<>();
                this.secondary = new ArrayList<>();
                this.tertiary = new ArrayList<>();
                return;
            default:
                this.secondary = this.primary = Collections.EMPTY_LIST;
                return;
        }
    }

    /**
     * Keeps the argument in primary, a clone of it in secondary and an empty list in tertiary;
     * clone relies on this layout for kind 5.
     */
    public MultiHolder(com.google.android.gms.internal.measurement.b_2 first) {
        this.kind = 5;
        this.primary = first;
        this.secondary = first.clone();
        this.tertiary = new ArrayList<>();
    }

    /**
     * performGet reads primary as the base URL and secondary as the query parameters; tertiary
     * starts as an empty header map that putEntry fills.
     */
    public MultiHolder(String url, HashMap queryParams) {
        this.kind = 16;
        this.primary = url;
        this.secondary = queryParams;
        this.tertiary = new HashMap<>();
    }

    /**
     * Child-tracking role: secondary is the HiddenBucket (built with 7) whose entries mark the
     * hidden raw slots, and tertiary is the list of hidden views that getVisibleChildCount
     * subtracts.
     */
    public MultiHolder(RecyclerCallback callback) {
        this.kind = 6;
        this.primary = callback;
        this.secondary = new buckets.HiddenBucket(7);
        this.tertiary = new ArrayList<>();
    }

    public MultiHolder(util.InputSource source, ArrayList parsers, gg0 arrayPool) {
        this.kind = 8;
        // A null pool or parser list fails here before anything is stored. The h_2 stream wrapper
        // is built last, from the source and the same pool.
        util.Preconditions.checkNotNull(arrayPool, "Argument must not be null");
        this.secondary = arrayPool;
        util.Preconditions.checkNotNull(parsers, "Argument must not be null");
        this.tertiary = parsers;
        this.primary = new h_2(source, arrayPool);
    }

    public MultiHolder(Matcher matcher, CharSequence input) {
        this.kind = 14;
        this.primary = matcher;
        // input is not stored and tertiary stays null; MatchGroups is given this holder.
        this.secondary = new text.MatchGroups(this);
    }

    public MultiHolder(ResourceKey key, requests.ResourceCallback callback, resources.ResourceSource source) {
        this.kind = 23;
        this.tertiary = key;
        this.secondary = callback;
        this.primary = source;
    }

    /**
     * tertiary holds the key/value rows that findKeyedOption reads and toString prints.
     */
    public MultiHolder(List list,
                       common.Attributes attrs,
                       Object[][] customOptions) {
        this.kind = 2;
        c5_2.n(list, "addresses are not set");
        this.primary = list;
        c5_2.n(attrs, "attrs");
        this.secondary = attrs;
        c5_2.n(customOptions, "customOptions");
        this.tertiary = customOptions;
    }

    public Object findKeyedOption() {
        // Linear scan that returns the value of the first row whose key equals LOOKUP_KEY. Because
        // equals is called on the constant, a null key in a row is skipped. It returns null when
        // no row matches or the array is empty, and a row with a null value looks the same as no
        // row.
        Object[][] options = (Object[][]) this.tertiary;
        for (int index = 0; index < options.length; index++) {
            Object key = options[index][0];
            if (OptionKeys.LOOKUP_KEY.equals(key)) {
                return options[index][1];
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Kind 2 prints addrs, attrs and customOptions, using deepToString so nested rows show
        // their contents. Kind 6 prints the bucket plus the hidden-list size, and other kinds use
        // Object.toString.
        switch (kind){
            case 2:
                f7_2 helper = com.bumptech.glide.e_2.C(this);
                helper.d((List) this.primary, "addrs");
                helper.d((common.Attributes) this.secondary, "attrs");
                helper.d(Arrays.deepToString((Object[][]) this.tertiary), "customOptions");
                return helper.toString();
            case 6:
                return ((buckets.HiddenBucket) this.secondary).toString() + ", hidden list:" + ((ArrayList) this.tertiary).size();
            default:
                return super.toString();
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // For kind 5, the copy is built from a clone of primary, so its secondary is derived from
        // that clone rather than copied from this holder's secondary. Each tertiary entry is
        // cloned into the new list, and other kinds go to Object.clone.
        switch (kind){
            case 5:
                MultiHolder two = new MultiHolder(((com.google.android.gms.internal.measurement.b_2)this.primary).clone());
                Iterator iterator = ((ArrayList)this.tertiary).iterator();
                while(iterator.hasNext()) {
                    com.google.android.gms.internal.measurement.b_2 entry = (com.google.android.gms.internal.measurement.b_2)iterator.next();
                    ((ArrayList)two.tertiary).add(entry.clone());
                }
                return two;
            default:
                return super.clone();
        }
    }


    /**
     * Reflective-call role: primary is an optional required return type, secondary the method name
     * and tertiary the parameter types. An InvocationTargetException is unwrapped: a
     * RuntimeException from the target is thrown as is, and any other cause is wrapped in an
     * AssertionError. Other throwables are rethrown unchanged.
     */
    public Object callMethod(SSLSocket socket, Object... methodArgs) {
        try {
            return this.invokeMethod(socket, methodArgs);
        } catch (Throwable thrown) {
            if (!(thrown instanceof InvocationTargetException)) {
                throw rethrowUnchecked(thrown);
            }
            Throwable targetException = ((InvocationTargetException) thrown).getTargetException();
            if (targetException instanceof RuntimeException) {
                throw (RuntimeException)targetException;
            } else {
                AssertionError error = new AssertionError("Unexpected exception");
                error.initCause(targetException);
                throw error;
            }
        }
    }

    /**
     * Throws AssertionError when no matching public method exists or access is refused. Every
     * throwable, checked ones included, leaves through rethrowUnchecked unwrapped, which is why
     * callMethod can still catch InvocationTargetException.
     */
    public Object invokeMethod(SSLSocket socket, Object... methodArgs) {
        try {
            Method method = this.findMethod(socket.getClass());
            if (method == null) {
                throw new AssertionError("Method " + (String)this.secondary + " not supported for object " + socket);
            } else {
                try {
                    return method.invoke(socket, methodArgs);
                } catch (IllegalAccessException accessException) {
                    AssertionError error = new AssertionError("Unexpectedly could not call: " + method);
                    error.initCause(accessException);
                    throw error;
                }
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public Method findMethod(Class<?> socketClass) {
        Method method = findPublicMethod(socketClass, (String)this.secondary, (Class[])this.tertiary);
        // A method whose return type cannot be assigned to primary counts as absent; with primary
        // null, any return type is accepted.
        if (method != null && this.primary != null && !((Class)this.primary).isAssignableFrom(method.getReturnType())) {
            method = null;
        }
        return method;
    }

    /**
     * A missing method and IllegalAccessException are ignored and the call does nothing. Only
     * failures thrown by the invoked method itself surface, unwrapped as in callMethod.
     */
    public void callMethodIgnoreResult(SSLSocket socket, Object... methodArgs) {
        try {
            Method method = this.findMethod(socket.getClass());
            if (method == null) {
                return;
            }
            try {
                method.invoke(socket, methodArgs);
            } catch (IllegalAccessException ignored) {
            }
        } catch (InvocationTargetException invocationException) {
            Throwable targetException = invocationException.getTargetException();
            if (targetException instanceof RuntimeException) {
                throw (RuntimeException)targetException;
            } else {
                AssertionError error = new AssertionError("Unexpected exception");
                error.initCause(targetException);
                throw error;
            }
        }
    }

    /**
     * Walks up from a non-public class to its superclasses until it finds a public one, then uses
     * getMethod, which also finds public methods inherited from superclasses and interfaces. Bit 1
     * is Modifier.PUBLIC. It returns null at the end of the chain or when no method has that name
     * and those parameter types.
     */
    public static Method findPublicMethod(Class<?> clazz, String name, Class[] parameterTypes) {
        if (clazz == null) {
            return null;
        }
        try {
            int modifiers = clazz.getModifiers();
            if ((modifiers & 1) == 0) {
                return findPublicMethod(clazz.getSuperclass(), name, parameterTypes);
            } else {
                Method method = clazz.getMethod(name, parameterTypes);
                return (method.getModifiers() & 1) == 0 ? null : method;
            }
        } catch (NoSuchMethodException notFound) {
            return null;
        }
    }


    public static String buildQueryUrl(String url, HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        // next() is called before any hasNext check, so params must hold at least one entry; an
        // empty map throws NoSuchElementException.
        Map.Entry<String, String> entry = iterator.next();
        sb.append(entry.getKey());
        sb.append("=");
        // Keys are appended unencoded, values are URL-encoded as UTF-8, and a null value becomes
        // empty. The order follows HashMap iteration, which is unspecified.
        sb.append(entry.getValue() != null ? URLEncoder.encode(entry.getValue(), "UTF-8") : "");

        while(iterator.hasNext()) {
            entry = iterator.next();
            sb.append("&");
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue() != null ? URLEncoder.encode(entry.getValue(), "UTF-8") : "");
        }

        String query = sb.toString();
        // When the URL already has a '?', the query is joined with '&' unless the URL ends in '&';
        // otherwise ConfigUtils.concat joins url, '?' and query. For example, base?k=1 with {a=x
        // y} gives base?k=1&a=x+y.
        return query.isEmpty() ? url : (url.contains("?") ? url.concat(!url.endsWith("&") ? "&".concat(query) : query) : ConfigUtils.concat(url, "?", query));
    }


    public http.HttpResponse performGet() throws IOException {
        // Checked first, so a call on the wrong thread fails before any network work.
        threads.ThreadChecks.checkBackgroundThread();
        InputStream responseStream = null;
        HttpsURLConnection urlConnection = null;
        try { // Create the URL object based on the url string
            String getUrl = buildQueryUrl((String)this.primary, (HashMap<String, String>) this.secondary);
            String getMessage = "GET Request URL: ".concat(getUrl);
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", getMessage, null);
            }
            // The cast means a URL that doesn't open an HTTPS connection fails with
            // ClassCastException.
            urlConnection = (HttpsURLConnection) new URL(getUrl).openConnection();

            // Configure the URL connection request properties for a GET request
            urlConnection.setReadTimeout(10 * 1000);
            urlConnection.setConnectTimeout(10 * 1000);
            urlConnection.setRequestMethod("GET");
            for (Map.Entry<String, String> entry : ((HashMap<String, String>) this.tertiary).entrySet()) {
                urlConnection.addRequestProperty(entry.getKey(), entry.getValue());
            }
            urlConnection.connect();
            int responseCode = urlConnection.getResponseCode();
            // HttpURLConnection.getInputStream throws IOException for status 400 and above, so
            // such responses never reach the returned HttpResponse; the finally block still closes
            // and disconnects.
            responseStream = urlConnection.getInputStream();

            String resProtobufString = null;
            if (responseStream != null) { // Get the response body as string
                BufferedReader r = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"));
                StringBuilder total = new StringBuilder();
                char[] buffer = new char[8192];
                int len = 0;
                // Reads in 8192-char chunks and decodes the body as UTF-8 regardless of any
                // charset the server declares.
                while ((len = r.read(buffer)) != -1) {
                    total.append(buffer, 0, len);
                }
                resProtobufString = total.toString();
            }

            http.HttpResponse response = new http.HttpResponse();
            response.code = responseCode;
            response.body = resProtobufString;
            return response;
        } finally { // Close the streams
            if (responseStream != null) {
                responseStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    public void encode(Object value, ByteArrayOutputStream stream) throws IOException {
        HashMap objectEncoders;
        // The session is built even for a null value, which then writes nothing.
        encoding.EncoderSession session = new encoding.EncoderSession(stream, objectEncoders = (HashMap) this.primary, (HashMap) this.secondary, (codecs.ObjectEncoder) this.tertiary);
        if (value == null) {
            return;
        }
        // The lookup is by the value's exact class, so a subclass without its own entry throws
        // EncodingException even when its superclass has an encoder.
        codecs.Encoder encoder = (codecs.ObjectEncoder) objectEncoders.get(value.getClass());
        if (encoder == null) {
            throw new EncodingException("No encoder for " + String.valueOf(value.getClass()));
        }
        encoder.encode(value, session);
    }

    public void insertSorted(String newPurchase, double purchaseTimeMillis, double orderId) {
        // Keeps three parallel lists ordered by time, then id: primary holds the strings, tertiary
        // the times and secondary the ids. With times [1,3,3] and ids [0,5,9], inserting time 3
        // with id 7 stops at index 2 and gives ids [0,5,7,9].
        ArrayList<String> purchases = (ArrayList<String>)this.primary;
        int index;
        for(index = 0; index < purchases.size(); ++index) {
            double pivotTime = ((ArrayList<Double>)this.tertiary).get(index);
            double pivotOrderId = ((ArrayList<Double>)this.secondary).get(index);
            // Equal time and equal id don't break the loop, so a duplicate key lands after the
            // existing entries and insertion order is kept.
            if (purchaseTimeMillis < pivotTime || pivotTime == purchaseTimeMillis && orderId < pivotOrderId) {
                break;
            }
        }
        purchases.add(index, newPurchase);
        ((ArrayList<Double>)this.tertiary).add(index, purchaseTimeMillis);
        ((ArrayList<Double>)this.secondary).add(index, orderId);
    }


    public MultiHolder(backnav.BackListener listener, View view) {
        this.kind = 3;
        Object adapterCompat;
        // primary gets the API 34 handler, then the API 33 handler, and null below API 33, so code
        // reading primary must handle null on older devices.
        if (Build.VERSION.SDK_INT >= 34) {
            adapterCompat = new backnav.Api34BackHandler();
        } else if (Build.VERSION.SDK_INT >= 33) {
            adapterCompat = new backnav.Api33BackHandler();
        } else {
            adapterCompat = null;
        }
        this.primary = adapterCompat;
        this.secondary = listener;
        this.tertiary = view;
    }

    @Override
    public void onResponse(String url, int status, Throwable e, byte[] response, Map headers) {
        switch (kind){
            case 10: {
                SgtmUploader uploader = (SgtmUploader) this.primary;
                uploader.checkOnWorkerThread();
                UploadRow row = (UploadRow) this.tertiary;
                UploadStatus uploadStatus;
                // Status 200, 204 or 304 with no exception counts as success. Any other outcome is
                // BACKOFF when the status appears in the backoffStatusCodes flag and FAILURE
                // otherwise.
                if ((status == 200 || status == 204 || status == 304) && e == null) {
                    Logger logger = ((MeasurementContext) uploader.context).logger;
                    MeasurementContext.checkInitialized(logger);
                    logger.verbose.logValue(row.rowId, "[sgtm] Upload succeeded for row_id");
                    uploadStatus = UploadStatus.SUCCESS;
                } else {
                    Logger logger = ((MeasurementContext) uploader.context).logger;
                    MeasurementContext.checkInitialized(logger);
                    logger.warning.logMessage("[sgtm] Upload failed for row_id. response, exception", row.rowId, status, e);
                    // Entries are compared as exact strings after a plain comma split, so a flag
                    // written as 429, 503 gives the entry ' 503', which status 503 does not match.
                    if (Arrays.asList(((String) app.core.Flags.backoffStatusCodes.get((Object) null)).split(",")).contains(String.valueOf(status))) {
                        uploadStatus = UploadStatus.BACKOFF;
                    } else {
                        uploadStatus = UploadStatus.FAILURE;
                    }
                }
                AtomicReference reference = (AtomicReference) this.secondary;
                ServiceClient client = ((MeasurementContext) uploader.context).getServiceClient();
                long rowId = row.rowId;
                app.core.UploadStatusUpdate update = new app.core.UploadStatusUpdate(uploadStatus.code, rowId, row.createdAt);
                client.checkOnWorkerThread();
                client.checkInitialized();
                ServiceRequest request = client.buildRequest(true);
                client.runOnService(new IndexedRunnable(client, request, update, 18));
                Logger logger = ((MeasurementContext) uploader.context).logger;
                MeasurementContext.checkInitialized(logger);
                logger.verbose.logValues(rowId, uploadStatus, "[sgtm] Updated status for row_id");
                // The new status is published under the reference's monitor with notifyAll after
                // runOnService has been called, so a thread waiting on the reference wakes only
                // after that call.
                synchronized (reference) {
                    reference.set(uploadStatus);
                    reference.notifyAll();
                }
                return;
            }
            default: {
                // Upload-queue branch: on 200 or 204 with no exception, the row is deleted. If the
                // network is connected and more uploads wait for appId, the next one starts at
                // once; otherwise the next run is scheduled.
                long rowId = ((QueuedUpload) this.secondary).rowId;
                UploadManager manager = (UploadManager) this.tertiary;
                String appId = (String) this.primary;
                manager.getScheduler().checkOnWorkerThread();
                manager.checkStarted();
                try {
                    if (response == null) {
                        // A null body becomes empty so the failure log below can take a prefix of
                        // it.
                        response = new byte[0];
                    }

                    if ((status == 200 || status == 204) && e == null) {
                        UploadDatabase database = manager.database;
                        UploadManager.checkRegistered(database);
                        database.deleteUpload(rowId);
                        manager.getLogger().verbose.logValues(appId, status, "Successfully uploaded batch from upload queue. appId, status");
                        NetworkState networkState = manager.networkState;
                        UploadManager.checkRegistered(networkState);
                        if (networkState.isConnected()) {
                            UploadDatabase pendingDatabase = manager.database;
                            UploadManager.checkRegistered(pendingDatabase);
                            if (pendingDatabase.hasPendingUploads(appId)) {
                                manager.uploadNext(appId);
                                return;
                            }
                        }

                        manager.scheduleNext();
                        return;
                    }

                    String body = new String(response, StandardCharsets.UTF_8);
                    // The first 32 characters of the body are logged only when there is no
                    // exception to report.
                    String msgFirst32Chars = body.substring(0, Math.min(32, body.length()));
                    manager.getLogger().retryWarning.logMessage("Network upload failed. Will retry later. appId, status, error", appId, status, e == null ? msgFirst32Chars : e);
                    UploadDatabase database = manager.database;
                    UploadManager.checkRegistered(database);
                    database.markFailed(rowId);
                    manager.scheduleNext();
                } finally {
                    // Because the returns above sit inside the try, uploading is cleared and
                    // finishUpload is called on every path, success included.
                    manager.uploading = false;
                    manager.finishUpload();
                }
                return;
            }
        }
    }

    @Override
    public resources.ResourceHandle transformDrawable(resources.ResourceHandle toTransform, DecodeOptions options) {
        // A BitmapDrawable's bitmap is wrapped with the pool from primary and passed to the
        // transcoder in secondary; a null bitmap is passed on as a null resource. An
        // AnimatedDrawable goes to tertiary with the original handle, and any other drawable gives
        // null.
        Drawable drawable = (Drawable)toTransform.get();
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
            bitmapcodec.BitmapTranscoder bitmapTransformation = (bitmapcodec.BitmapTranscoder) this.secondary;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            pools.BitmapPool bitmapPool = (pools.BitmapPool) this.primary;
            bitmaps.BitmapResource viewTarget = bitmap != null ? new bitmaps.BitmapResource(bitmap, bitmapPool) : null;
            return bitmapTransformation.transformDrawable(viewTarget, options);
        } else if (drawable instanceof animated.AnimatedDrawable) {
            transcode.GifTranscoder gifTransformation = (transcode.GifTranscoder) this.tertiary;
            resources.ResourceHandle result = gifTransformation.transformDrawable(toTransform, options);
            return result;
        } else {
            return null;
        }
    }

    @Override
    public int getHeaderValue() {
        List parserList = (List) this.tertiary;
        bitmaps.BufferedStream stream = (bitmaps.BufferedStream) ((h_2) this.primary).z;
        // Each header-reading method rewinds the shared stream before reading, so the methods can
        // be called in any order.
        stream.reset();
        return parsers.HeaderParsers.readValue(parserList, stream, (gg0) this.secondary);
    }

    @Override
    public Bitmap decodeBitmap(BitmapFactory.Options options) {
        bitmaps.BufferedStream stream = (bitmaps.BufferedStream) ((h_2) this.primary).z;
        stream.reset();
        return bitmaps.BitmapDecoder.decode(stream, options, this);
    }

    @Override
    public boolean matchesAnyParser() throws IOException {
        List parserList = (List) this.tertiary;
        bitmaps.BufferedStream stream = (bitmaps.BufferedStream) ((h_2) this.primary).z;
        stream.reset();
        gg0 arrayPool = (gg0) this.secondary;
        // 5242880 is 5 * 1024 * 1024, the read-ahead the mark allows for each parser before the
        // rewind.
        stream.mark(5242880);
        int size = parserList.size();
        for (int index = 0; index < size; index++) {
            imaging.HeaderParser parser = (imaging.HeaderParser) parserList.get(index);
            boolean matched;
            try {
                matched = parser.matches(stream, arrayPool);
            } finally {
                // Rewinds after every parser, even when it throws, so the next parser and later
                // calls see the same start. The first match returns true, and an empty parser list
                // gives false.
                stream.reset();
            }
            if (matched) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void stopBufferGrowth() {
        bitmaps.BufferedStream stream = (bitmaps.BufferedStream) ((h_2) this.primary).z;
        synchronized (stream) {
            // Sets markLimit to the current buffer length while holding the stream's monitor.
            stream.markLimit = stream.buffer.length;
        }
    }

    @Override
    public ImageType getImageType() {
        List parserList = (List) this.tertiary;
        bitmaps.BufferedStream stream = (bitmaps.BufferedStream) ((h_2) this.primary).z;
        stream.reset();
        return parsers.HeaderParsers.readImageType(parserList, stream, (gg0) this.secondary);
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // The cast to T is unchecked and erased, so any Throwable, checked or not, is thrown as
        // is. The declared return type lets callers write throw rethrowUnchecked(...), but no
        // value is ever returned.
        throw (T) throwable;
    }

    /**
     * A single static slot shared by every role; it starts as null.
     */
    public static MultiHolder instance;

}
