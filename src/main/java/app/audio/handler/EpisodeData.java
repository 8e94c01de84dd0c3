/*
 * A Serializable holder for one episode, where category starts as an empty string and every other
 * field starts null or false.
 */
package app.audio.handler;

import java.io.Serializable;
import java.util.ArrayList;

public final class EpisodeData implements Serializable {
    public String category = "";
    public ArrayList chapters;
    public String id;
    public boolean isLocked;
    public ArrayList tags;
    public String title;
    public String subtitle;
    public String imageUrl;
}
