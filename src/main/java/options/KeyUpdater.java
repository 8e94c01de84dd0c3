/*
 * Callback that mixes one option's key bytes and value into a cache-key digest.
 */
package options;

import java.security.MessageDigest;

/**
 * Adds an option's key and value to a cache-key digest.
 */
public interface KeyUpdater {
    void updateDigest(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
