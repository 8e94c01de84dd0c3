/*
 * Holds a name, package name and signature set, with equality, hashing and text over all three.
 */
package app.auto;

import java.util.Set;

public final class KnownCallerInfo {

    public final String name;

    public final String packageName;

    /**
     * Compared with Set.equals, so the same signatures in a different order still make two objects
     * equal.
     */
    public final Set signatures;

    public KnownCallerInfo(String name, String packageName, Set signatures) {
        this.name = name;
        this.packageName = packageName;
        this.signatures = signatures;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof KnownCallerInfo) {
                KnownCallerInfo otherInfo = (KnownCallerInfo) other;
                if (this.name.equals(otherInfo.name) && this.packageName.equals(otherInfo.packageName)
                        && this.signatures.equals(otherInfo.signatures)) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Multiplies by 31 between name, packageName and signatures, the same fields that equals
        // checks, so equal objects hash equally.
        return ((this.name.hashCode() * 31 + this.packageName.hashCode()) * 31 + this.signatures.hashCode());
    }

    @Override
    public final String toString() {
        String name = this.name;
        String packageName = this.packageName;
        Set signatures = this.signatures;

        StringBuilder output = new StringBuilder("KnownCallerInfo(name=");
        output.append(name).append(", packageName=").append(packageName).append(", signatures=")
                .append(signatures).append(")");
        return output.toString();
    }
}
