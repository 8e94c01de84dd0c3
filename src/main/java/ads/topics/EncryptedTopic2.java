/*
 * Holds one encrypted topic result: ciphertext bytes, a key identifier and an encapsulated key,
 * compared and hashed by array contents rather than array identity.
 */
package ads.topics;

import text.TextCharsets;

import java.util.Objects;

import java.util.Arrays;

public final class EncryptedTopic2 {
  public final byte[] encryptedTopic;
  public final String keyIdentifier;
  public final byte[] encapsulatedKey;

  public EncryptedTopic2(byte[] encryptedTopic, String keyIdentifier, byte[] encapsulatedKey) {
    // Keeps the caller's arrays as given, so later changes to them show through equals, hashCode
    // and toString.
    this.encryptedTopic = encryptedTopic;
    this.keyIdentifier = keyIdentifier;
    this.encapsulatedKey = encapsulatedKey;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof EncryptedTopic2)) return false;

    EncryptedTopic2 encryptedTopic2 = (EncryptedTopic2) o;
    // keyIdentifier must be non-null on both objects for contentEquals to run.
    return Arrays.equals(encryptedTopic, encryptedTopic2.encryptedTopic)
        && keyIdentifier.contentEquals(encryptedTopic2.keyIdentifier)
        && Arrays.equals(encapsulatedKey, encryptedTopic2.encapsulatedKey);
  }

  @Override
  public final int hashCode() {
    // Hashes array contents, which matches the Arrays.equals checks in equals.
    return Objects.hash(
        Arrays.hashCode(encryptedTopic),
        keyIdentifier,
        Arrays.hashCode(encapsulatedKey)
    );
  }

  @Override
  public final String toString() {
    String result = "";
    // Bytes are decoded as text with TextCharsets.DEFAULT_CHARSET only to build this display
    // string.
    result += "EncryptedTopic=" + new String(encryptedTopic, TextCharsets.DEFAULT_CHARSET);
    result += ", KeyIdentifier=" + keyIdentifier;
    result += ", EncapsulatedKey=" + new String(encapsulatedKey, TextCharsets.DEFAULT_CHARSET);

    return "EncryptedTopic { "
        + result
        + " }";
  }
}
