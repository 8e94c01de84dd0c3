/*
 * A serializable playlist record: a key and title, raw lists of items and of item ids, and an int
 * index.
 */
package app.audio.sync;

import java.io.Serializable;
import java.util.ArrayList;

public final class Playlist implements Serializable {

    public String key;

    public String title;

    public ArrayList items;

    public ArrayList itemIds;

    public int index;

}
