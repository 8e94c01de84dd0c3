/*
 * One observer class serves three update streams of a NavigationFragment, chosen by the type given
 * at construction. Type 0 passes an ArticleConfig page context to handlePageContext, type 1 passes
 * the bookmark status to onBookmarkStatusUpdated, and any other type passes a boolean, logged as
 * isThirdNavigationLevel, to onBookmarkStatusChanged. Each update is logged under the
 * NavigationFragment tag before it is forwarded, and Unit is returned.
 */
package app.navigation;

import android.util.Log;

import de.tordevo.android.app.spon.fragments.NavigationFragment;

import kotlin.Unit;

import app.jalnetor.ArticleConfig;

import functions.Function1;

public final class NavigationObserver implements Function1 {

    public final int type;
    public final NavigationFragment fragment;

    public NavigationObserver(NavigationFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p0) {
        // The value's class must match the stream chosen by type, or the cast throws
        // ClassCastException.
        switch (type) {
            case 0: {
                ArticleConfig pageContext = (ArticleConfig) p0;
                Log.d("NavigationFragment",
                                this.fragment + " observing pageContext update: " + pageContext);
                this.fragment.handlePageContext(pageContext);
                return Unit.INSTANCE;
            }
            case 1: {
                Boolean bookmarkStatus = (Boolean) p0;
                Log.d("NavigationFragment",
                                this.fragment + " observing bookmarkStatus update: " + bookmarkStatus);
                // Unboxing means a null status throws NullPointerException here rather than
                // reaching the fragment.
                this.fragment.onBookmarkStatusUpdated(bookmarkStatus.booleanValue());
                return Unit.INSTANCE;
            }
            default: {
                Boolean isThirdNavigationLevel = (Boolean) p0;
                Log.d("NavigationFragment",
                                this.fragment + " observing isThirdNavigationLevel update: " + isThirdNavigationLevel);
                this.fragment.onBookmarkStatusChanged(isThirdNavigationLevel.booleanValue());
                return Unit.INSTANCE;
            }
        }
    }
}
