/*
 * Mutable field holder; showNotification reads only title, description, url and sound.
 */
package de.tordevo.android.lib.spon.push;

/** A push message as it arrived. */
public class PushMessage {
    public String title;
    public String description;
    public String url;
    public String largeImage;
    public String smallImage;
    public String socialMediaUrl;
    public String subscription;
    public String sound;
}
