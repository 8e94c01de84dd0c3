/*
 * Creates a LibraryVersion for a named library. It casts the callback's container to a Context and
 * lets the extractor read the version from that context.
 */
package work;

import android.content.Context;

import app.holder.LibraryVersion;

import callbacks.AutoLoadCallback;

import logging.LoggerFactory;

/**
 * Component factory of a library version read from the context: the container is the Context
 * the component depends on, and the version is what the extractor reads from it.
 */
public final class ComponentFactory implements component.ComponentFactory {
    public final int kind;
    public final String libraryName;
    public final LoggerFactory extractor;

    public ComponentFactory(int kind, String libraryName, LoggerFactory extractor) {
        this.kind = kind;
        this.libraryName = libraryName;
        this.extractor = extractor;
    }

    @Override
    public Object create(AutoLoadCallback container) {
        // container.container must hold a Context, or the cast throws ClassCastException before
        // the extractor runs.
        return new LibraryVersion(libraryName, extractor.extract((Context) container.container));
    }
}
