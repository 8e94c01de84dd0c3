package de.tordevo.android.lib.spon.platform;

/** What a screen does differently on a device platform (SponApplication.getPlatform()). */
public interface PlatformHelper {
}
