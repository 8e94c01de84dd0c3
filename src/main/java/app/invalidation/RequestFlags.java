/*
 * Groups unrelated static helpers with an abstract item API that subclasses implement. The helpers
 * cover view measurement with size logging, conditional logging, emoji font lookup, component
 * registration, numeric clamping and ranges, lenient string formatting, reflective static calls
 * and WorkManager assembly; none of them store state in this class. The abstract part declares
 * checked, visible, title and invalidation operations, and its optional hooks default to false,
 * null or doing nothing.
 */
package app.invalidation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.s_2;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.y0_2;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemjob.SystemJobService;

import autoload.AutoLoadCallback;

import binding.ViewBindingHolder;

import builders.Budget;

import callbacks.PermissionResultCallback;

import checks.Check;

import collections.ListUtils;

import component.Component;
import components.ComponentBuilder;
import components.Dependency;

import connectivity.ConnectivityUtils;

import de.tordevo.android.app.spon.R;

import emoji.Api28SignatureFetcher;
import emoji.ProgressiveMediaExtractor;
import emoji.ProviderConfig;

import flow.FlowUtils;

import fonts.FontRequest;

import greedy.GreedyScheduler;

import app.delegate.DelegateHolder;

import jobs.SystemJobScheduler;

import layout.LayoutDebug;

import logging.LoggerFactory;

import ranges.IntProgression;
import ranges.IntRange;

import signatures.SignatureFetcher;

import ads.client.StateHolder;

import utils.ComponentEnabler;

import app.holder.LibraryVersion;

import widgets.WidgetController;

import work.ComponentFactory;
import work.Configuration;
import work.WorkLogger;

import workimpl.MigrationWithContext;
import workimpl.Migrations;
import workimpl.Processor;
import workimpl.Scheduler;
import workimpl.Tags;
import app.background.TypedHolder;
import workimpl.WorkManagerImpl;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class RequestFlags {
    /**
     * Both measure-spec modes are Integer.MIN_VALUE, which is View.MeasureSpec.AT_MOST, so i6 and
     * i7 act as upper bounds on width and height.
     */
    public static void measureViewUnspecified(View view, int i6, int i7) {
        measureView(view, i6, i7, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * i6 and i7 are the width and height sizes and i8 and i9 their measure-spec modes; the
     * measured size is logged before and after measure so the two can be compared.
     */
    public static void measureView(View view, int i6, int i7, int i8, int i9) {
        LayoutDebug.logDesiredSize("\tdesired (w,h)", view.getMeasuredWidth(), view.getMeasuredHeight());
        // Visibility 8 is View.GONE, and a gone view is measured at size 0 whatever was passed,
        // e.g. measureView(v, 100, 50, ...) on a gone view measures 0 by 0.
        if (view.getVisibility() == 8) {
            i6 = 0;
            i7 = 0;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(i6, i8), View.MeasureSpec.makeMeasureSpec(i7, i9));
        LayoutDebug.logDesiredSize("\tactual (w,h)", view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public static void logWarning(String str) {
        // Level 5 is Log.WARN, so the message is written only when the InstallReferrerClient tag
        // is enabled for warnings.
        if (Log.isLoggable("InstallReferrerClient", 5)) {
            Log.w("InstallReferrerClient", str);
        }
    }

    public static void logVerbose(String str) {
        // Level 2 is Log.VERBOSE, the lowest, so this prints only when the tag is set to verbose;
        // tags default to INFO, so it is normally silent.
        if (Log.isLoggable("InstallReferrerClient", 2)) {
            Log.v("InstallReferrerClient", str);
        }
    }

    /**
     * Returns null when no system provider is found or its package cannot be resolved; otherwise
     * returns a ProgressiveMediaExtractor around a ProviderConfig built from the emoji
     * FontRequest.
     */
    public static ProgressiveMediaExtractor createEmojiConfig(Context context) {
        ProviderInfo fontProviderInfo;
        SignatureFetcher signatureFetcher;
        FontRequest fontRequest = null;
        // The signature fetcher is chosen only by API level: Api28SignatureFetcher on API 28 and
        // above, SignatureFetcher below.
        if (Build.VERSION.SDK_INT < 28) {
            signatureFetcher = new SignatureFetcher(7);
        } else {
            signatureFetcher = new Api28SignatureFetcher(7);
        }
        PackageManager packageManager = context.getPackageManager();
        ConnectivityUtils.requireNonNull(packageManager, "Package manager required to locate emoji font provider");
        // Queries content providers answering the emoji font load action; the loop keeps the first
        // whose application is a system app and leaves fontProviderInfo null when none qualifies,
        // e.g. a single non-system provider yields null.
        Iterator<ResolveInfo> it = packageManager.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0).iterator();
        while (true) {
            if (!it.hasNext()) {
                fontProviderInfo = null;
                break;
            }
            ResolveInfo next = it.next();
            ProviderInfo providerInfo = next.providerInfo;
            ApplicationInfo applicationInfo;
            // flag 1 marks a system application
            if (providerInfo != null && (applicationInfo = providerInfo.applicationInfo) != null && (applicationInfo.flags & 1) == 1) {
                fontProviderInfo = next.providerInfo;
                break;
            }
        }
        if (fontProviderInfo != null) {
            try {
                String str = fontProviderInfo.authority;
                String str2 = fontProviderInfo.packageName;
                Signature[] signatures = signatureFetcher.getSignatures(packageManager, str2);
                ArrayList arrayList = new ArrayList();
                for (Signature signature : signatures) {
                    arrayList.add(signature.toByteArray());
                }
                // The provider package's signatures, each turned into bytes, are wrapped in a
                // one-element list so they form one certificate set; a missing package throws
                // NameNotFoundException, which is logged and leaves fontRequest null.
                fontRequest = new FontRequest(str, str2, "emojicompat-emoji-font", Collections.singletonList(arrayList), null, null);
            } catch (PackageManager.NameNotFoundException e7) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", e7);
            }
        }
        if (fontRequest != null) {
            return new ProgressiveMediaExtractor(new ProviderConfig(context, fontRequest));
        }
        return null;
    }

    /**
     * Registers a LibraryVersion component with builder type 1 whose factory is a
     * PermissionResultCallback holding the LibraryVersion built from str and str2.
     */
    public static Component createComponent(String str, String str2) {
        LibraryVersion libraryVersion = new LibraryVersion(str, str2);
        ComponentBuilder builder = Component.builder(LibraryVersion.class);
        builder.type = 1;
        builder.factory = new PermissionResultCallback(libraryVersion, 2);
        return builder.build();
    }

    /**
     * Builds a new Budget on each call; finishOrEmpty later closes such a list.
     */
    public static <E> Budget<E> createDefault() {
        return new Budget<>(10);
    }

    /**
     * Clamps f7 into [f8, f9] and throws IllegalArgumentException on an inverted range. Example:
     * clampFloat(5, 0, 3) returns 3, clampFloat(-1, 0, 3) returns 0; a NaN f7 fails both
     * comparisons and is returned unchanged.
     */
    public static float clampFloat(float f7, float f8, float f9) {
        if (f8 > f9) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + f9 + " is less than minimum " + f8 + '.');
        }
        if (f7 < f8) {
            return f8;
        }
        if (f7 > f9) {
            return f9;
        }
        return f7;
    }

    /**
     * Clamps i6 into [0, i7]. A negative i7 is reported through Check.fail, and 0 is returned if
     * that call comes back. Example: clampInt(12, 10) gives 10, clampInt(-3, 10) gives 0.
     */
    public static int clampInt(int i6, int i7) {
        if (i7 < 0) {
            Check.fail("Cannot coerce value to an empty range: maximum " + i7 + " is less than minimum 0.");
            return 0;
        }
        if (i6 < 0) {
            return 0;
        }
        return i6 > i7 ? i7 : i6;
    }

    /**
     * Long counterpart of clampFloat: clampLong(7, 1, 5) returns 5, and a minimum above the
     * maximum throws.
     */
    public static long clampLong(long j7, long j8, long j9) {
        if (j8 > j9) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + j9 + " is less than minimum " + j8 + '.');
        }
        if (j7 < j8) {
            return j8;
        }
        return j7 > j9 ? j9 : j7;
    }

    /**
     * Returns an immutable one-element list; Collections.singletonList accepts a null obj.
     */
    public static List singletonList(Object obj) {
        List singletonList = Collections.singletonList(obj);
        singletonList.getClass();
        return singletonList;
    }

    /**
     * Reads the int marker first: nonzero means a parcelled object follows and creator builds it,
     * zero yields null with nothing more read. The writer must have used the same marker layout.
     */
    public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
        if (parcel.readInt() != 0) {
            return creator.createFromParcel(parcel);
        }
        return null;
    }

    /**
     * Maps a single-bit type, one of 1, 2, 4 up to 512, to its bit position 0 to 9, e.g. 64
     * returns 6 and 512 returns 9. Any other value, including combined bits such as 3, goes to
     * Check.fail and yields 0 if that returns.
     */
    public static int typeToIndex(int i6) {
        if (i6 != 1) {
            if (i6 != 2) {
                if (i6 != 4) {
                    if (i6 != 8) {
                        if (i6 != 16) {
                            if (i6 != 32) {
                                if (i6 != 64) {
                                    if (i6 != 128) {
                                        if (i6 != 256) {
                                            if (i6 == 512) {
                                                return 9;
                                            }
                                            Check.fail("type needs to be >= FIRST and <= LAST, type=" + i6);
                                            return 0;
                                        }
                                        return 8;
                                    }
                                    return 7;
                                }
                                return 6;
                            }
                            return 5;
                        }
                        return 4;
                    }
                    return 3;
                }
                return 2;
            }
            return 1;
        }
        return 0;
    }

    /**
     * Keeps the range's bounds and direction but replaces the step size: a range whose step is
     * zero or negative gets -i6, otherwise i6. Example: a range 1 to 10 with step 1 and i6 of 3
     * gives IntProgression(1, 10, 3); a non-positive i6 throws.
     */
    public static IntProgression withStep(IntRange intRange, int i6) {
        if (i6 <= 0) {
            throw new IllegalArgumentException("Step must be positive, was: " + i6 + '.');
        }
        return new IntProgression(intRange.start, intRange.end, intRange.step <= 0 ? -i6 : i6);
    }

    /**
     * Builds the range from i6 up to but excluding i7 as IntRange(i6, i7 - 1, 1), so
     * createRange(2, 5) covers 2 through 4. An i7 of Integer.MIN_VALUE returns IntRange.EMPTY
     * because i7 - 1 would overflow to Integer.MAX_VALUE.
     */
    public static IntRange createRange(int i6, int i7) {
        if (i7 <= Integer.MIN_VALUE) {
            IntRange intRange = IntRange.EMPTY;
            return IntRange.EMPTY;
        }
        return new IntRange(i6, i7 - 1, 1);
    }

    /**
     * The database, processor and schedulers all share one StateHolder built from the
     * configuration's task executor; its primary must be a SerialExecutor, as it is cast to one
     * and used as the database query executor.
     */
    public static WorkManagerImpl createWorkManagerImpl(Context context, Configuration configuration) {
        Migration migration;
        // These getClass calls on context, applicationContext, serialExecutor and clock only force
        // an early NullPointerException when a value is null.
        context.getClass();
        StateHolder stateHolder = new StateHolder(configuration.taskExecutor);
        Context applicationContext = context.getApplicationContext();
        applicationContext.getClass();
        SerialExecutor serialExecutor = (SerialExecutor) stateHolder.primary;
        serialExecutor.getClass();
        work.Clock clock = configuration.clock;
        clock.getClass();
        // When the workmanager_test_configuration resource is true the builder gets no database
        // name and may run on the main thread; otherwise the database is named
        // androidx.work.workdb and gets a PermissionResultCallback open-helper factory.
        if (context.getResources().getBoolean(R.bool.workmanager_test_configuration)) {
            migration = new Migration(applicationContext, WorkDatabase.class, null);
            migration.allowMainThread = true;
        } else {
            migration = FlowUtils.databaseBuilder(applicationContext, WorkDatabase.class, "androidx.work.workdb");
            migration.openHelperFactory = new PermissionResultCallback(applicationContext, 4);
        }
        migration.queryExecutor = serialExecutor;
        // The cleanup callback receives the configuration clock's real value and is registered on
        // the builder before build.
        androidx.work.impl.CleanupCallback typeHolder = new androidx.work.impl.CleanupCallback(clock.real);
        migration.callbacks.add(typeHolder);
        // The context-aware steps are numbered 2 to 3, 5 to 6, 10 to 11 and 21 to 22, with the
        // shared Migrations constants between them; every migration has to be added before build
        // below.
        migration.addMigrations(Migrations.MIGRATION_A);
        migration.addMigrations(new MigrationWithContext(2, 3, applicationContext));
        migration.addMigrations(Migrations.MIGRATION_B);
        migration.addMigrations(Migrations.MIGRATION_C);
        migration.addMigrations(new MigrationWithContext(5, 6, applicationContext));
        migration.addMigrations(Migrations.MIGRATION_D);
        migration.addMigrations(Migrations.MIGRATION_E);
        migration.addMigrations(Migrations.MIGRATION_F);
        migration.addMigrations(new MigrationWithContext(applicationContext));
        migration.addMigrations(new MigrationWithContext(10, 11, applicationContext));
        migration.addMigrations(Migrations.MIGRATION_G);
        migration.addMigrations(Migrations.MIGRATION_H);
        migration.addMigrations(Migrations.MIGRATION_I);
        migration.addMigrations(Migrations.MIGRATION_J);
        migration.addMigrations(new MigrationWithContext(21, 22, applicationContext));
        migration.enableFlagA = false;
        migration.enableFlagB = true;
        migration.enableFlagC = true;
        WorkDatabase workDatabase = (WorkDatabase) migration.build();
        AutoLoadCallback autoLoadCallback = new AutoLoadCallback(Objects.requireNonNull(context.getApplicationContext()), stateHolder);
        Processor processor = new Processor(context.getApplicationContext(), configuration, stateHolder, workDatabase);
        String str = Tags.TAG;
        SystemJobScheduler systemJobScheduler = new SystemJobScheduler(context, workDatabase, configuration);
        // SystemJobService is enabled as an Android component right after the SystemJobScheduler
        // is created, and the step is logged under Tags.TAG.
        ComponentEnabler.setComponentEnabled(context, SystemJobService.class, true);
        WorkLogger.get().log(str, "Created SystemJobScheduler and enabled SystemJobService");
        // The scheduler list holds the SystemJobScheduler first and a GreedyScheduler second; the
        // processor and autoLoadCallback are shared between the GreedyScheduler and the returned
        // WorkManagerImpl.
        return new WorkManagerImpl(context.getApplicationContext(), configuration, stateHolder, workDatabase, ListUtils.asList(new Scheduler[]{systemJobScheduler, new GreedyScheduler(context, configuration, autoLoadCallback, processor, new s_2(processor, stateHolder), stateHolder)}), processor, autoLoadCallback);
    }

    /**
     * Subclasses must implement the abstract methods, while the overridable hooks below default to
     * false, null or doing nothing.
     */
    public abstract long getItemId();

    public abstract int getCount();

    public abstract Context getContext();

    public abstract boolean onKeyShortcut(int i6, KeyEvent keyEvent);

    public boolean onKeyPreIme(KeyEvent keyEvent) {
        return false;
    }

    public boolean isOverflowVisible() {
        return false;
    }

    public abstract boolean isChecked();

    public abstract void setChecked(boolean z6);

    public WidgetController createMediaController(s_2 s_2Var) {
        return null;
    }

    public boolean isActive() {
        return false;
    }

    public boolean isSelected() {
        return false;
    }

    public void onDetach() {
    }

    public abstract void setIndeterminate(boolean z6);

    public abstract void setTitle(CharSequence charSequence);

    public abstract void setVisible(boolean z6);

    public abstract void invalidate();

    public static final ViewBindingHolder bindViewListener(View view, Object obj) {
        return new ViewBindingHolder(13, obj, new y0_2(view, 12));
    }

    /**
     * Substitutes each %s in str with the next argument in order; arguments beyond the
     * placeholders are appended in square brackets, and placeholders beyond the arguments stay as
     * written. Example: lenientFormat("x=%s", 1, 2) gives "x=1 [2]". A null template becomes the
     * text null.
     */
    public static String lenientFormat(String str, Object... objArr) {
        int i6 = 0;
        String valueOf = String.valueOf(str);
        for (int i7 = 0; i7 < objArr.length; i7++) {
            Object obj = objArr[i7];
            if (obj == null) {
                obj = "null";
            } else {
                // A toString that throws does not abort formatting: a warning is logged and the
                // argument shows as <ClassName@hexIdentity threw ExceptionClass>.
                try {
                    obj = obj.toString();
                } catch (Exception e7) {
                    String str2 = obj.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(obj));
                    Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING, "Exception during lenientFormat for ".concat(str2), (Throwable) e7);
                    obj = "<" + str2 + " threw " + e7.getClass().getName() + '>';
                }
            }
            // Writes the string form back into the varargs array, so an array passed in by the
            // caller is changed by this call.
            objArr[i7] = obj;
        }
        // The capacity assumes 16 characters per argument plus the template length; it is only an
        // initial size.
        StringBuilder sb = new StringBuilder((objArr.length * 16) + valueOf.length());
        int i8 = 0;
        while (true) {
            if (i6 >= objArr.length) {
                break;
            }
            int indexOf = valueOf.indexOf("%s", i8);
            if (indexOf == -1) {
                break;
            }
            sb.append((CharSequence) valueOf, i8, indexOf);
            sb.append(objArr[i6]);
            // Moves past the two characters of %s so the next search starts after this
            // placeholder.
            i8 = indexOf + 2;
            i6++;
        }
        // Copies the template text after the last used placeholder, or the whole template if none
        // was used.
        sb.append((CharSequence) valueOf, i8, valueOf.length());
        if (i6 < objArr.length) {
            sb.append(" [");
            sb.append(objArr[i6]);
            for (int i9 = i6 + 1; i9 < objArr.length; i9++) {
                sb.append(", ");
                sb.append(objArr[i9]);
            }
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * Each DelegateHolder supplies a parameter type in first and an argument in second. The method
     * is looked up among cls's own declared methods by name and these exact types, then invoked
     * with a null receiver, so it must be static. Lookup and call failures propagate as the
     * declared reflective exceptions.
     */
    public static Object invokeStatic(Class cls, String str, DelegateHolder... delegateHolderArr) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        Class[] clsArr = new Class[delegateHolderArr.length];
        Object[] objArr = new Object[delegateHolderArr.length];
        for (int i6 = 0; i6 < delegateHolderArr.length; i6++) {
            DelegateHolder delegateHolder = delegateHolderArr[i6];
            // A null entry fails here with NullPointerException.
            delegateHolder.getClass();
            clsArr[i6] = (Class) delegateHolder.first;
            objArr[i6] = delegateHolderArr[i6].second;
        }
        return cls.getDeclaredMethod(str, clsArr).invoke(null, objArr);
    }

    /**
     * Unlike createComponent, this registration declares a required Context dependency and uses a
     * ComponentFactory holding str and loggerFactory.
     */
    public static Component createLoggerComponent(String str, LoggerFactory loggerFactory) {
        ComponentBuilder builder = Component.builder(LibraryVersion.class);
        builder.type = 1;
        builder.addDependency(Dependency.required(Context.class));
        builder.factory = new ComponentFactory(19, str, loggerFactory);
        return builder.build();
    }

    /**
     * The list must actually be a Budget or the cast throws ClassCastException. ensureOpen runs
     * before closed is set; the Budget itself is returned when remaining is positive, and the
     * shared Budget.EMPTY otherwise.
     */
    public static <E> List<E> finishOrEmpty(List<E> list) {
        Budget<E> budget = (Budget<E>) list;
        budget.ensureOpen();
        budget.closed = true;
        return budget.remaining > 0 ? budget : Budget.EMPTY;
    }
}
