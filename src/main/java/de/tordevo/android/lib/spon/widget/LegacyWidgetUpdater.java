/*
 * Updater subclass that adds nothing and draws the paging widgets exactly as ModernWidgetUpdater
 * does.
 */
package de.tordevo.android.lib.spon.widget;

import android.content.Context;

/** The paging widgets' updater before API 5; it shows them as the modern one does. */
public class LegacyWidgetUpdater extends ModernWidgetUpdater {

    LegacyWidgetUpdater(Context context) {
        super(context);
    }
}
