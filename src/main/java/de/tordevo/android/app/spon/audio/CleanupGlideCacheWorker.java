/*
 * A WorkManager coroutine worker that clears Glide's disk cache, but only while no audio service
 * is running. If one is running, it returns t_2's result without touching the cache. Otherwise it
 * clears the cache and returns u_2's result.
 */
package de.tordevo.android.app.spon.audio;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;

import app.audio.handler.BaseAudioService;

import b3.t_2;
import b3.u_2;

import com.bumptech.glide.b_2;

import of.c_2;

import r4.m_2;

import reporting.ErrorLogger;

public final class CleanupGlideCacheWorker extends CoroutineWorker {
    public CleanupGlideCacheWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Object doWork(kotlin.coroutines.Continuation continuation) {
        boolean isRunning = BaseAudioService.isServiceRunning;
        if (BaseAudioService.isServiceRunning) {
            Log.d("CleanupGlideCacheWorker", "CleanupGlideCacheWorker encountered running AudioService -> scheduling retry");
            return new t_2().result;
        }

        try {
            b_2 glide = b_2.a(getApplicationContext());
            glide.getClass();
            char[] charArray = m_2.a;
            // the disk cache may only be cleared off the main thread
            Looper currentLooper = Looper.myLooper();
            Looper mainLooper = Looper.getMainLooper();
            if (currentLooper == mainLooper) {
                throw new IllegalArgumentException("You must call this method on a background thread");
            }
            glide.y.f.g().clear();
            Log.d("CleanupGlideCacheWorker", "Glide disk cache cleaned up");
        } catch (Exception e) {
            ErrorLogger.logException(e, "exception in CleanupGlideCacheWorker: ", "logging_audio_auto");
        }
        return new u_2().result;
    }
}
