// Stand-in for the ad SDK's shared-preferences manager ("admob" preferences).
package adsutil;

import android.content.SharedPreferences;

import com.google.android.gms.internal.ads.yv;

import java.util.Collections;
import java.util.Set;

import org.json.JSONObject;

/**
 * In-memory copy of the ad SDK's stored preferences. The loader fills the fields under lock
 * and then calls notifyLoaded.
 */
public class AdPreferenceManager {
    public final Object lock = new Object();
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public boolean useHttps;
    public boolean contentUrlOptedOut;
    public String contentUrlHashes = "";
    public boolean gadIdless;
    public boolean contentVerticalOptedOut;
    public String contentVerticalHashes = "";
    public int versionCode = -1;
    public yv appSettings = new yv("", 0L);
    public long appLastBackgroundTimeMs;
    public int requestInSessionCount = -1;
    public long firstAdRequestTimeMs;
    public Set<String> neverPoolSlots = Collections.emptySet();
    public String displayCutout = "";
    public int appMeasurementNpa = -1;
    public int sdAppMeasureNpa = -1;
    public long sdAppMeasureNpaTimestamp;
    public String inspectorInfo = "";
    public boolean linkedDevice;
    public String linkedAdUnit = "";
    public String inspectorUiStorage = "{}";
    public String tcString;
    public int hasConsentForCookies = -1;
    public boolean installReferrerReported;
    public int totalInflightAdLimit = -1;
    public int defaultQueueCapacity = -1;
    public JSONObject nativeAdvancedSettings = new JSONObject();
    /** True once the stored values have been read. */
    public boolean loaded;

    /** Marks the preferences as loaded and wakes threads waiting on the lock. */
    public void notifyLoaded() {
        synchronized (lock) {
            loaded = true;
            lock.notifyAll();
        }
    }
}
