/*
 * A single static slot shared across the whole process; no instances are made.
 */
package history;

/**
 * The page a web view showed before it left it for a blank page or another page; empty when none.
 */
public final class LastVisitedUrl {
    public static String url = "";

    private LastVisitedUrl() {
    }
}
