/*
 * Constant array of column names for the list; the private constructor keeps the class from being
 * instantiated.
 */
package de.tordevo.android.lib.spon.packngo.db;

/** The offline assets table's columns that the package list shows: topic, headline, channel. */
public final class OfflineAssetColumns {
    public static final String[] COLUMNS = {"topic", "headline", "channel"};

    private OfflineAssetColumns() {
    }
}
