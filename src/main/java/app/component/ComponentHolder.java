/*
 * Keeps a ComponentProvider and an initially empty entries map; the Context given to the
 * constructor is not stored.
 */
package app.component;

import android.content.Context;

import java.util.HashMap;

import components.ComponentProvider;

public final class ComponentHolder {
  public final HashMap entries = new HashMap<>();
  public final ComponentProvider provider;

  public ComponentHolder(Context context, ComponentProvider provider) {
    this.provider = provider;
  }
}
