/*
 * Makes the DAO that kind chooses over the given database, as a Function0 so it can be invoked
 * lazily. invoke builds a new DAO on every call, so keeping one instance is up to the caller.
 */
package factories;

import app.audio.AudioPlaylistDao;

import banner.BannerDao;

import denied.DeniedUrlDao;

import e2.t_2;

import kotlin.jvm.functions.Function0;

import publication.PublicationDao;

/**
 * Creates one DAO of the app database when it is first asked for; kind tells which: 0 publications,
 * 1 banner notifications, 2 audio playlist, 3 denied URLs.
 */
public final class DaoFactory implements Function0<Object> {
    public final t_2 database;
    public final int kind;

    public DaoFactory(t_2 database, int kind) {
        this.database = database;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return new PublicationDao(database);
            case 1:
                return new BannerDao(database);
            case 2:
                return new AudioPlaylistDao(database);
            case 3:
                return new DeniedUrlDao(database);
            default:
                // A kind outside 0 to 3 fails at invoke, not at construction; for example, kind 4
                // throws "No DAO of kind 4".
                throw new IllegalArgumentException("No DAO of kind " + kind);
        }
    }
}
