// Stand-in for Google Analytics' hit builders (not available here): a hit is its fields as a map.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class HitBuilder {
        final Map<String, String> fields = new HashMap<>();

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }

    public static class AppViewBuilder extends HitBuilder {
    }

    public static class EventBuilder extends HitBuilder {
        public EventBuilder setCategory(String category) {
            // Plain keys; the real builder stores these under "&ec", "&ea" and "&el".
            fields.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            fields.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            fields.put("label", label);
            return this;
        }
    }
}
