/*
 * Holds two untyped slots whose meaning depends on kind, which the constructor that ran fixes, and
 * the methods cast primary and secondary to the types their kind stored. Several groups share the
 * class: recycler item records with PRE/POST flags (kind 7), an int[] of span positions paired
 * with a SpanItem list, HTTP/2 frame logging through a Logger and Level (kind 8), a lock file
 * (kind 14), registry lookups under a separate monitor (kind 4), saved-state restore and save
 * (kind 23), crash-report cleanup or sending, emoji span building and bitmap encoding. A method
 * called on a holder built for another kind fails at its cast or finds null slots.
 */
package app.text;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Choreographer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;

import androidx.lifecycle.Lifecycle;

import ads.topics.Logger2;

import app.background.ComponentRegistry;
import app.background.RegisteredComponent;

import app.core.Payload;
import app.core.WidgetUpdater;

import app.support.OverlayController;

import app.task.PendingTask;
import app.task.SuccessStep;
import app.task.TaskSource;
import app.task.TaskStep;

import availability.ApiAvailability;

import bitmap.BitmapFileEncoder;
import bitmap.BitmapHandle;

import bundles.BundleReader;

import bytes.ByteData;
import bytes.DataBuffer;

import callbacks.ImageCallback;

import checks.Check;

import collection.CallbackList;
import collection.FlagCallbackMap;
import collection.ParserListCache;
import collection.Sentinels;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.i3_2;
import com.google.android.gms.internal.ads.pb_2;
import com.google.android.gms.internal.ads.up0;
import com.google.android.gms.internal.measurement.c5_2;
import com.google.android.gms.internal.measurement.y3_2;

import converters.ListConverters;

import crash.CrashController;
import crash.ReportFileFilter;

import emoji.GlyphData;
import emoji.GlyphSpan;
import emoji.SpanProcessor;
import emoji.SpannableText;

import encode.EncodeOptions;
import encode.Encoder;

import flow.FlowUtils;

import format.LogHelper;

import frames.ClientTransport;
import frames.Setting;

import http2.ErrorCode;

import identity.ComponentKey;

import j$.util.DesugarCollections;

import keys.ClassTripleKey;

import messaging.InlineExecutor;
import messaging.ResultExtractor;
import messaging.RpcClient;

import metadata.HeaderSet;

import net.Endpoint;

import padding.InsetsPaddingHandler;
import padding.PaddingValues;

import pairs.CommandPayload;

import persistence.FileStore;
import persistence.ReportPersistence;

import pool.BitmapStore;

import recycler.ItemHolder;
import recycler.ItemRecord;
import recycler.SpanItem;

import registry.StateRegistry;

import resource.ResourceHandle;

import saved.StateProvider;

import shared.CallStatus;
import shared.CollectionArbiter;

import strings.StringJoin;

import view.InsetsListener;
import view.InsetsState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ObfuscatedHolder implements InsetsListener, SpanProcessor, Encoder, SuccessStep, TaskStep {
   /**
    * Set once by the constructor; toString switches on it to choose between the request form (15),
    * the parameter-list form (28) and the default.
    */
   public final int kind;
   /**
    * Reinterpreted by each method through a cast, for example the Logger for kind 8, the int[]
    * colors for kind 25 and the span position array for the span methods.
    */
   public Object primary;
   public Object secondary;

   /**
    * Attaches an EmojiTextWatcher and installs the shared ChangeWatcherEditableFactory. The
    * factory singleton is built with double-checked locking on its lock object.
    */
   public ObfuscatedHolder(EditText editText) {
      this.kind = 0;
      this.primary = editText;
      EmojiTextWatcher watcher = new EmojiTextWatcher(editText);
      this.secondary = watcher;
      editText.addTextChangedListener(watcher);
      if (ChangeWatcherEditableFactory.instance == null) {
         synchronized (ChangeWatcherEditableFactory.lock) {
            if (ChangeWatcherEditableFactory.instance == null) {
               ChangeWatcherEditableFactory factory = new ChangeWatcherEditableFactory();
               // The platform class is looked up reflectively; it stays null where it is missing.
               try {
                  ChangeWatcherEditableFactory.changeWatcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, ChangeWatcherEditableFactory.class.getClassLoader());
               } catch (Throwable ignored) {
               }
               // This volatile write comes after changeWatcherClass is assigned, so any thread
               // that reads a non-null instance also sees the lookup result.
               ChangeWatcherEditableFactory.instance = factory;
            }
         }
      }
      // Runs on every construction, including when another holder already created the factory.
      editText.setEditableFactory(ChangeWatcherEditableFactory.instance);
   }

   /**
    * Kind 14 stores the lock file path with ".lck" appended, so "cache" becomes "cache.lck".
    * secondary stays null until lockFile opens a channel.
    */
   public ObfuscatedHolder(String path) {
      this.kind = 14;
      this.primary = path.concat(".lck");
   }

   public ObfuscatedHolder(Payload payload) {
      this.kind = 12;
      this.secondary = payload;
   }

   /**
    * Builds the default slots per kind: kinds 7, 8, 17, 22, 26, 27 and 29 get dedicated pairs. Any
    * other kind captures the calling thread's Choreographer and Looper, and Looper.myLooper() is
    * null on a thread without a looper.
    */
   public ObfuscatedHolder(int kind) {
      this.kind = kind;
      if (kind == 7) {
         this.primary = new FlagCallbackMap(0);
         this.secondary = new CallbackList();
      } else if (kind == 8) {
         // Kind 8 logs at FINE through the ClientTransport logger; isLoggable2 and every log
         // method read this logger and level.
         Level level = Level.FINE;
         Logger logger = Logger.getLogger(ClientTransport.class.getName());
         c5_2.n(level, "level");
         this.secondary = level;
         c5_2.n(logger, "logger");
         this.primary = logger;
      } else if (kind == 17) {
         this.primary = new AtomicInteger();
         this.secondary = new AtomicInteger();
      } else if (kind == 22) {
         this.primary = new AtomicLong();
         this.secondary = new AtomicLong();
      } else if (kind != 26) {
         if (kind == 27) {
            this.primary = new AtomicReference();
            this.secondary = new ParserListCache(0);
         } else if (kind != 29) {
            this.primary = Choreographer.getInstance();
            this.secondary = Looper.myLooper();
         } else {
            ApiAvailability availability = ApiAvailability.INSTANCE;
            this.primary = new SparseIntArray();
            this.secondary = availability;
         }
      } else {
         // Kind 26 keeps two synchronized weak maps whose values notifyAllCallbacks reads as
         // Boolean. Entries disappear once their keys are no longer strongly reachable.
         this.primary = DesugarCollections.synchronizedMap(new WeakHashMap());
         this.secondary = DesugarCollections.synchronizedMap(new WeakHashMap());
      }
   }

   /**
    * Kind 25 gradient stops are copied into parallel int[] and float[] arrays sized by colors.
    * positions needs at least as many entries, and a null element fails on unboxing.
    */
   public ObfuscatedHolder(ArrayList colors, ArrayList positions) {
      this.kind = 25;
      int size = colors.size();
      this.primary = new int[size];
      this.secondary = new float[size];

      for(int index = 0; index < size; ++index) {
         ((int[])this.primary)[index] = (Integer)colors.get(index);
         ((float[])this.secondary)[index] = (Float)positions.get(index);
      }
   }

   /**
    * Two stops spread over the whole range, at positions 0 and 1.
    */
   public ObfuscatedHolder(int startColor, int endColor) {
      this.kind = 25;
      this.primary = new int[]{startColor, endColor};
      this.secondary = new float[]{0.0F, 1.0F};
   }

   public ObfuscatedHolder(int kind, Object primary, Object secondary) {
      this.kind = kind;
      this.primary = primary;
      this.secondary = secondary;
   }

   /**
    * Same slots as the three-argument form, but secondary is passed before primary; the boolean
    * only selects this overload.
    */
   public ObfuscatedHolder(int kind, Object secondary, Object primary, boolean swapped) {
      this.kind = kind;
      this.primary = primary;
      this.secondary = secondary;
   }

   /**
    * Three stops at 0, 0.5 and 1, so the center color sits exactly midway.
    */
   public ObfuscatedHolder(int startColor, int centerColor, int endColor) {
      this.kind = 25;
      this.primary = new int[]{startColor, centerColor, endColor};
      this.secondary = new float[]{0.0F, 0.5F, 1.0F};
   }

   public ObfuscatedHolder(CallStatus status, Object value) {
      this.kind = 3;
      c5_2.n(status, "status");
      this.primary = status;
      this.secondary = value;
   }

   /**
    * Kind 4 stores a fresh Object as the monitor that containsComponent, fetchComponent and
    * getRegisteredComponent lock, instead of locking the registry itself.
    */
   public ObfuscatedHolder(ComponentRegistry registry) {
      this.kind = 4;
      this.primary = registry;
      this.secondary = new Object();
   }

   public ObfuscatedHolder(Animation animation) {
      this.kind = 20;
      this.primary = animation;
      this.secondary = null;
   }

   /**
    * Kind 20 holds either a view Animation in primary or, here, an AnimatorSet that plays the
    * animator in secondary, with the other slot null.
    */
   public ObfuscatedHolder(Animator animator) {
      this.kind = 20;
      AnimatorSet set = new AnimatorSet();
      this.primary = null;
      this.secondary = set;
      set.play(animator);
   }

   /**
    * Kind 15 keeps the Endpoint for toString and wraps the header set in an OverlayController.
    */
   public ObfuscatedHolder(android.support.v4.media.session.s_2 request) {
      this.kind = 15;
      this.primary = (Endpoint)request.y;
      HeaderSet headers = (HeaderSet)request.z;
      headers.getClass();
      this.secondary = new OverlayController(headers);
   }

   /**
    * Kind 23 keeps the registry that restoreState and saveState operate on.
    */
   public ObfuscatedHolder(StateRegistry registry) {
      this.kind = 23;
      this.primary = registry;
      this.secondary = new android.support.v4.media.session.s_2(registry);
   }

   public ObfuscatedHolder(String name, FlowUtils flow, WidgetUpdater updater) {
      this.kind = 24;
      this.secondary = name;
      this.primary = flow;
   }

   /**
    * Kind 28 collects "name=value" strings through appendParam, and toString prints them after the
    * owner's simple class name.
    */
   public ObfuscatedHolder(Object owner) {
      this.kind = 28;
      this.secondary = owner;
      this.primary = new ArrayList();
   }

   /**
    * Leaves both slots null; ensureCapacity copes with a null span array by allocating one.
    */
   public ObfuscatedHolder(int kind, boolean flag) {
      this.kind = kind;
   }

   /**
    * Returns the buffer's bytes as hex, and for more than 64 bytes only the first 128 hex
    * characters followed by "...". For example, a 100-byte buffer gives 128 characters plus the
    * marker. The size is read before readAll, and the bytes read are written back into the buffer.
    */
   public static String truncatedBytes(DataBuffer buffer) {
      long size = buffer.size;
      ByteData all = buffer.readAll();
      buffer.write(all);
      if (size <= 64L) {
         return all.hex();
      } else {
         StringBuilder builder = new StringBuilder();
         builder.append(all.hex().substring(0, 128));
         builder.append("...");
         return builder.toString();
      }
   }

   /**
    * Adds "name=value" to the kind-28 list; for example, ("5", "size") adds "size=5".
    * String.valueOf turns a null value into "null", and the builder is presized to the exact
    * joined length.
    */
   public void appendParam(Object value, String name) {
      int nameLength = name.length();
      String text = String.valueOf(value);
      int textLength = text.length();
      String entry = StringJoin.build(new StringBuilder(nameLength + 1 + textLength), name, "=", text);
      ((ArrayList)this.primary).add(entry);
   }

   /**
    * Clears one flag from the holder's record and returns the info that flag guards: 4 gives
    * preInfo and 8 gives postInfo. A set flag of any other value goes to Check.failArgument. It
    * returns null when there is no record or the flag is not set. Example: for flags 12, consuming
    * 4 leaves 8 and keeps the record; consuming 8 afterwards leaves 0 and recycles it.
    */
   public i3_2 consumeCallbacks(ItemHolder holder, int flag) {
      FlagCallbackMap records = (FlagCallbackMap)this.primary;
      int index = records.indexOfKey(holder);
      if (index >= 0) {
         ItemRecord record = (ItemRecord)records.valueAt(index);
         if (record != null) {
            int flags = record.flags;
            if ((flags & flag) != 0) {
               flags &= ~flag;
               record.flags = flags;
               i3_2 info;
               if (flag == 4) {
                  info = record.preInfo;
               } else {
                  if (flag != 8) {
                     Check.failArgument("Must provide flag PRE or POST");
                     return null;
                  }

                  info = record.postInfo;
               }

               // Once neither PRE nor POST remains, the record goes back to the pool.
               if ((flags & 12) == 0) {
                  // The record's fields are wiped before release, so a reused record starts
                  // without flags or infos.
                  records.removeAt(index);
                  record.flags = 0;
                  record.preInfo = null;
                  record.postInfo = null;
                  ItemRecord.pool.release(record);
               }

               return info;
            }
         }
      }

      return null;
   }

   /**
    * Makes index position valid in the span array, and new slots hold -1. The first allocation is
    * max(position, 10) + 1 long. Growth doubles until the length exceeds position, so length 11
    * with position 30 becomes 44. Existing entries keep their indices.
    */
   public void ensureCapacity(int position) {
      int[] spans = (int[])this.primary;
      if (spans == null) {
         this.primary = new int[Math.max(position, 10) + 1];
         Arrays.fill((int[])this.primary, -1);
      } else if (position >= spans.length) {
         int length;
         for(length = spans.length; length <= position; length *= 2) {
         }

         this.primary = new int[length];
         System.arraycopy(spans, 0, (int[])this.primary, 0, spans.length);
         int[] grown = (int[])this.primary;
         Arrays.fill(grown, spans.length, grown.length, -1);
      }

   }

   /**
    * A false result deletes cached session files matching REPORT_FILTER and every file in the
    * three report directories, then completes unsentReportsHandled. A true result sets the
    * arbiter's token source and chains ImageCallback(this, 6) on the worker's executor after the
    * task in primary. A null result fails on unboxing.
    */
   @Override
   public PendingTask onSuccess(Object result) {
      CrashController controller = (CrashController)this.secondary;
      if (!(Boolean)result) {
         if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", (Throwable)null);
         }

         FileStore fileStore = controller.fileStore;
         ReportFileFilter filter = CrashController.REPORT_FILTER;
         for (File file : (List<File>)FileStore.listOf(((File)fileStore.sessionDir).listFiles(filter))) {
            file.delete();
         }

         // The regular, priority and native report directories are each cleared the same way.
         FileStore reports = ((ReportPersistence)controller.reportCoordinator.persistence).fileStore;
         ReportPersistence.deleteAll(FileStore.listOf(((File)reports.reportsDir).listFiles()));
         ReportPersistence.deleteAll(FileStore.listOf(((File)reports.priorityReportsDir).listFiles()));
         ReportPersistence.deleteAll(FileStore.listOf(((File)reports.nativeReportsDir).listFiles()));
         controller.unsentReportsHandled.setResult((Object)null);
         return y3_2.o((Object)null);
      } else {
         if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Sending cached crash reports...", (Throwable)null);
         }

         boolean send = (Boolean)result;
         CollectionArbiter arbiter = controller.collectionArbiter;
         if (send) {
            ((TaskSource)arbiter.tokenSource).setResult((Object)null);
            PendingTask next = ((PendingTask)this.primary).chain(controller.worker.executor, new ImageCallback(this, 6));
            return next;
         } else {
            arbiter.getClass();
            Check.failState("An invalid data collection token was used.");
            return null;
         }
      }
   }

   /**
    * Each log method checks this first, so no message string is built unless the logger accepts
    * the stored level.
    */
   public boolean isLoggable2() {
      return ((Logger)this.primary).isLoggable((Level)this.secondary);
   }

   public void lockFile() throws IOException {
      String path = (String)this.primary;
      // Creates the lock file on first use and takes a lock on its channel.
      if ((FileChannel)this.secondary == null) {
         try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null) {
               parent.mkdirs();
            }

            // Parent directories are created first because FileOutputStream cannot create them.
            // The channel is kept in secondary so later calls skip this block.
            FileChannel channel = new FileOutputStream(file).getChannel();
            this.secondary = channel;
            if (channel != null) {
               // FileChannel.lock() blocks until it gets an exclusive lock over the whole file.
               channel.lock();
            }
         } catch (Throwable error) {
            // On failure the channel is closed and the slot cleared, so the next call retries from
            // the start, and the cause is wrapped with the path.
            FileChannel channel = (FileChannel)this.secondary;
            if (channel != null) {
               channel.close();
            }

            this.secondary = null;
            throw new IllegalStateException(LogHelper.concat("Unable to lock file: '", path, "'."), error);
         }
      }

   }

   /**
    * Builds one DATA line with the direction prefix, stream id, end-of-stream flag, length and the
    * hex of up to 64 buffered bytes.
    */
   public void logData(int direction, int streamId, DataBuffer buffer, int length, boolean endStream) {
      if (this.isLoggable2()) {
         Logger logger = (Logger)this.primary;
         Level level = (Level)this.secondary;
         String prefix = up0.C(direction);
         StringBuilder builder = new StringBuilder();
         builder.append(prefix);
         builder.append(" DATA: streamId=");
         builder.append(streamId);
         builder.append(" endStream=");
         builder.append(endStream);
         builder.append(" length=");
         builder.append(length);
         builder.append(" bytes=");
         builder.append(truncatedBytes(buffer));
         logger.log(level, builder.toString());
      }

   }

   /**
    * debugData is copied into a new DataBuffer only to reuse the truncation in truncatedBytes. The
    * logged length is the full size before truncation.
    */
   public void logGoAway(int direction, int lastStreamId, ErrorCode errorCode, ByteData debugData) {
      if (this.isLoggable2()) {
         Logger logger = (Logger)this.primary;
         Level level = (Level)this.secondary;
         String prefix = up0.C(direction);
         String code = String.valueOf(errorCode);
         int length = debugData.size();
         DataBuffer buffer = new DataBuffer();
         buffer.write(debugData);
         StringBuilder builder = new StringBuilder();
         builder.append(prefix);
         builder.append(" GO_AWAY: lastStreamId=");
         builder.append(lastStreamId);
         builder.append(" errorCode=");
         builder.append(code);
         builder.append(" length=");
         builder.append(length);
         builder.append(" bytes=");
         builder.append(truncatedBytes(buffer));
         logger.log(level, builder.toString());
      }

   }

   /**
    * The ack flag is printed as a fixed false, and the payload is printed as a decimal long, not
    * hex.
    */
   public void logPing(int direction, long payload) {
      if (this.isLoggable2()) {
         Logger logger = (Logger)this.primary;
         Level level = (Level)this.secondary;
         String prefix = up0.C(direction);
         StringBuilder builder = new StringBuilder();
         builder.append(prefix);
         builder.append(" PING: ack=false bytes=");
         builder.append(payload);
         logger.log(level, builder.toString());
      }

   }

   public void logRstStream(int direction, int streamId, ErrorCode errorCode) {
      if (this.isLoggable2()) {
         Logger logger = (Logger)this.primary;
         Level level = (Level)this.secondary;
         String prefix = up0.C(direction);
         StringBuilder builder = new StringBuilder();
         builder.append(prefix);
         builder.append(" RST_STREAM: streamId=");
         builder.append(streamId);
         builder.append(" errorCode=");
         builder.append(errorCode);
         logger.log(level, builder.toString());
      }

   }

   /**
    * Collects each Setting whose id passes values.a, paired with values.b at that id. The EnumMap
    * prints them in enum declaration order.
    */
   public void logSettings(int direction, pb_2 values) {
      if (this.isLoggable2()) {
         Logger logger = (Logger)this.primary;
         Level level = (Level)this.secondary;
         String prefix = up0.C(direction);
         StringBuilder builder = new StringBuilder();
         builder.append(prefix);
         builder.append(" SETTINGS: ack=false settings=");
         EnumMap settings = new EnumMap(Setting.class);

         for (Setting setting : Setting.values()) {
            if (values.a(setting.id)) {
               int id = setting.id;
               settings.put(setting, Integer.valueOf(values.b[id]));
            }
         }

         builder.append(settings.toString());
         logger.log(level, builder.toString());
      }

   }

   /**
    * increment comes first in the parameters, ahead of direction and stream id.
    */
   public void logWindowUpdate(long increment, int direction, int streamId) {
      if (this.isLoggable2()) {
         Logger logger = (Logger)this.primary;
         Level level = (Level)this.secondary;
         String prefix = up0.C(direction);
         StringBuilder builder = new StringBuilder();
         builder.append(prefix);
         builder.append(" WINDOW_UPDATE: streamId=");
         builder.append(streamId);
         builder.append(" windowSizeIncrement=");
         builder.append(increment);
         logger.log(level, builder.toString());
      }

   }

   /**
    * Copies both kind-26 maps under their own locks, so callbacks run without those locks held. An
    * entry qualifies when all is true or its Boolean value is true, and a null value then fails on
    * unboxing.
    */
   public void notifyAllCallbacks(boolean all, Status status) {
      HashMap first;
      synchronized((Map)this.primary) {
         first = new HashMap((Map)this.primary);
      }

      HashMap second;
      synchronized((Map)this.secondary) {
         second = new HashMap((Map)this.secondary);
      }

      // The first qualifying entry here ends the method after Logger2.fail(), so the second map is
      // not reached.
      for (Map.Entry entry : (Set<Map.Entry>)first.entrySet()) {
         if (all || (Boolean)entry.getValue()) {
            entry.getKey().getClass();
            Logger2.fail();
            return;
         }
      }

      // Each qualifying key is a TaskSource that is failed with an ApiException carrying status.
      for (Map.Entry entry : (Set<Map.Entry>)second.entrySet()) {
         if (all || (Boolean)entry.getValue()) {
            ((TaskSource)entry.getKey()).setException(new ApiException(status));
         }
      }

   }

   /**
    * Returns three states: null for a null event or anything other than key code 4 with action 1,
    * true when the listener in secondary was called with the view group in primary, and false when
    * no listener is set.
    */
   public Boolean onBackKeyEvent(KeyEvent event) {
      if (event != null && event.getKeyCode() == 4 && event.getAction() == 1) {
         View.OnClickListener listener = (View.OnClickListener)this.secondary;
         if (listener != null) {
            listener.onClick((ViewGroup)this.primary);
            return true;
         } else {
            return false;
         }
      } else {
         return null;
      }
   }

   /**
    * A failed task passes through unchanged. A successful reply containing "google.messenger"
    * resends the request bundle in secondary, and the reply is extracted by ResultExtractor on
    * InlineExecutor. Any other reply returns the original task.
    */
   @Override
   public Object onComplete(PendingTask task) {
      RpcClient client = (RpcClient)this.primary;
      Bundle request = (Bundle)this.secondary;
      client.getClass();
      if (!task.isSuccessful()) {
         return task;
      } else {
         Bundle response = (Bundle)task.getResult();
         return response != null && response.containsKey("google.messenger") ? client.send(request).chain(InlineExecutor.INSTANCE, ResultExtractor.INSTANCE) : task;
      }
   }

   public void putCachedList(Class dataClass, Class resourceClass, Class transcodeClass, List list) {
      // The key combines all three classes, and the cache object itself is the monitor, so readers
      // locking it see each put complete.
      synchronized((ParserListCache)this.secondary) {
         ((ParserListCache)this.secondary).put(new ClassTripleKey(dataClass, resourceClass, transcodeClass), list);
      }
   }

   public boolean containsComponent(ComponentKey key) {
      // Locks the shared monitor in secondary rather than the registry, matching the other two
      // lookups.
      synchronized(this.secondary) {
         boolean contains = ((ComponentRegistry)this.primary).entries.containsKey(key);
         return contains;
      }
   }

   public RegisteredComponent fetchComponent(ComponentKey key) {
      synchronized(this.secondary) {
         RegisteredComponent component = ((ComponentRegistry)this.primary).fetch(key);
         return component;
      }
   }

   /**
    * Returns the SpannableText that applySpan created on the first glyph it applied.
    */
   @Override
   public Object getValue() {
      return (SpannableText)this.primary;
   }

   public RegisteredComponent getRegisteredComponent(ComponentKey key) {
      key.getClass();
      synchronized(this.secondary) {
         RegisteredComponent component = ((ComponentRegistry)this.primary).find(key);
         return component;
      }
   }

   /**
    * The options are ignored, and every call reports strategy 2.
    */
   @Override
   public int getEncodeStrategy(EncodeOptions options) {
      return 2;
   }

   /**
    * Shifts span entries from start right by count, marks the opened slots -1 and moves each
    * tracked SpanItem at or after start by count. The last count entries fall off the end.
    * Example: with start 2 and count 3, slots 2 to 4 become -1 and an item at 4 moves to 7.
    * Nothing happens when the array is null or start is past its end.
    */
   public void insertGap(int start, int count) {
      int[] spans = (int[])this.primary;
      if (spans != null && start < spans.length) {
         int end = start + count;
         // Growing to end first keeps the copy and fill below in bounds for the shifted range.
         this.ensureCapacity(end);
         int[] grown = (int[])this.primary;
         System.arraycopy(grown, start, grown, end, grown.length - start - count);
         Arrays.fill((int[])this.primary, start, end, -1);
         List items = (ArrayList)this.secondary;
         if (items != null) {
            for(int index = items.size() - 1; index >= 0; --index) {
               SpanItem item = (SpanItem)((ArrayList)this.secondary).get(index);
               int position = item.position;
               if (position >= start) {
                  item.position = position + count;
               }
            }
         }
      }

   }

   /**
    * The handler gets a fresh copy of the stored padding on every call, so whatever applyInsets
    * changes never alters the base used by later inset passes.
    */
   @Override
   public InsetsState onApplyWindowInsets(View view, InsetsState insets) {
      InsetsPaddingHandler handler = (InsetsPaddingHandler)this.primary;
      PaddingValues initial = (PaddingValues)this.secondary;
      PaddingValues copy = new PaddingValues();
      copy.start = initial.start;
      copy.top = initial.top;
      copy.end = initial.end;
      copy.bottom = initial.bottom;
      return handler.applyInsets(view, insets, copy);
   }

   /**
    * Reverses insertGap. Entries from start + count slide left over the removed range, and the
    * last count slots become -1. Items inside [start, end) are removed, and items at or after end
    * move back by count. Example: with start 2 and count 3, an item at 3 is dropped and one at 7
    * becomes 4.
    */
   public void removeGap(int start, int count) {
      int[] spans = (int[])this.primary;
      if (spans != null && start < spans.length) {
         int end = start + count;
         this.ensureCapacity(end);
         int[] grown = (int[])this.primary;
         System.arraycopy(grown, end, grown, start, grown.length - start - count);
         spans = (int[])this.primary;
         Arrays.fill(spans, spans.length - count, spans.length, -1);
         List items = (ArrayList)this.secondary;
         if (items != null) {
            // Iterating backwards lets remove(index) run without skipping the next item.
            for(int index = items.size() - 1; index >= 0; --index) {
               SpanItem item = (SpanItem)((ArrayList)this.secondary).get(index);
               int position = item.position;
               if (position >= start) {
                  if (position < end) {
                     ((ArrayList)this.secondary).remove(index);
                  } else {
                     item.position = position - count;
                  }
               }
            }
         }
      }

   }

   /**
    * Marks every span slot empty but keeps the array length, and drops the item list entirely.
    */
   public void reset() {
      int[] spans = (int[])this.primary;
      if (spans != null) {
         Arrays.fill(spans, -1);
      }

      this.secondary = null;
   }

   /**
    * Attaches the registry if needed, then goes to Logger2.failForState when the owner's state is
    * STARTED or later. A second restore goes to Check.failState. A null savedState, or one without
    * the key, still marks the registry restored with a null restoredState.
    */
   public void restoreState(Bundle savedState) {
      StateRegistry registry = (StateRegistry)this.primary;
      androidx.lifecycle.v_2 owner = registry.owner;
      if (!registry.attached) {
         registry.attach();
      }

      if (owner.R().d.compareTo(Lifecycle.State.STARTED) >= 0) {
         Logger2.failForState(owner.R().d, "performRestore cannot be called when owner is ");
      } else if (!registry.restored) {
         Bundle restored;
         if (savedState != null && savedState.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) {
            restored = BundleReader.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", savedState);
         } else {
            restored = null;
         }

         registry.restoredState = restored;
         registry.restored = true;
      } else {
         Check.failState("SavedStateRegistry was already restored.");
      }
   }

   /**
    * Copies restoredState first, so a provider saving under the same key replaces that entry.
    * Providers are read while registry.lock is held, and outState is untouched when the merged
    * bundle is empty.
    */
   public void saveState(Bundle outState) {
      StateRegistry registry = (StateRegistry)this.primary;
      Bundle state = y3_2.f(Arrays.copyOf(new CommandPayload[0], 0));
      Bundle restored = registry.restoredState;
      if (restored != null) {
         state.putAll(restored);
      }

      synchronized(registry.lock) {
         for (Map.Entry entry : (Set<Map.Entry>)registry.providers.entrySet()) {
            String key = (String)entry.getKey();
            Bundle saved = ((StateProvider)entry.getValue()).saveState();
            key.getClass();
            state.putBundle(key, saved);
         }
      }

      if (!state.isEmpty()) {
         outState.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", state);
      }
   }

   /**
    * A holder seen for the first time gets a pooled record. info becomes postInfo and flag 8 is
    * added without clearing the others; consumeCallbacks with 8 returns it later.
    */
   public void setFlagCallback(ItemHolder holder, i3_2 info) {
      FlagCallbackMap records = (FlagCallbackMap)this.primary;
      ItemRecord record = (ItemRecord)records.get(holder);
      if (record == null) {
         record = ItemRecord.obtain();
         records.put(holder, record);
      }

      record.postInfo = info;
      record.flags |= 8;
   }

   /**
    * Kind 15 prints "Request{url=...}". Kind 28 prints, for example, "Foo{size=5, name=x}", with
    * commas only between entries. Other kinds use Object.toString.
    */
   @Override
   public String toString() {
      switch(this.kind) {
      case 15:
         StringBuilder request = new StringBuilder();
         request.append("Request{url=");
         request.append((Endpoint)this.primary);
         request.append("}");
         return request.toString();
      case 28:
         StringBuilder builder = new StringBuilder(100);
         builder.append(this.secondary.getClass().getSimpleName());
         builder.append('{');
         ArrayList params = (ArrayList)this.primary;
         int size = params.size();

         for(int index = 0; index < size; ++index) {
            builder.append((String)params.get(index));
            if (index < size - 1) {
               builder.append(", ");
            }
         }

         builder.append('}');
         return builder.toString();
      default:
         return super.toString();
      }
   }

   /**
    * Marks the holder's slot with the DELETED sentinel and sets garbage instead of shifting
    * values. Matching is by identity, and the backward scan clears only the last matching index.
    * The holder's record, if any, is then wiped and returned to the pool.
    */
   public void removeTarget(ItemHolder holder) {
      CallbackList targets = (CallbackList)this.secondary;

      for(int index = targets.size() - 1; index >= 0; --index) {
         if (holder == targets.valueAt(index)) {
            Object[] values = targets.values;
            Object current = values[index];
            Object deleted = Sentinels.DELETED;
            if (current != deleted) {
               values[index] = deleted;
               targets.garbage = true;
            }
            break;
         }
      }

      ItemRecord record = (ItemRecord)((FlagCallbackMap)this.primary).remove(holder);
      if (record != null) {
         record.flags = 0;
         record.preInfo = null;
         record.postInfo = null;
         ItemRecord.pool.release(record);
      }

   }

   /**
    * The mask -2 clears only the lowest bit and keeps flags 4 and 8; a holder without a record is
    * ignored.
    */
   public void clearFlags(ItemHolder holder) {
      ItemRecord record = (ItemRecord)((FlagCallbackMap)this.primary).get(holder);
      if (record != null) {
         record.flags &= -2;
      }
   }

   /**
    * Glyphs with flag 4 set are skipped but still report true. The first applied glyph creates the
    * SpannableText, wrapping text directly when it is already Spannable and copying it into a
    * SpannableString otherwise. Later calls reuse it and ignore their text argument.
    */
   @Override
   public boolean applySpan(CharSequence text, int start, int end, GlyphData glyph) {
      if ((glyph.flags & 4) > 0) {
         return true;
      } else {
         Object current = this.primary;
         if ((SpannableText)current == null) {
            Spannable spannable;
            if (text instanceof Spannable) {
               spannable = (Spannable)text;
            } else {
               spannable = new SpannableString(text);
            }

            this.primary = new SpannableText(spannable);
         }

         ((ListConverters)this.secondary).getClass();
         // Each glyph gets its own GlyphSpan over [start, end) with span flags 33; the getClass()
         // above only requires secondary to be non-null.
         GlyphSpan span = new GlyphSpan(glyph);
         ((SpannableText)this.primary).setSpan(span, start, end, 33);
         return true;
      }
   }

   /**
    * Takes the BitmapDrawable's bitmap, ties it to the BitmapStore in primary through a
    * BitmapHandle and delegates to the encoder in secondary with the same file and options.
    */
   @Override
   public boolean encode(Object data, File file, EncodeOptions options) {
      ResourceHandle resource = (ResourceHandle)data;
      return ((BitmapFileEncoder)this.secondary).encode(new BitmapHandle(((BitmapDrawable)resource.get()).getBitmap(), (BitmapStore)this.primary), file, options);
   }
}
