package r1;

import android.support.v4.media.session.MediaSessionCompat;

import androidx.media.MediaBrowserServiceCompat;

/**
 * Base of the app's media browser services (a real {@link MediaBrowserServiceCompat}). It adds
 * the fields the app reads: the implementation holder {@link #y}, the main-thread handler
 * {@link #C} and the session token {@link #D}, which subclasses set once before handing it on
 * with {@link #setSessionToken}.
 */
public abstract class m_2 extends MediaBrowserServiceCompat {
    /** The implementation holder; its C field is this service. */
    public final l0_2 y = new l0_2(this);
    /** Runs work on the main thread. */
    public final ServiceHandler C = new ServiceHandler();
    /** The media session token once one has been set, else null. */
    public MediaSessionCompat.Token D;
}
