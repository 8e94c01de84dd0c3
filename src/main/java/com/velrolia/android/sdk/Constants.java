package com.velrolia.android.sdk;

/**
 * Constants for usage in the SDK.
 *
 */
public class Constants {

    /**
     * Local server port.
     */
    public static final int LOCAL_SERVER_PORT = 54321;
    /**
     * Preference file name.
     */
    public static final String PREFS = "adition.sdk.prefs";	
    /**
     * Interval for Location updates in milliseconds.
     */
    static final int LOC_INTERVAL = 1000; 	
    /**
     * Log tag.
     */
    public static final String LOG_TAG = "AD_SDK";
    /**
     * SDK version name.
     */
    public static final String VERSION_STRING = "1.3";
    /**
     * SDK version number.
     */
    public static final int VERSION_NUMBER = 3;
    /**
     * Tell the SDK to always log errors.
     */
    public static final boolean ALWAYS_LOG_ERRORS = true;
    /**
     * Development mode flag.
     */
    public static final boolean IS_DEVELOPMENT = false;
    /**
     * General lock for http communication tasks on threads.
     */
    static final Object HTTP_LOCK = new Object();
    /**
     * Show ads when the device is offline.
     */
    static final boolean SHOW_OFFLINE_ADS = false;

    /**
     * Load resources (images and text) from res and not internet.
     */
    public static boolean USE_RESOURCE_ASSETS = false;	

};
