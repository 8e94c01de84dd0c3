package app.proto;

/**
 * Configures field within encoded message to have an index of {@link #tag} and an {@link
 * IntEncoding} encoding for integers, enums and map keys.
 */
public @interface Protobuf {

  /**
   * Field number, written into each wire tag as tag << 3 | wireType.
   */
  int tag();

  IntEncoding intEncoding() default IntEncoding.DEFAULT;
}
