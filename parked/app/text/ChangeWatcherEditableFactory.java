/*
 * Editable factory that wraps each new text in a WatcherEditable built with changeWatcherClass
 * once that class is set, and otherwise falls back to the platform default.
 */
package app.text;

import android.text.Editable;

import emoji.WatcherEditable;

public final class ChangeWatcherEditableFactory extends Editable.Factory {
   public static Class changeWatcherClass;
   public static volatile ChangeWatcherEditableFactory instance;
   public static final Object lock = new Object();

   @Override
   public final Editable newEditable(CharSequence text) {
      Class watcherClass = changeWatcherClass;
      return (Editable)(watcherClass != null ? new WatcherEditable(watcherClass, text) : super.newEditable(text));
   }
}
