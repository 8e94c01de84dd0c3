/*
 * Value object for four install-referrer strings: the referrer, the install version and two
 * timestamp fields, all kept as text. Equality compares every field through StringUtils.areEqual,
 * and hashing and toString cover the same four fields.
 */
package referrer;

import strings.StringUtils;

import helpers.Concat;

public final class InstallReferrerDetails {
    public final String installReferrer;
    public final String installVersion;
    public final String referrerClickTimestampServerSeconds;
    public final String installBeginTimestampServerSeconds;

    public InstallReferrerDetails(String installReferrer, String installVersion, String referrerClickTimestampServerSeconds, String installBeginTimestampServerSeconds) {
        this.installReferrer = installReferrer;
        this.installVersion = installVersion;
        this.referrerClickTimestampServerSeconds = referrerClickTimestampServerSeconds;
        this.installBeginTimestampServerSeconds = installBeginTimestampServerSeconds;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InstallReferrerDetails)) {
            return false;
        }
        InstallReferrerDetails installReferrerDetails = (InstallReferrerDetails) other;
        return StringUtils.areEqual(this.installReferrer, installReferrerDetails.installReferrer) &&
                StringUtils.areEqual(this.installVersion, installReferrerDetails.installVersion) &&
                StringUtils.areEqual(this.referrerClickTimestampServerSeconds, installReferrerDetails.referrerClickTimestampServerSeconds) &&
                StringUtils.areEqual(this.installBeginTimestampServerSeconds, installReferrerDetails.installBeginTimestampServerSeconds);
    }

    @Override
    public final int hashCode() {
        // hashCode is called directly on installReferrer and installBeginTimestampServerSeconds,
        // so those two must be non-null for hashing. Starting from installReferrer's hash times
        // 31, installVersion and then referrerClickTimestampServerSeconds are folded in through
        // Concat.hashStep with factor 31. The last field's hash is added at the end.
        return this.installBeginTimestampServerSeconds.hashCode() + Concat.hashStep(Concat.hashStep(this.installReferrer.hashCode() * 31, this.installVersion, 31), this.referrerClickTimestampServerSeconds, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("InstallReferrerDetails(installReferrer=");
        sb.append(this.installReferrer);
        sb.append(", installVersion=");
        sb.append(this.installVersion);
        sb.append(", referrerClickTimestampServerSeconds=");
        // Produces InstallReferrerDetails(installReferrer=…, installVersion=…,
        // referrerClickTimestampServerSeconds=…, installBeginTimestampServerSeconds=…).
        // Concat.appendAll adds the last pieces in order.
        return Concat.appendAll(sb, this.referrerClickTimestampServerSeconds, ", installBeginTimestampServerSeconds=", this.installBeginTimestampServerSeconds, ")");
    }
}
