/*
 * Loads a value for a string key in one of two modes chosen by constructor, overriding the c and d
 * hooks of its base class. Mode 0 looks up an app's stored EES config in a ConfigStore. On a
 * stored entry it parses and applies it, then returns that app's entry from a copy of the config
 * cache, and null when nothing is stored. Mode 1 delegates the lookup to a CacheSource and, in d,
 * closes the statement passed as the second argument.
 */
package app.core;

import app.cyvalin.CacheSource;
import app.cache.EntryMap;
import app.concurrency.MonitorLock;
import app.shared.MultiHolder;
import app.sqlite.SqliteStatement;
import app.validation.Requirements;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ValueLoader extends com.google.android.gms.internal.ads.d0_2 {
    // 0: values come from a ConfigStore, 1: values come from a CacheSource
    public final int mode;
    public final Object owner;

    public ValueLoader(ConfigStore configStore) {
        super(20);
        this.owner = configStore;
        this.mode = 0;
    }

    public ValueLoader(CacheSource cacheSource) {
        super(25);
        this.mode = 1;
        this.owner = cacheSource;
    }

    @Override
    public void d(Object obj, Object obj2, Object obj3) {
        switch (this.mode) {
            case 1: {
                String str = (String) obj;
                // Only the second argument is closed; a null key throws via getClass() before
                // closing.
                AutoCloseable autoCloseable = (SqliteStatement) obj2;
                SqliteStatement sqliteStatement = (SqliteStatement) obj3;
                str.getClass();
                try {
                    autoCloseable.close();
                } catch (Exception e) {
                    // A checked exception from close() is rethrown unchanged, without wrapping.
                    throw sneakyThrow(e);
                }
                return;
            }
            default:
                // Mode 0 keeps the base class behavior.
                super.d(obj, obj2, obj3);
                return;
        }
    }

    @Override
    public final Object c(Object obj) {
        switch (this.mode) {
            case 0: {
                String str = (String) obj;
                Requirements.check(str);
                ConfigStore configStore = (ConfigStore) this.owner;
                configStore.checkInitialized();
                Requirements.check(str);
                ConflatedChannel conflatedChannel = configStore.host.store;
                ServiceHost.ensureInitialized(conflatedChannel);
                // Reads the stored config bytes for this app id; a null result skips parsing and
                // returns null.
                MultiHolder storedConfig = conflatedChannel.loadEntry(str);
                com.google.android.gms.internal.measurement.d0_2 config = null;
                if (storedConfig != null) {
                    DiagnosticLog log = ((AnalyticsRuntime) configStore.runtime).diagnostics;
                    AnalyticsRuntime.checkLog(log);
                    log.debug.logValue(str, "Populate EES config from database on cache miss. appId");
                    byte[] configBytes = (byte[]) storedConfig.primary;
                    // The config is applied before the cache copy, so the lookup below sees the
                    // cache after applyConfig.
                    configStore.applyConfig(str, configStore.parseConfig(str, configBytes));
                    com.google.android.gms.internal.ads.d0_2 cache = configStore.configCache;
                    LinkedHashMap linkedHashMap;
                    // Copy the cached entries while holding the cache lock
                    synchronized ((MonitorLock) cache.g) {
                        Set entrySet = ((EntryMap) cache.b).map.entrySet();
                        entrySet.getClass();
                        // The copy keeps iteration order and is sized to the entry count read
                        // under the same lock.
                        linkedHashMap = new LinkedHashMap(entrySet.size());
                        Iterable entries = ((EntryMap) cache.b).map.entrySet();
                        for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
                            linkedHashMap.put(entry.getKey(), entry.getValue());
                        }
                    }
                    config = (com.google.android.gms.internal.measurement.d0_2) linkedHashMap.get(str);
                }
                return config;
            }
            default: {
                String str2 = (String) obj;
                // getClass() throws NullPointerException on a null key before the lookup.
                str2.getClass();
                return ((CacheSource) this.owner).source.lookup(str2);
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
