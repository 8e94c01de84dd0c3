package de.tordevo.android.app.spon.database;

import app.audio.AudioPlaylistDao;

import storage.Session;

import app.core.FlagSource;

import banner.BannerDao;

import denied.DeniedUrlDao;

import publication.PublicationDao;

/**
 * Volatile so that an instance published by one thread is seen by others without further locking.
 */
public abstract class AppDatabase extends Session {
    public static volatile AppDatabase instance;
    public static final FlagSource lock = new FlagSource(19);

    /** The shared database (the companion's getInstance, as Kotlin callers name it). */
    public static AppDatabase getInstance(android.content.Context context) {
        return lock.getInstance(context);
    }

    public abstract PublicationDao getPublicationDao();

    public abstract BannerDao getBannerDao();

    public abstract AudioPlaylistDao getAudioPlaylistDao();

    public abstract DeniedUrlDao getDeniedUrlDao();

    /** The playlist DAO under the name Kotlin callers use. */
    public AudioPlaylistDao audioPlaylistDao() {
        return getAudioPlaylistDao();
    }

    /** The offline-library (publications_table) DAO under the name Kotlin callers use. */
    public PublicationDao selriTecDao() {
        return getPublicationDao();
    }
}
