package de.tordevo.android.lib.spon.widget;

/** The paging widget, 4x4 cells. */
public class SponAppWidgetProvider_4x4 extends SponAppWidgetProvider {
}
