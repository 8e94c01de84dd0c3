/*
 * Builds the comma-separated values of the mp and gps request parameters from device, application
 * and location data. getMP gathers fixed SDK values, build information and request options into an
 * ordered map. It then appends the apiset digits from getApiset, which asks FeatureHelper and the
 * local capability checks. getGPS fills five location fields from the last known fix. Both pass
 * their map to createCommaSeparetedString, which keeps only the values, in insertion order.
 */
package com.velrolia.android.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This class provides functionality to build request parameters.
 * 
 */
public class RequestHelper {

    /**
     * Calculates the apiset.
     * 
     * @param context
     * @return Returns an apiset as a string.
     */
    private static String getApiset(Context context) {
        // Eight single digits: a fixed 2, then 0/1 for phone, gyroscope, compass, GPS with
        // permission, email, SMS and calendar. A phone with compass and GPS permission but no
        // gyroscope gives 2,1,0,1,1,1,1,0, joined as "21011110".
        int[] apiset = new int[8];

        apiset[0] = 2;
        apiset[1] = RequestHelper.hasPhoneAbility(context); // phone
        apiset[2] = FeatureHelper.hasSystemFeature(context, PackageManager.FEATURE_SENSOR_GYROSCOPE); // gyro
        apiset[3] = FeatureHelper.hasSystemFeature(context, PackageManager.FEATURE_SENSOR_COMPASS); // compass
        apiset[4] = FeatureHelper.hasGPS(context); // Check has gps and permission
        apiset[5] = RequestHelper.hasEmailAbility(context); // email
        // SMS reuses the phone check, so this digit always equals apiset[1].
        apiset[6] = RequestHelper.hasPhoneAbility(context); // sms
        apiset[7] = 0; // calendar

        String apisetString = "";

        for (int i = 0; i < apiset.length; i++) {
            apisetString += apiset[i];
        }

        return apisetString;
    }

    /**
     * Helper to generate content of the mparm parameter from the request.
     * 
     * @param context
     * @param maximumWidth
     * @param maximumHeight
     * @param trackingGroupName
     * @param humanLanguage
     * @return Returns the mp-param content as a string.
     */
    public static String getMP(Context context, int maximumWidth, int maximumHeight, String trackingGroupName, String humanLanguage) {
        // LinkedHashMap keeps insertion order, which becomes the field order of the result because
        // the keys are dropped.
        Map<String, String> defaultMPParam = new LinkedHashMap<String, String>();
        defaultMPParam.put("sdkvers", "3");
        defaultMPParam.put("apilev", "2");
        defaultMPParam.put("osname", "Android OS");
        defaultMPParam.put("osvers", android.os.Build.VERSION.RELEASE);
        defaultMPParam.put("dmodel", android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL);
        defaultMPParam.put("dclass", "");
        defaultMPParam.put("lang", humanLanguage);
        defaultMPParam.put("appname", RequestHelper.getApplicationName(context));

        defaultMPParam.put("trackid", trackingGroupName);

        // Sizes of 0 or less are left out, so the number of fields shifts: with both omitted, the
        // apiset value follows trackid directly.
        if (maximumWidth > 0) {
            defaultMPParam.put("maxw", String.valueOf(maximumWidth));
        }

        if (maximumHeight > 0) {
            defaultMPParam.put("maxh", String.valueOf(maximumHeight));
        }

        defaultMPParam.put("apiset", getApiset(context));

        String result = "";

        for (Map.Entry<?, ?> entry : defaultMPParam.entrySet()) {
            result += "," + entry.getValue();
        }

        // For language de, app MyApp, tracking group g1 and size 320x50 the result is 3,2,Android
        // OS, then the release and the manufacturer and model, an empty dclass, then
        // de,MyApp,g1,320,50 and the apiset digits. Values are not escaped, so a comma inside one
        // adds a field.
        return createCommaSeparetedString(defaultMPParam);
    }

    /**
     * Helper to generate content of the gprm parameter from the request.
     * 
     * @param context
     * @return Returns the gprm-parameter content as a string.
     */
    public static String getGPS(Context context) {
        // All five fields are always present, so without the GPS feature, the permission or a
        // stored fix the result is four commas with empty values between them.
        Map<String, String> defaultGPSParam = new LinkedHashMap<String, String>();

        String gpslat = "";
        String gpslon = "";
        String gpshac = "";
        String gpsalt = "";
        String gpsvac = "";

        if (FeatureHelper.hasGPS(context) == 1) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            // Function to get the most precise location data which can be accessed without using active location gathering methods
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            // enabledOnly is true, so null comes back when no matching provider is enabled. The
            // last known location can also be null, and either way the fields stay empty.
            String bestProvider = locationManager.getBestProvider(criteria, true);
            Location lastGPSLocation = bestProvider != null ? locationManager.getLastKnownLocation(bestProvider) : null;

            if (lastGPSLocation != null) {
                gpslat = String.valueOf(lastGPSLocation.getLatitude());
                gpslon = String.valueOf(lastGPSLocation.getLongitude());
                // Horizontal and vertical accuracy are both filled from getAccuracy().
                gpshac = String.valueOf(lastGPSLocation.getAccuracy());
                gpsalt = String.valueOf(lastGPSLocation.getAltitude());
                gpsvac = String.valueOf(lastGPSLocation.getAccuracy());
            }
        }

        defaultGPSParam.put("gpslat", gpslat);
        defaultGPSParam.put("gpslon", gpslon);
        defaultGPSParam.put("gpshac", gpshac); // (Horizontal accuracy)
        defaultGPSParam.put("gpsalt", gpsalt);
        defaultGPSParam.put("gpsvac", gpsvac); // (Vertical accuracy)

        return createCommaSeparetedString(defaultGPSParam);
    }

    /**
     * Converts a map to a list of comma separated values.
     * Example: ["test" => "hallo", "whatsup" => "nothing"]
     * to "hallo,nothing"
     * 
     * @param map
     *            A map containing the key and values
     * @return A string of comma separated values
     */
    private static String createCommaSeparetedString(Map<String, String> map) {
        String result = "";

        for (Map.Entry<?, ?> entry : map.entrySet()) {
            result += "," + entry.getValue();
        }

        // Both callers always put at least one entry, which keeps substring(1) from failing on an
        // empty string.
        return result.substring(1); // delete first comma
    }

    private static String getApplicationName(Context context) {
        final PackageManager pm = context.getApplicationContext().getPackageManager();
        ApplicationInfo applicationInformation;

        try {
            applicationInformation = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            applicationInformation = null;
        }

        // "(unknown)" is used when the package info cannot be found.
        final String applicationName = (String) (applicationInformation != null ? pm.getApplicationLabel(applicationInformation) : "(unknown)");
        return applicationName;
    }

    /**
     * Check if the smart phone has a phone capability.
     * 
     * @param context
     * @return Returns an integer whether the phone has phone capability or not (see apiset-definition)
     */
    private static int hasPhoneAbility(Context context) {
        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        // Devices reporting PHONE_TYPE_NONE give 0, and any other phone type gives 1.
        return telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE ? 0 : 1;
    }

    /**
     * Reports the email capability of the smart phone; currently always assumed to be available.
     * 
     * @param context
     * @return Returns 1 (see apiset-definition)
     */
    private static int hasEmailAbility(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);

        return 1;
    }
}
