/*
 * An immutable value object: five final fields set once by the constructor with no checks, so any
 * string may be null and priority may be any int.
 */
package banners;

/**
 * A banner pushed to the app: its id, title, whether it is shown, its priority and the link it
 * opens.
 */
public final class BannerNotification {
    public final String id;
    public final String title;
    public final boolean visible;
    public final int priority;
    public final String link;

    public BannerNotification(String id, String title, boolean visible, int priority, String link) {
        this.id = id;
        this.title = title;
        this.visible = visible;
        this.priority = priority;
        this.link = link;
    }
}
