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
    public abstract PublicationDao getPublicationDao();

    public abstract BannerDao getBannerDao();

    public abstract AudioPlaylistDao getAudioPlaylistDao();

    public abstract DeniedUrlDao getDeniedUrlDao();
}
