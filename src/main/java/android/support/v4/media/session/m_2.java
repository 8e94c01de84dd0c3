/*
 * Reads a compat session's platform MediaSession and token once, at construction. The fields keep
 * those objects and are never refreshed.
 */
package android.support.v4.media.session;

import android.media.session.MediaSession;

/**
 * The framework side of a media session (the media library's MediaSessionImplApi21): the
 * platform session {@link #a} and the token {@link #c} that identifies it to controllers and to
 * the media browser service.
 */
public final class m_2 {
    /** The platform media session. */
    public final MediaSession a;
    /** The compat token of the session. */
    public final MediaSessionCompat.Token c;

    /** Reads the platform session and token of an open compat session. */
    public m_2(MediaSessionCompat session) {
        // getMediaSession returns Object, hence the cast.
        this.a = (MediaSession) session.getMediaSession();
        this.c = session.getSessionToken();
    }
}
