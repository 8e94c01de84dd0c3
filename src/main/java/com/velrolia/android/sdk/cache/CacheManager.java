/*
 * A process-wide singleton, bound to the application context, that works with three stores: the ad
 * server through HTTPConnection, the SDK's database through DatabaseManager, and the
 * cache_internal folder under the app's cache directory. getSyncAd and getSync block on network
 * requests. getSync rewrites each FileDAO's url to the local server's address for the file that
 * write put into that folder.
 */
package com.velrolia.android.sdk.cache;

import android.content.Context;
import android.net.Uri;

import com.velrolia.android.sdk.Constants;
import com.velrolia.android.sdk.HTTPConnection;
import com.velrolia.android.sdk.dao.AdDAO;
import com.velrolia.android.sdk.dao.FileDAO;
import com.velrolia.android.sdk.database.DatabaseManager;

import org.apache.http.HttpEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The ad cache: requests ads from the ad server (keeping delivered ones in the SDK's database),
 * stores their files and generated HTML pages in the app's cache folder, and gives the address at
 * which the SDK's local server ({@link com.velrolia.android.sdk.server.LocalHTTPD}) serves them.
 */
public class CacheManager {
    private static final String FOLDER = "cache_internal";
    /**
     * Created on the first getInstance call; the context passed to later calls is ignored.
     */
    private static CacheManager instance;

    private final Context context;
    private final File folder;

    private CacheManager(Context context) {
        // Only the application context is kept, so holding the singleton does not keep an Activity
        // alive.
        this.context = context.getApplicationContext();
        folder = new File(this.context.getCacheDir(), FOLDER);
        // The result of mkdirs is ignored; write calls it again, so a folder cleared by the system
        // is recreated before each write.
        folder.mkdirs();
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    /** The local server's address of the cache; a cached file's name follows. */
    public String getAddressForStorage() {
        return "http://localhost:" + Constants.LOCAL_SERVER_PORT + "/" + FOLDER + "/";
    }

    /** Requests an ad from the ad server and keeps a delivered one in the database. */
    public AdDAO getSyncAd(String contentUnitId, String networkId, String keyword, int maxWidth, int maxHeight,
            String trackingGroupName, String humanLanguage, String customParam, String userAgent) {
        DatabaseManager database = DatabaseManager.getInstance(context);
        AdDAO ad = HTTPConnection.getInstance().adRequest(context, contentUnitId, networkId, keyword, maxWidth, maxHeight,
                trackingGroupName, humanLanguage, customParam, userAgent);
        // Only delivered ads are stored; an empty ad is still returned, so the caller can see that
        // nothing came.
        if (!ad.empty) {
            database.storeCreative(ad, contentUnitId, networkId, keyword, maxWidth, maxHeight, trackingGroupName,
                    humanLanguage);
        }
        return ad;
    }

    /**
     * Downloads the ad's files into the cache; each file's address becomes its local one.
     *
     * @throws IOException when a file can't be had
     */
    public void getSync(Iterable<FileDAO> files) throws IOException {
        for (FileDAO file : files) {
            // The name is the hex hash of the full URL, then "_" and the last path segment. The
            // same URL always maps to the same file, and equal file names under different paths
            // usually differ by hash. A URL with no path gives "<hash>_null".
            String name = Integer.toHexString(file.url.hashCode()) + "_" + Uri.parse(file.url).getLastPathSegment();
            HttpEntity entity = HTTPConnection.getInstance().getRequest(context, Uri.parse(file.url));
            if (entity == null) {
                // The loop stops at the first failed file. Files already written stay on disk, and
                // their url fields have already been rewritten.
                throw new IOException("not loaded: " + file.url);
            }
            InputStream in = entity.getContent();
            try {
                write(name, in);
            } finally {
                // The input is closed even when writing fails.
                in.close();
            }
            // The url is rewritten only after a successful write, so the entry whose download
            // failed keeps its remote url.
            file.url = getAddressForStorage() + name;
        }
    }

    /** Keeps an ad's generated page under its id. */
    public void cacheAdTemplate(String html, String id) {
        try {
            // The page is stored with the id as its file name, so it is served at
            // getAddressForStorage() + id; a later call with the same id overwrites it.
            write(id, new java.io.ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8)));
        } catch (IOException e) {
            // A failed write is only logged, so callers cannot tell whether the page was stored.
            com.velrolia.android.sdk.util.Log.e(e);
        }
    }

    /** A cached file, or null when there is none under that name. */
    public InputStream getFromCache(String fileName) {
        try {
            // The caller owns the returned stream and must close it.
            return new FileInputStream(new File(folder, fileName));
        } catch (FileNotFoundException e) {
            // A missing file and one that cannot be opened both raise FileNotFoundException, so
            // both give null.
            return null;
        }
    }

    private void write(String name, InputStream in) throws IOException {
        folder.mkdirs();
        // FileOutputStream truncates an existing file, so the newest download or page replaces the
        // old one. If reading fails midway, the partly written file stays.
        OutputStream out = new FileOutputStream(new File(folder, name));
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
    }
}
