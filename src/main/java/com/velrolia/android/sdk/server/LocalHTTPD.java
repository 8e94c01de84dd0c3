/*
 * Serves SDK files over a local HTTP server. Files whose parent folder is cache_internal or
 * cache_external come from CacheManager, and everything else comes from Base64 assets decoded by
 * FileUtil. A missing asset yields a 404 with an empty body.
 */
package com.velrolia.android.sdk.server;

import android.content.Context;

import com.velrolia.android.sdk.Constants;
import com.velrolia.android.sdk.cache.CacheManager;
import com.velrolia.android.sdk.util.FileUtil;
import com.velrolia.android.sdk.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Dispatches asset requests to the cache or to the static resources provided by {@link FileUtil}.
 * 
 */
public class LocalHTTPD extends NanoHTTPD {
    Context context;

    public LocalHTTPD(Context context) throws IOException {
        // Listens on the fixed port 54321, and an IOException from the NanoHTTPD constructor
        // propagates to the caller.
        super(54321, null);
        this.context = context;
    }

    @Override
    public Response serve(String requestedURL, String method, Properties header, Properties parms, Properties files) {
        Log.d("xxxx", "requestedURL:" + requestedURL);
        // The type is chosen by URL suffix alone, so anything else, such as .css, is sent as
        // text/html.
        String type = "text/html";
        if (requestedURL.endsWith("png")) {
            type = "image/png";
        } else if (requestedURL.endsWith("js")) {
            type = "text/javascript";
        } else if (requestedURL.endsWith("jpg")) {
            type = "image/jpg";
        } else if (requestedURL.endsWith("mp4")) {
            type = "video/mp4";
        }

        // For "/cache_internal/abc.mp4" the parts are "", "cache_internal" and "abc.mp4", so the
        // folder check sees cache_internal.
        String[] splitPath = requestedURL.split("/");
        String fileName = splitPath[splitPath.length - 1];

        if (splitPath.length >= 2) {
            String folder = splitPath[splitPath.length - 2];

            if (folder.equals("cache_internal") || folder.equals("cache_external")) {
                // Not from assets
                InputStream inputStream = CacheManager.getInstance(context).getFromCache(fileName);
                return new Response("200 OK", type, inputStream);
            }
        }

        // From assets
        String source = FileUtil.getBase64Asset(fileName);

        // With USE_RESOURCE_ASSETS set, adsdk.js is read from the raw resource instead of the
        // Base64 asset.
        if (fileName.equals("adsdk.js") && Constants.USE_RESOURCE_ASSETS) {
            source = FileUtil.readFileFromRawResources("adsdk", context);
        }

        if (!source.equals("")) {
            return new Response("200 OK", type, source);
        } else {
            return new Response("404 Not Found", type, "");
        }
    }
}
