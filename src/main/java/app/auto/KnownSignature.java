/*
 * Pairs a signature string with a release flag, with equality, hashing and text over both.
 */
package app.auto;

public final class KnownSignature {

    public final boolean release;

    public final String signature;

    /**
     * The constructor takes signature first and release second, the reverse of the field order.
     */
    public KnownSignature(String signature, boolean release) {
        this.signature = signature;
        this.release = release;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof KnownSignature) {
                KnownSignature otherSignature = (KnownSignature) other;
                // Both fields must match, so one signature with release true and with release
                // false gives two distinct values, for example in a Set.
                if (this.signature.equals(otherSignature.signature) && this.release == otherSignature.release) {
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
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        int releaseHash = (this.release ? 1231 : 1237);
        return this.signature.hashCode() * 31 + releaseHash;
    }

    @Override
    public final String toString() {
        String output = this.signature;
        boolean release = this.release;

        StringBuilder message = new StringBuilder("KnownSignature(signature=");
        message.append(output).append(", release=").append(release).append(")");
        return message.toString();
    }
}
