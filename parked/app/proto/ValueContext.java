/*
 * Lets a value encoder write exactly one value into the field that encodeObject stored here just
 * before the call. Because done is set on the first c or e, a second call throws
 * EncodingException. Both forward to the owner with the stored field and ignoreDefault.
 */
package app.proto;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;

public final class ValueContext implements t9.f_2 {
  public boolean done = false;
  public t9.b_2 fieldDescriptor;
  public boolean ignoreDefault = false;
  public final ProtoEncoder owner;

  public ValueContext(ProtoEncoder owner) {
    this.owner = owner;
  }

  @Override
  public final t9.f_2 c(String string) throws IOException {
    if (done) {
      throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }
    done = true;
    owner.encodeObject(fieldDescriptor, string, ignoreDefault);
    return this;
  }

  @Override
  public final t9.f_2 e(boolean bool) throws IOException {
    if (done) {
      throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }

    done = true;
    // The boolean goes out as int32 1 or 0, so false is omitted when ignoreDefault is true.
    owner.encodeInt32(fieldDescriptor, bool ? 1 : 0, ignoreDefault);
    return this;
  }
}
