/*
 * Protobuf built in code with a fixed tag and always the DEFAULT integer encoding, so descriptors
 * can carry it as their Protobuf entry.
 */
package app.proto;

import java.lang.annotation.Annotation;

public final class ProtobufImpl implements Protobuf {

  public final int tag;

  public ProtobufImpl(int tag) {
    this.tag = tag;
  }

  @Override
  public final Class<? extends Annotation> annotationType() {
    return Protobuf.class;
  }

  @Override
  public final int tag() {
    return tag;
  }

  @Override
  public final IntEncoding intEncoding() {
    return IntEncoding.DEFAULT;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Protobuf)) {
      return false;
    }
    Protobuf that = (Protobuf) o;
    // Equals any Protobuf, a real annotation included, that has the same tag and the DEFAULT
    // encoding.
    return (tag == that.tag()) && (IntEncoding.DEFAULT.equals(that.intEncoding()));
  }

  @Override
  public final int hashCode() {
    return (0xde0d66 ^ tag) + (IntEncoding.DEFAULT.hashCode() ^ 0x79ad669e);
  }

  @Override
  public final String toString() {
    // The text names the com.google.firebase.encoders.proto package, not this one.
    return "@com.google.firebase.encoders.proto.Protobuf("
        + "tag="
        + tag
        + "intEncoding="
        + IntEncoding.DEFAULT
        + ")";
  }
}
