/*
 * Declares the single method through which a media browser service is given the session token it
 * publishes.
 */
package browser;

import android.media.session.MediaSession;

/**
 * A media browser service that publishes a session token.
 */
public interface BrowserService {
    void setSessionToken(MediaSession.Token token);
}
