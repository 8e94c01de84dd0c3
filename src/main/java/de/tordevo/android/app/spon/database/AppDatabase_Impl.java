/*
 * Concrete database class that supplies the four DAOs and the setup the base class asks for
 * through its abstract hooks. Each DAO getter reads a LazyValue that wraps a DaoFactory, so a DAO
 * is only built the first time its getter is called. The invalidation tracker watches the four
 * tables the DAOs work on, and opening is delegated to OpenHelperImpl. No auto-migrations are
 * declared.
 */
package de.tordevo.android.app.spon.database;

import app.audio.AudioPlaylistDao;

import dbopen.OpenHelperImpl;

import androidx.room.RoomOpenDelegate;

import androidx.room.InvalidationTracker;

import banner.BannerDao;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import core.LazyValue;

import defaults.DefaultFactory;

import factories.DaoFactory;

import denied.DeniedUrlDao;

import publication.PublicationDao;

import reflection.TypeRefs;

public final class AppDatabase_Impl extends AppDatabase {
    public AppDatabase_Impl() {
        super();
    }

    /**
     * The second DaoFactory argument (0 here, then 1 to 3 for the other holders) is what tells the
     * four factories apart. Which DAO each index builds is settled inside DaoFactory.
     */
    public final LazyValue publicationDaoHolder = new LazyValue(
            new DaoFactory(AppDatabase_Impl.this, 0));

    @Override
    public final PublicationDao getPublicationDao() {
        // The cast depends on the index-0 factory producing a PublicationDao. If the indices and
        // holders get out of step, this fails at runtime with a ClassCastException.
        return (PublicationDao)this.publicationDaoHolder.getValue();
    }
    public final LazyValue bannerDaoHolder = new LazyValue(
            new DaoFactory(AppDatabase_Impl.this, 1));

    @Override
    public final BannerDao getBannerDao() {
        return (BannerDao)this.bannerDaoHolder.getValue();
    }
    public final LazyValue audioPlaylistDaoHolder = new LazyValue(
            new DaoFactory(AppDatabase_Impl.this, 2));

    @Override
    public final AudioPlaylistDao getAudioPlaylistDao() {
        return (AudioPlaylistDao)this.audioPlaylistDaoHolder.getValue();
    }
    public final LazyValue deniedUrlDaoHolder = new LazyValue(
            new DaoFactory(AppDatabase_Impl.this, 3));

    @Override
    public final DeniedUrlDao getDeniedUrlDao() {
        return (DeniedUrlDao)this.deniedUrlDaoHolder.getValue();
    }

    @Override
    public final List createAutoMigrations(final LinkedHashMap autoMigrationSpecs) {
        // The returned list is empty, so no automatic schema migrations run, whatever specs are
        // passed in.
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecClasses() {
        // The returned set is empty, so no auto-migration spec classes have to be supplied when
        // the database is built.
        return new LinkedHashSet();
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // The two empty maps register no shadow tables and no views. Changes to the four named
        // tables are what observers of this database get notified about, so a new table has to be
        // added here as well.
        return new InvalidationTracker(AppDatabase_Impl.this,
                new LinkedHashMap(),
                new LinkedHashMap(),
                "publications_table",
                "banner_notifications_table",
                "audio_playlist_table",
                "denied_urls_table");
    }

    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        return new OpenHelperImpl(AppDatabase_Impl.this);
    }

    @Override
    public final LinkedHashMap getRequiredTypeConverterClasses() {
        // A new map is built on every call. It pairs each of the four DAO types with the same
        // DefaultFactory.INSTANCE.
        final LinkedHashMap map = new LinkedHashMap();
        map.put(TypeRefs.of(PublicationDao.class), DefaultFactory.INSTANCE);
        map.put(TypeRefs.of(BannerDao.class), DefaultFactory.INSTANCE);
        map.put(TypeRefs.of(AudioPlaylistDao.class), DefaultFactory.INSTANCE);
        map.put(TypeRefs.of(DeniedUrlDao.class), DefaultFactory.INSTANCE);
        return map;
    }
}
