/*
 * Downloads one image URL in the background for a BraleTorFactory and stores the decoded bitmap in
 * that factory's shared maps. The bitmapCache map holds a (bitmap, saved file Uri) pair per URL.
 * The fetchAttempted map marks a URL as in flight so other tasks for it back off. The uriCache map
 * counts download attempts per URL across tasks. After a success, onPostExecute debounces a widget
 * refresh through a TimerAction, so a burst of finished images causes one refresh.
 */
package app.widget.large;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;

import de.tordevo.android.app.spon.application.MainApplication;

import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;

import javax.net.ssl.HttpsURLConnection;

import callbacks.ImageCallback;
import logging.LogHelper;
import app.container.AppContainer;
import app.prefs.AppPreferences;
import app.ui.DensityUtils;
import app.util4.ChapterUtilsKt;
import app.util.ConnectivityUtils;
import braletor.BraleTorFactory;

public final class ImageLoadTask extends AsyncTask {

   /**
    * Held weakly so a long download does not keep the factory alive; it is read again before each
    * attempt, and the task gives up quietly once the factory is gone.
    */
   public final WeakReference factoryRef;
   public final String url;
   public final ImageCallback callback;

   public ImageLoadTask(BraleTorFactory pFactory, String pUrl, ImageCallback pCallback) {
      super();
      factoryRef = new WeakReference(pFactory);
      url = pUrl;
      callback = pCallback;
   }

   @Override
   public final Object doInBackground(Object[] nothing) {
      // The original factory could have been killed
      BraleTorFactory fac = (BraleTorFactory) factoryRef.get();
      if (fac == null) {
         return null;
      }

      ConcurrentHashMap attempted = fac.fetchAttempted;
      ConcurrentHashMap cache = fac.bitmapCache;
      String key = this.url;
      Pair existing = (Pair) cache.get(key);
      // A cached pair whose bitmap is present means the image is already loaded, so nothing is
      // fetched and null is returned.
      if (existing == null || existing.first == null) {
         if (!Boolean.TRUE.equals(attempted.get(key))) {
            attempted.put(key, true);
            // The attempt count is shared with earlier tasks for the same URL, so a URL gets at
            // most three downloads in total, not three per task.
            Integer retry = (Integer) fac.uriCache.get(key);
            if (retry == null) {
               retry = 0;
            }

            // For a new URL the count goes 1, 2, 3 with a download each, then 4 ends the loop; a
            // stored count of 3 becomes 4 at once and nothing is fetched.
            while (retry <= 3) {
               retry = retry + 1;
               fac = (BraleTorFactory) factoryRef.get();
               if (fac != null) {
                  fac.uriCache.put(key, retry);
                  if (retry <= 3) {
                     byte[] data;
                     Log.d("BraleTorFactory", "Loading image from url " + key + " retry = " + retry);
                     String imgurl = key;

                     AppPreferences.getInstance();
                     MainApplication som = AppContainer.getApplication();
                     HttpsURLConnection connection = null;
                     try {
                        // The connection is cast to HttpsURLConnection, so a non-https URL throws
                        // here and is handled as a failed attempt.
                        URLConnection urlConnection = (new URL(imgurl)).openConnection();
                        connection = (HttpsURLConnection) urlConnection;
                        connection.setConnectTimeout(60000);
                        connection.setReadTimeout(60000);
                        connection.setRequestProperty("User-Agent", ConnectivityUtils.getUserAgent(som));
                        connection.setDoInput(true);
                        connection.setInstanceFollowRedirects(true);
                        connection.connect();
                        InputStream inputStream = connection.getInputStream();
                        data = ChapterUtilsKt.readAllBytes(inputStream);
                     } catch (Throwable e) {
                        Log.e("ResourceUtils", "Unable to load image from url (" + imgurl + "): " + e.getMessage(), e);
                        data = null;
                     } finally {
                        try {
                           if (connection != null) {
                              InputStream inputStream = connection.getInputStream();
                              if (inputStream != null) {
                                 inputStream.close();
                              }
                           }
                           if (connection != null) {
                              InputStream errorStream = connection.getErrorStream();
                              if (errorStream != null) {
                                 errorStream.close();
                              }
                           }
                        } catch (IOException e) {
                           Log.e("ResourceUtils", "Exception cleaning up streams and connections in ResourceUtils: " + e);
                        }
                     }

                     Bitmap bitmap;
                     if (data != null) {
                        // The smallest allowed decoded width is 50 dp, converted to pixels for the
                        // current screen density.
                        int minWidth = DensityUtils.dpToPx(50.0F, AppContainer.getApplication());
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(data, 0, data.length, options);
                        // Largest power-of-two sample size that keeps the width at or above the minimum
                        int sampleSize = 1;
                        // Example: with outWidth 800 and minWidth 50, the sample size doubles to
                        // 16, because 800/16 = 50 still meets the minimum and 800/32 = 25 does
                        // not. If the bounds decode fails, outWidth is negative and the sample
                        // size stays 1.
                        while (options.outWidth / (sampleSize * 2) >= minWidth) {
                           sampleSize *= 2;
                        }

                        options.inJustDecodeBounds = false;
                        options.inSampleSize = sampleSize;
                        // RGB_565 uses two bytes per pixel instead of four and drops alpha.
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                     }
                     else {
                        bitmap = null;
                     }

                     if (bitmap != null) {
                        Uri uri = null;
                        if (BraleTorFactory.isStorageMounted()) {
                           // Non-word characters in the URL become underscores to form the saved
                           // file's name; the Uri stays null when storage is not mounted.
                           uri = BraleTorFactory.saveBitmap(bitmap, key.replaceAll("\\W", "_"));
                        }

                        Pair obj = new Pair(bitmap, uri);
                        fac.bitmapCache.put(key, obj);
                        // Clears the in-flight mark; later requests are stopped by the cache hit
                        // instead.
                        fac.fetchAttempted.put(key, false);
                        return bitmap;
                     }

                     Log.d("BraleTorFactory", "Failed to load image " + key + " retry = " + retry);

                     try {
                        // The 20-second pause between attempts blocks this worker thread.
                        Thread.sleep(20000L);
                     } catch (InterruptedException e) {
                        e.printStackTrace();
                     }
                  }
               }
            }

            Log.d("BraleTorFactory", "Giving up loading image " + key + " retry = " + retry);
            fac = (BraleTorFactory) factoryRef.get();
            if (fac != null) {
               // Clearing the mark lets a later task try again, but only while the shared attempt
               // count is still under the limit.
               fac.fetchAttempted.put(key, false);
            }
         }
         else {
            LogHelper.log("Already loading image ", key, "BraleTorFactory");
         }
      }

      return null;
   }

   @Override
   public final void onPostExecute(Object result) {
      // notify caller
      ImageCallback callbackTmp = this.callback;
      Bitmap bitmap = (Bitmap) result;
      if (callbackTmp != null && bitmap != null) {
         // The callback's target is assumed to be the factory whose widgets should refresh.
         BraleTorFactory factory = (BraleTorFactory) callbackTmp.target;
         if (factory.context != null) {
            synchronized (factory) {
               // Cancelling the pending refresh and scheduling a new one 200 ms later, under the
               // factory's lock, means images that finish close together trigger a single refresh.
               factory.cancelTimer();

               TimerAction refreshrefreshWidgetsAction = new TimerAction(factory, TimerAction.REFRESH_WIDGETS);
               factory.refreshTimer = new Timer();
               factory.refreshTimer.schedule(refreshrefreshWidgetsAction, 200L);
            }

         }
      }
   }
}
