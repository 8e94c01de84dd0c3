/*
 * Plain mutable holder for one row: id is the table's _id, and insertAsset stores date as epoch
 * milliseconds.
 */
package de.tordevo.android.lib.spon.packngo.db;

import java.util.Date;

/** One downloaded Pack'n'Go package, as a row of the offline assets table. */
public class OfflineAsset {
    public int id;
    public String assetId;
    public String channel;
    public Date date;
    public String headline;
    public String topic;
    public String offlineUrl;
}
