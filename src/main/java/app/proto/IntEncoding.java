/*
 * Lists the integer encodings a field can name; DEFAULT is the only constant.
 */
package app.proto;

/** How a {@link Protobuf} field writes its integers. */
public enum IntEncoding {
  DEFAULT
}
