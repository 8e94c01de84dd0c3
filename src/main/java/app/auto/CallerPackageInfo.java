/*
 * Holds a name, package name, uid, nullable signature and permission set, and compares and hashes
 * over all five.
 */
package app.auto;

import java.util.Set;

public final class CallerPackageInfo {

    public final String name;

    public final String packageName;

    public final int uid;

    /**
     * May be null: equals compares it through zf.j_2.a and hashCode maps null to 0. name,
     * packageName and permissions are dereferenced directly and must be non-null.
     */
    public final String signature;

    public final Set permissions;

    public CallerPackageInfo(String name, String packageName, int uid, String signature, Set permissions) {
        this.name = name;
        this.packageName = packageName;
        this.uid = uid;
        this.signature = signature;
        this.permissions = permissions;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CallerPackageInfo) {
                CallerPackageInfo otherInfo = (CallerPackageInfo) other;
                if (this.name.equals(otherInfo.name) && this.packageName.equals(otherInfo.packageName)
                        && this.uid == otherInfo.uid && zf.j_2.a(this.signature, otherInfo.signature) &&
                        this.permissions.equals(otherInfo.permissions)) {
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
        // Mixes the fields in the same order that equals checks them, multiplying by 31 at each
        // step, so equal objects get equal hashes.
        int result = this.name.hashCode() * 31;
        int packageNameHash = this.packageName.hashCode();
        int uid = this.uid;
        result += packageNameHash;
        int combined = (result * 31 + uid) * 31;
        String signature = this.signature;
        int signatureHash;
        if (signature == null) {
            signatureHash = 0;
        } else {
            signatureHash = signature.hashCode();
        }

        // The full form is (((name*31 + package)*31 + uid)*31 + signature)*31 + permissions, with
        // a null signature counting as 0.
        return (combined + signatureHash) * 31 + this.permissions.hashCode();
    }

    @Override
    public final String toString() {
        String name = this.name;
        String packageName = this.packageName;
        int uid = this.uid;
        String signature = this.signature;
        Set permissions = this.permissions;
        StringBuilder output = new StringBuilder("CallerPackageInfo(name=");
        output.append(name).append(", packageName=").append(packageName).append(", uid=").append(uid)
                .append(", signature=").append(signature).append(", permissions=").append(permissions).append(")");
        return output.toString();
    }
}
