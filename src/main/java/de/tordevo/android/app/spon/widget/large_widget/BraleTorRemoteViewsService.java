/*
 * Gives each list-widget binding request a new BraleTorFactory, built from the application context
 * and the request's intent.
 */
package de.tordevo.android.app.spon.widget.large_widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import braletor.BraleTorFactory;

/**
 * Supplies the rows of the large widget's news list.
 */
public final class BraleTorRemoteViewsService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new BraleTorFactory(getApplicationContext(), intent);
    }
}
