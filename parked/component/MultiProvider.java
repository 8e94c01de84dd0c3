/*
 * Supplies one of three values picked by kind: a component instance built by the component's own
 * factory, the default data-collection setting, or a PreferenceStore. Fields first and second
 * carry the inputs each kind casts them to, so the kind and the objects passed must match. Nothing
 * is cached here; every get() builds its result anew.
 */
package component;

import callbacks.AutoLoadCallback;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

import appinfo.AppInfo;
import collection.DataCollectionState;
import com.google.android.gms.internal.measurement.h4;

import datacollection.DataCollectionConfig;
import provider.Provider;
import storage.PreferenceStore;

public final class MultiProvider implements Provider {
    public final int kind;
    public final Object second;
    public final Object first;

    /**
     * obj is stored as first and obj2 as second; kind 0 expects a ComponentRuntime then a
     * Component, kind 1 an AppInfo then a Context, any other kind a Context then a String.
     */
    public MultiProvider(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                {
                    ComponentRuntime componentRuntime = (ComponentRuntime) this.first;
                    Component component = (Component) this.second;
                    // The factory receives an AutoLoadCallback built from the component and
                    // runtime as its container argument.
                    return component.factory.create(new AutoLoadCallback(component, componentRuntime));
                }
            case 1:
                {
                    AppInfo appInfo = (AppInfo) this.first;
                    Context context = (Context) this.second;
                    String persistenceKey = appInfo.getPersistenceKey();
                    DataCollectionConfig config = (DataCollectionConfig) appInfo.components.get(DataCollectionConfig.class);
                    DataCollectionState state = new DataCollectionState();
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 24) {
                        if (sdkInt >= 24) {
                            context = h4.c(context);
                        } else {
                            context = null;
                        }
                    }
                    // Each persistence key has its own preferences file, e.g. key "abc" opens
                    // "com.google.firebase.common.prefs:abc".
                    SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.firebase.common.prefs:"
                            .concat(persistenceKey), 0);
                    // Precedence is: a value saved in preferences, then the manifest metadata flag
                    // of the same name, then true when neither is present.
                    boolean contains = sharedPreferences.contains("firebase_data_collection_default_enabled");
                    boolean enabled = true;
                    if (contains) {
                        enabled = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
                    } else {
                        // If the package lookup throws NameNotFoundException it is swallowed and
                        // enabled stays true.
                        try {
                            PackageManager packageManager = context.getPackageManager();
                            if (packageManager != null) {
                                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                                        128);
                                if (applicationInfo != null) {
                                    BaseBundle metaData = applicationInfo.metaData;
                                    if (metaData != null
                                            && metaData.containsKey("firebase_data_collection_default_enabled")) {
                                        enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                                    }
                                }
                            }
                        } catch (PackageManager.NameNotFoundException e) {}
                    }
                    state.enabled = enabled;
                    return state;
                }
            default:
                // The Context and name are passed through unchanged to PreferenceStore.
                return new PreferenceStore((Context) this.first, (String) this.second);
        }
    }
}
