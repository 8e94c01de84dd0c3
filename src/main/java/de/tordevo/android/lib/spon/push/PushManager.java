package de.tordevo.android.lib.spon.push;

/** The push subscriptions of this device. */
public class PushManager {
}
