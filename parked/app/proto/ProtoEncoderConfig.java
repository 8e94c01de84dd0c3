/*
 * Abstract u9.a_2 whose only member is a shared v9.a_2 built with argument 2.
 */
package app.proto;

public abstract class ProtoEncoderConfig implements u9.a_2 {
  public static final v9.a_2 DEFAULT_ENCODER = new v9.a_2(2);
}
