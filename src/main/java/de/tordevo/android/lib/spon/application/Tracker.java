package de.tordevo.android.lib.spon.application;

/** The push settings' tracking calls: the screens' tracker (Tracker2). */
public class Tracker extends Tracker2 {
}
