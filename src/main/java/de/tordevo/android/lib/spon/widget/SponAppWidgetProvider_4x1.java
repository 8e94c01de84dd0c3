package de.tordevo.android.lib.spon.widget;

/** The paging widget, 4x1 cells. */
public class SponAppWidgetProvider_4x1 extends SponAppWidgetProvider {
}
