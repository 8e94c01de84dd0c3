/*
 * A suspend lambda whose behavior depends on kind, which the constructor sets. Kind 0 enables or
 * disables RescheduleReceiver according to a Boolean argument. Kind 1 prunes the "android-auto"
 * folder under the app's external files directory. Files there are deleted when their combined
 * size exceeds 20,000,000 bytes or when deleteAll is set, and six bundled icon files are always
 * kept. invoke builds a fresh instance through create and runs invokeSuspend straight away with
 * Unit, returning Unit.
 */
package app.background;

import android.content.Context;
import android.util.Log;

import androidx.work.impl.background.systemalarm.RescheduleReceiver;

import java.io.File;
import java.io.IOException;

import app.auto.AutoLog;
import androidx.work.impl.utils.PackageManagerHelper;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import x2.ConnectivityUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import strings.StringSplitter;
import text.StringUtils;

public final class AutoImageCleanup extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 1 from the three-argument constructor, 0 from the two-argument one. It is never changed
     * afterwards.
     */
    public final int kind;
    public final Context context;
    /**
     * Not final, because kind 0's create assigns it from the incoming argument after construction.
     * For kind 0 it is the component-enabled flag, not a deletion switch.
     */
    public boolean deleteAll;

    public AutoImageCleanup(Context context, boolean deleteAll, Continuation continuation) {
        super(2, continuation);
        kind = 1;
        this.context = context;
        this.deleteAll = deleteAll;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (kind) {
            case 0:
                {
                    // For kind 0 the argument itself is the flag, so it must be a Boolean or the
                    // cast throws ClassCastException.
                    AutoImageCleanup cleanup = new AutoImageCleanup(context, continuation);
                    cleanup.deleteAll = (Boolean) value;
                    return cleanup;
                }
            default:
                // Kind 1 ignores the argument (the coroutine scope) and copies its own deleteAll
                // into the new instance.
                return new AutoImageCleanup(context, deleteAll, continuation);
        }
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        switch (kind) {
            case 0:
                {
                    // invokeSuspend runs on the new instance and its return value is discarded.
                    // The caller always gets Unit back, even if the work finished some other way.
                    AutoImageCleanup cleanup = (AutoImageCleanup) create((Boolean) value, (Continuation) continuation);
                    Unit unit = Unit.INSTANCE;
                    cleanup.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    AutoImageCleanup cleanup = (AutoImageCleanup) create((CoroutineScope) value, (Continuation) continuation);
                    Unit unit = Unit.INSTANCE;
                    cleanup.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                // The resumed result goes through throwOnFailure before any side effect takes
                // place.
                ConnectivityUtils.throwOnFailure(result);
                PackageManagerHelper.setComponentEnabled(context, RescheduleReceiver.class, deleteAll);
                return unit;
            default:
                {
                    ConnectivityUtils.throwOnFailure(result);
                    pg.c_2 logger = AutoLog.logger;
                    // A folder above the size limit is cleared even without deleteAll
                    sizeCheck: {
                        try {
                            // getExternalFilesDir(null) may return null. In that case File(null,
                            // child) resolves "android-auto" as a relative path.
                            File folder = new File(context.getExternalFilesDir(null), "android-auto");
                            if (folder.exists()) {
                                File[] files = folder.listFiles();
                                if (files != null) {
                                    long size = 0L;
                                    for (File file : files) {
                                        // Only regular files directly in the folder are counted,
                                        // and subfolders add 0. For example, three 8,000,000-byte
                                        // files total 24,000,000, which exceeds the limit.
                                        size += file.isFile() ? file.length() : 0L;
                                    }
                                    Log.d("logging_audio_auto",
                                            "AutoImagesFileHandler found folder size of " + size + " bytes.");
                                    if (size > 20000000L) {
                                        // Jumping out of the labelled block skips the deleteAll
                                        // check below and goes straight to deletion.
                                        break sizeCheck;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Only I/O failures are logged
                            if (!(e instanceof IOException)) {
                                // Non-I/O exceptions propagate out of invokeSuspend. An
                                // IOException is logged and the code falls through to the
                                // deleteAll check.
                                throw e;
                            }
                            Log.d("logging_audio_auto",
                                    "exception when trying to calculate Auto image folder size: " + e);
                        }
                        // A missing folder, a null listing, a total at or under the limit, or a
                        // caught I/O failure leads to deletion only when deleteAll is true.
                        if (!deleteAll) {
                            return unit;
                        }
                    }
                    pg.c_2 deletionLogger = AutoLog.logger;
                    // The folder is resolved again because the earlier variable exists only inside
                    // the labelled block.
                    File folder = new File(context.getExternalFilesDir(null), "android-auto");
                    if (folder.exists()) {
                        try {
                            File[] files = folder.listFiles();
                            if (files != null) {
                                for (File file : files) {
                                    String path = file.getPath();
                                    // The bundled icons are kept
                                    if (!StringUtils.isNullOrEmpty(path)) {
                                        // A path ending in any of these six names is kept.
                                        if (StringSplitter.endsWith(path, "auto_placeholder.png", false)
                                                || StringSplitter.endsWith(path, "auto_icon_current.png", false)
                                                || StringSplitter.endsWith(path, "auto_icon_podcasts.png", false)
                                                || StringSplitter.endsWith(path, "auto_icon_periodical.png", false)
                                                || StringSplitter.endsWith(path, "auto_icon_latest.png", false)
                                                || StringSplitter.endsWith(path, "auto_icon_playlist.png", false)) {
                                            continue;
                                        }
                                    }
                                    // The boolean result is ignored, so a failed delete goes
                                    // unnoticed. File.delete also leaves a non-empty subdirectory
                                    // in place.
                                    file.delete();
                                }
                            }
                            // Logged once after the loop, whether or not every delete succeeded.
                            Log.d("logging_audio_auto", "AutoImagesFileHandler deleted Android Auto image files.");
                        } catch (Exception e) {
                            // Only I/O failures are logged
                            if (!(e instanceof IOException)) {
                                throw e;
                            }
                            Log.d("logging_audio_auto", "Error when trying to delete auto image files: " + e);
                        }
                    }
                    return unit;
                }
        }
    }

    /**
     * Sets kind 0. deleteAll keeps its default of false until create assigns it.
     */
    public AutoImageCleanup(Context context, Continuation continuation) {
        super(2, continuation);
        kind = 0;
        this.context = context;
    }
}
