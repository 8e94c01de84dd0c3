/*
 * Loads text from assets, raw resources and Base64 getters on Assets, and decodes Base64 into
 * bitmaps. Failures are logged and turned into an empty string or null rather than thrown, except
 * for a missing raw resource.
 */
package com.velrolia.android.sdk.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velrolia.android.sdk.Assets;

import net.iharder.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Utility to help managing ressource files.
 * 
 */
public class FileUtil {

    /**
     * Read the content of a file from the assets folder.
     * 
     * @param assetPath
     * @param context
     * @return Returns the content as a string.
     */
    public static String readFileFromAssets(String assetPath, Context context) {
        AssetManager assetManager = context.getAssets();
        String result = "";

        try {
            InputStream inputStream = assetManager.open(assetPath);
            // The buffer size comes from available() and one read() fills it. The bytes are
            // decoded with the platform default charset, and on IOException the empty result is
            // kept.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            result = new String(buffer);
        } catch (IOException e) {
            Log.e(e);
        }

        return result;
    }

    /**
     * Read the content of a file from the raw resource folder.
     * 
     * @param filename
     * @param context
     * @return Returns the content as a string.
     */
    public static String readFileFromRawResources(String filename, Context context) {
        // getIdentifier returns 0 for an unknown name, and openRawResource(0) then throws
        // Resources.NotFoundException, which is not caught here.
        int identifier = context.getResources().getIdentifier(filename, "raw", context.getPackageName());
        Log.d(identifier);

        return inputStreamToString(context.getResources().openRawResource(identifier));
    }

    /**
     * Reads content from an inputStream and converts it to a string.
     * 
     * @param inputStream
     * @return
     */
    public static String inputStreamToString(InputStream inputStream) {

        StringBuilder stringBuilder = new StringBuilder();

        try {
            // readLine drops line terminators and each line gets "\n" back, so "a\r\nb" comes out
            // as "a\nb\n" with a trailing newline.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream), 1024);
            String line = null;

            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line + "\n");
            }

            reader.close();
        } catch (IOException e) {
            Log.e(e);
        }

        return stringBuilder.toString();
    }

    /**
     * Loads a base64 coded asset through the matching getter of {@link Assets}. The getter name is built from
     * the file name without '-', '.' and '@', with its first letter upper cased and prefixed with 'get'.
     * 
     * @param fileName
     *            The asset file that should be decoded and loaded
     * @return String
     */
    public static String getBase64Asset(String fileName) {
        String formatedFileName = fileName.replaceAll("-|\\.|@", "");
        String functionName = "get";

        if (formatedFileName.length() > 0) {
            // uppercase the first letter to make it a valid function name
            functionName += formatedFileName.substring(0, 1).toUpperCase() + formatedFileName.substring(1);
        }

        Method m = null;

        try {
            // Only public no-argument methods are found, and a missing getter is logged and an
            // empty string returned.
            m = Assets.class.getMethod(functionName, (Class<?>[]) null);
        } catch (NoSuchMethodException e) {
            Log.e(e);
        }

        String content = "";

        if (m != null) {
            try {
                // invoke(null) works only for a static getter. Its String result is Base64-decoded
                // and turned into text with the default charset.
                Object response = m.invoke(null);
                content = (String) response;
                content = new String(Base64.decode(content));
            } catch (IllegalArgumentException e) {
                Log.e(e);
            } catch (IllegalAccessException e) {
                Log.e(e);
            } catch (InvocationTargetException e) {
                Log.e(e);
            } catch (IOException e) {
                Log.e(e);
            }
        }

        return content;
    }

    /**
     * This method is used to get a Bitmap from a base64 coded string.
     * 
     * @param image
     *            The base64 encoded string reprensting the Bitmap
     * @return Bitmap
     */
    public static Bitmap stringToBitmap(String image) {
        try {
            // Returns null both when decoding throws and when BitmapFactory cannot read the bytes,
            // since decodeByteArray returns null for unreadable image data.
            byte[] decodedString = Base64.decode(image);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            return decodedByte;
        } catch (Exception e) {
            Log.e(e);

            return null;
        }
    }
}
