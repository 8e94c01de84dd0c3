/*
 * Singleton whose pending outcome lives in a public static field, so writers set it directly.
 * clear resets it to NO_RESULT under the INSTANCE lock, and other writers synchronize on INSTANCE
 * to share that lock.
 */
package linkaccount;

/**
 * Keeps the latest account linking outcome until the main screen has shown it; read and written
 * while synchronized on {@link #INSTANCE}.
 */
public final class LinkAccountResultHolder {
    public static final LinkAccountResultHolder INSTANCE = new LinkAccountResultHolder();

    /** The outcome not shown yet; {@link LinkAccountResult#NO_RESULT} when there is none. */
    public static LinkAccountResult result = LinkAccountResult.NO_RESULT;

    private LinkAccountResultHolder() {
    }

    /** Forgets the outcome once it has been shown. */
    public synchronized void clear() {
        result = LinkAccountResult.NO_RESULT;
    }
}
