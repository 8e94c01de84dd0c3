/*
 * Shared object whose methods answer several callback interfaces at once, with the integer kind
 * choosing what a returns. Nine static instances cover kinds 0 to 8, and a reads a different
 * measurement flag for each, returning an Integer or a Boolean. Most other overrides give fixed
 * answers: the current time, a true test, a false menu result, a cleared list or default settings.
 * It also builds and caches the app database.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.ads.u9_2;
import com.google.android.gms.internal.ads.v5_2;
import com.google.android.gms.internal.measurement.d8_2;
import com.google.android.gms.internal.measurement.e8_2;
import com.google.android.gms.internal.measurement.n7_2;
import com.google.android.gms.internal.measurement.n8_2;
import com.google.android.gms.internal.measurement.o7_2;
import com.google.android.gms.internal.measurement.o8_2;
import com.google.android.gms.internal.measurement.v6_2;
import com.google.android.gms.internal.measurement.v7_2;
import com.google.android.gms.internal.measurement.w6_2;
import com.google.android.gms.internal.measurement.w7_2;

import de.tordevo.android.app.spon.database.AppDatabase;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public final class FlagSource implements ValueProvider, g5.a_2, k4.g_2, k4.m_2, u4.e_2, p9.b_2, p.u_2, pe.a_2, pe.d_2, s4.c_2 {
    public static FlagSource instance = null;
    public static final FlagSource SOURCE_0 = new FlagSource(0);
    public static final FlagSource SOURCE_1 = new FlagSource(1);
    public static final FlagSource SOURCE_2 = new FlagSource(2);
    public static final FlagSource SOURCE_3 = new FlagSource(3);
    public static final FlagSource SOURCE_4 = new FlagSource(4);
    public static final FlagSource SOURCE_5 = new FlagSource(5);
    public static final FlagSource SOURCE_6 = new FlagSource(6);
    public static final FlagSource SOURCE_7 = new FlagSource(7);
    public static final FlagSource SOURCE_8 = new FlagSource(8);

    // Selects which behaviour this shared instance provides.
    public final int kind;

    /**
     * Ignores both arguments and fixes kind at 15, which a handles in its final branch.
     */
    public FlagSource(android.support.v4.media.session.s_2 session, j1.m0_2 source) {
        this.kind = 15;
    }

    public FlagSource(int kind) {
        this.kind = kind;
    }

    public static p9.a_2 defaultSettings(TimeProvider timeProvider) {
        u9_2 sessionData = new u9_2(8, 10);
        v5_2 featureFlags = new v5_2(true, false, false);
        // The settings expire one hour later, since 3600000 ms is 60 minutes added to the current
        // time.
        long expiresAt = System.currentTimeMillis() + 3600000;
        return new p9.a_2(expiresAt, sessionData, featureFlags, 10.0, 1.2, 60);
    }

    public static sh.v_2 toPath(String str, boolean z) {
        // getClass throws NullPointerException for a null string before the buffer is touched.
        str.getClass();
        sh.j_2 separator = th.c_2.a;
        sh.g_2 buffer = new sh.g_2();
        buffer.Z(str);
        return th.c_2.d(buffer, z);
    }

    public static sh.v_2 fileToPath(File file) {
        String separator = sh.v_2.z;
        String path = file.toString();
        path.getClass();
        return toPath(path, false);
    }

    @Override
    public Object a() {
        int kind = this.kind;
        // Kinds 0 and 2 read Long flags and narrow them with an int cast that keeps only the low
        // 32 bits, so 4294967297L would come back as 1; kinds 1 and 3 to 7 return the Boolean flag
        // as it is.
        if (kind == 0) {
            List flags = FlagDefinitions.all;
            v6_2.z.get();
            long longValue = ((Long) w6_2.X.b()).longValue();
            return Integer.valueOf((int) longValue);
        } else if (kind == 1) {
            List flags = FlagDefinitions.all;
            v6_2.z.get();
            return (Boolean) w6_2.C.b();
        } else if (kind == 2) {
            List flags = FlagDefinitions.all;
            v6_2.z.get();
            long longValue2 = ((Long) w6_2.i0.b()).longValue();
            return Integer.valueOf((int) longValue2);
        } else if (kind == 3) {
            List flags = FlagDefinitions.all;
            o8_2 holder = (o8_2) n8_2.z.y.y;
            return (Boolean) o8_2.a.b();
        } else if (kind == 4) {
            List flags = FlagDefinitions.all;
            e8_2 holder = (e8_2) d8_2.z.y.y;
            return (Boolean) e8_2.a.b();
        } else if (kind == 5) {
            List flags = FlagDefinitions.all;
            v7_2.z.get();
            return (Boolean) w7_2.a.b();
        } else if (kind == 6) {
            List flags = FlagDefinitions.all;
            v7_2.z.get();
            return (Boolean) w7_2.e.b();
        } else if (kind == 7) {
            List flags = FlagDefinitions.all;
            v7_2.z.get();
            return (Boolean) w7_2.d.b();
        } else {
            // Kind 8 and every other value, including the 15 from the two-argument constructor,
            // end up here.
            o7_2 holder = (o7_2) n7_2.z.y.y;
            return Boolean.valueOf(((Boolean) o7_2.a.b()).booleanValue());
        }
    }

    @Override
    public Object apply(Object obj) {
        return ((com.google.android.gms.internal.play_billing.m3_2) obj).b();
    }

    @Override
    public void b(k4.i_2 task) {
        task.k();
    }

    @Override
    public void c(p.k menu, boolean z) {
    }

    @Override
    public long d() {
        return System.currentTimeMillis();
    }

    @Override
    public p9.a_2 e(TimeProvider timeProvider, JSONObject jSONObject) {
        // The JSON is ignored, so each call returns fresh defaults with a new one-hour expiry.
        return defaultSettings(timeProvider);
    }

    /**
     * Empties the given list in place; an argument that is not a List fails with
     * ClassCastException.
     */
    @Override
    public void f(Object obj) {
        ((List) obj).clear();
    }

    @Override
    public void h(k4.i_2 task) {
    }

    public AppDatabase getInstance(Context context) {
        // The fast path returns the cached database without locking, and a new one is built only
        // while it is still null.
        AppDatabase current = AppDatabase.instance;
        if (current != null) {
            return current;
        }
        AppDatabase database;
        synchronized (this) {
            // The migrations step the schema one version at a time, from 1 up to 6.
            mc.a_2 migration1To2 = new mc.a_2(1, 2, 0);
            mc.a_2 migration2To3 = new mc.a_2(2, 3, 1);
            mc.a_2 migration3To4 = new mc.a_2(3, 4, 2);
            mc.a_2 migration4To5 = new mc.a_2(4, 5, 3);
            mc.a_2 migration5To6 = new mc.a_2(5, 6, 4);
            Context applicationContext = context.getApplicationContext();
            e2.q_2 builder = s8.m_2.h(applicationContext, AppDatabase.class, "app_database");
            builder.a(migration1To2, migration2To3, migration3To4, migration4To5, migration5To6);
            // Stores the built database in AppDatabase.instance, so later calls take the fast
            // path.
            database = AppDatabase.instance = (AppDatabase) builder.b();
        }
        return database;
    }

    @Override
    public boolean m(p.k menu) {
        return false;
    }

    @Override
    public void run() {
    }

    @Override
    public boolean test(Object obj) {
        return true;
    }

    /**
     * Only kind 26 gets a name, and every other kind falls back to Object's default toString.
     */
    public String toString() {
        switch (this.kind) {
            case 26:
                return "EmptyAction";
            default:
                return super.toString();
        }
    }
}
