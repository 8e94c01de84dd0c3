/*
 * Contract for making a database helper from one configuration object.
 */
package app.database;

import com.google.android.gms.internal.ads.dq0;

/**
 * Opens a database helper for a database configuration.
 */
public interface OpenHelperFactory {
    OpenHelper create(dq0 config);
}
