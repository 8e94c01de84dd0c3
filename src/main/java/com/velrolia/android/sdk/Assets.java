/*
 * One static getter per bundled image, named after the file. Every getter returns null, so callers
 * must cope with having no image data.
 */
package com.velrolia.android.sdk;

/**
 * The SDK's bundled assets (ad templates, its script, the button images), each base64 coded behind a
 * getter that {@link com.velrolia.android.sdk.util.FileUtil} finds by the file's name. Their content
 * is not in the checkout: the images named here are absent (null), and the templates and script have
 * no getter, so FileUtil answers them with an empty string.
 */
public final class Assets {
    /**
     * The class only holds static getters and is never instantiated.
     */
    private Assets() {
    }

    public static String getAdclose292xpng() {
        return null;
    }

    public static String getBack2xpng() {
        return null;
    }

    public static String getForward2xpng() {
        return null;
    }

    public static String getReload2xpng() {
        return null;
    }

    public static String getOpenbrowser2xpng() {
        return null;
    }

    public static String getClose2xpng() {
        return null;
    }
}
