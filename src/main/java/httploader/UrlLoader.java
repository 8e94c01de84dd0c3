/*
 * A Loader that stores the bridge it is given and has no further members here.
 */
package httploader;

import app.web.compat.WebViewBridge;

import loader.Loader;

/**
 * Loads images by URL; cacheHolder is the bridge whose delegate is the model cache.
 */
public class UrlLoader implements Loader {
    public final WebViewBridge cacheHolder;

    public UrlLoader(WebViewBridge cacheHolder) {
        this.cacheHolder = cacheHolder;
    }
}
