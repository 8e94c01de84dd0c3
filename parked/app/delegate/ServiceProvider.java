/*
 * Builds a new AppCallbacks on each get call from a shared Component's payload and extra, a fixed
 * Scope, and the Application and Settings taken from two ValueHolders.
 */
package app.delegate;

import android.app.Application;

import callbacks.AppCallbacks;
import callbacks.Settings;
import component.Component;
import app.holder2.ValueHolder;
import image.ImageCache;
import provider.Provider;
import provider.Scope;
import util.LargeWidgetFactory;

public final class ServiceProvider implements Provider {
	public final Component component;
	public final Scope scope;
	public final ValueHolder applicationHolder;
	public final ValueHolder settingsHolder;

	public ServiceProvider (Component component, Scope scope, ValueHolder applicationHolder, ValueHolder settingsHolder) {
		this.component = component;
		this.scope = scope;
		this.applicationHolder = applicationHolder;
		this.settingsHolder = settingsHolder;
	}

	@Override
	public final Object get () {
		// The holders are read on every call rather than at construction, so each AppCallbacks
		// gets whatever they return at that moment; a wrong type in either holder throws
		// ClassCastException here.
		Application application = (Application)applicationHolder.get ();
		Settings settings = (Settings)settingsHolder.get ();
		Component component = this.component;
		LargeWidgetFactory payload = (LargeWidgetFactory)component.payload;
		ImageCache extra = (ImageCache)component.extra;
		Scope scope = this.scope;
		return new AppCallbacks (scope, payload, application, extra, settings);
	}
}
