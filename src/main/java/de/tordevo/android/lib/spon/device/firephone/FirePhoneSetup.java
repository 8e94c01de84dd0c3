package de.tordevo.android.lib.spon.device.firephone;

/** The setup that a Fire Phone build makes; this build is for Android, where there is none. */
public class FirePhoneSetup {
}
