/*
 * Holder whose single z field changes meaning with kind: u stores a wrapped product list and m the
 * last dismissed view. o parses settings JSON into a p9.a_2 without touching z. kind is fixed; z
 * is public and mutable.
 */
package f9;

import android.view.View;

import com.google.android.gms.internal.ads.u9_2;
import com.google.android.gms.internal.ads.v5_2;
import com.google.android.gms.internal.play_billing.r_2;

import java.util.List;

import org.json.JSONObject;

/**
 * Shared holder whose kind says what z holds:
 * - a product query builder (u sets the product list; z is the list, null while empty),
 * - a settings parser/cache (o parses settings JSON; z is the cache file),
 * - a swipe-dismiss listener (m is told about the dismissed view).
 */
public class c_2 {
    public final int kind;
    public Object z;

    public c_2(int kind) {
        this.kind = kind;
    }

    /**
     * The boolean is ignored; this builds the same object as the one-argument constructor.
     */
    public c_2(int kind, boolean unused) {
        this.kind = kind;
    }

    /** Sets the product list; an empty list leaves none. */
    public void u(List productQueries) {
        // A null or empty list sets z to null. Any other list is wrapped in r_2, replacing the
        // earlier value.
        z = productQueries == null || productQueries.isEmpty() ? null : new r_2(productQueries);
    }

    /** Told when a view was swiped away; the last one is kept in z. */
    public void m(View dismissed) {
        z = dismissed;
    }

    /**
     * Parses crash-reporting settings. expires_at is used when present, otherwise now plus
     * cache_duration seconds (default one hour). Missing values fall back to defaults.
     */
    public p9.a_2 o(JSONObject json) {
        // Multiplying by 1000L makes the product a long, so large durations cannot overflow int.
        // With neither key present, expiresAt is now plus 3600 × 1000 = 3,600,000 ms.
        long expiresAt = json.has("expires_at")
                ? json.optLong("expires_at")
                : System.currentTimeMillis() + json.optInt("cache_duration", 3600) * 1000L;
        JSONObject session = json.optJSONObject("session");
        // A missing session or features object is replaced by an empty one, so every opt call
        // below falls back to its default.
        if (session == null) {
            session = new JSONObject();
        }
        JSONObject features = json.optJSONObject("features");
        if (features == null) {
            features = new JSONObject();
        }
        // Defaults: 8 custom exception events and 4 complete sessions; collect_reports true, the
        // other two flags false; 10.0 uploads per minute, backoff base 1.2 and a 60-second step.
        u9_2 sessionData = new u9_2(session.optInt("max_custom_exception_events", 8),
                session.optInt("max_complete_sessions_count", 4));
        v5_2 featureFlags = new v5_2(features.optBoolean("collect_reports", true),
                features.optBoolean("collect_anrs", false), features.optBoolean("collect_build_ids", false));
        return new p9.a_2(expiresAt, sessionData, featureFlags,
                json.optDouble("on_demand_upload_rate_per_minute", 10.0),
                json.optDouble("on_demand_backoff_base", 1.2),
                json.optInt("on_demand_backoff_step_duration_seconds", 60));
    }
}
