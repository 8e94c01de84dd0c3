/*
 * Hands out one of three objects from a shared Component, chosen by which: its payload, its source
 * after c_2.b, or new WidgetCallbacks wrapping the payload.
 */
package app.delegate;

import com.bumptech.glide.c_2;

import callbacks.WidgetCallbacks;
import component.Component;
import data.DataSource;
import provider.Provider;
import util.LargeWidgetFactory;

public final class MultiProvider implements Provider {
	public final int which;
	public final Component component;

	public MultiProvider (Component component, int which) {
		this.which = which;
		this.component = component;
	}

	@Override
	public final Object get () {
		switch (which) {
			case 0:
				return (LargeWidgetFactory)component.payload;
			case 1: {
				DataSource source = (DataSource)component.source;
				c_2.b (source);
				return source;
			}
			// Any which other than 0 or 1, negatives included, lands here and builds a fresh
			// WidgetCallbacks on each call.
			default:
				return new WidgetCallbacks ((LargeWidgetFactory)component.payload);
		}
	}
}
