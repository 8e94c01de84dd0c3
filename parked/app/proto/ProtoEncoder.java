/*
 * Writes values in the protobuf wire format to the current output stream, reading each field's tag
 * and integer encoding from the Protobuf entry in its descriptor's b. The interface methods a, b,
 * d, f and g forward to the encode methods with skipDefault true, so zero and empty values are
 * left out. encodeObject picks a path by runtime type: strings and byte arrays become
 * length-delimited, collections repeat the field, and map entries become nested messages. Other
 * objects go to registered object or value encoders, enum numbers, or the fallback. encodeNested
 * swaps the shared output field for a counter to size a message, then writes it for real.
 */
package app.proto;

import com.google.firebase.encoders.EncodingException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import app.config.ConfigUtils;

/**
 * Encoder class turning data into protocol messages.
 */
public final class ProtoEncoder implements t9.d_2 {

  /**
   * Strings become UTF-8 bytes before their length prefix is written, so the prefix counts bytes,
   * not characters.
   */
  public static final Charset UTF8 = Charset.forName("UTF-8");
  /**
   * Tag 1 with the default integer encoding, held by a ProtobufImpl so tagOf and the encode
   * methods read it like any Protobuf annotation.
   */
  public static final t9.b_2 KEY_DESCRIPTOR =
      new t9.b_2(
          "key",
          ConfigUtils.toUnmodifiableMap(
              ConfigUtils.mapOf(
                  Protobuf.class,
                  new ProtobufImpl(1))));
  /**
   * Same as KEY_DESCRIPTOR but with tag 2.
   */
  public static final t9.b_2 VALUE_DESCRIPTOR =
      new t9.b_2(
          "value",
          ConfigUtils.toUnmodifiableMap(
              ConfigUtils.mapOf(
                  Protobuf.class,
                  new ProtobufImpl(2))));
  // Encodes the entries of map values
  public static final v9.a_2 DEFAULT_ENCODER = new v9.a_2(1);

  /**
   * Not final because encodeNested points it at a CountingOutputStream while measuring a nested
   * message, then puts it back.
   */
  public OutputStream output;
  /**
   * Looked up by the object's exact getClass(), so a subclass of a registered class does not
   * match.
   */
  public final HashMap objectEncoders;
  /**
   * Also keyed by exact class, and consulted only when objectEncoders has no match.
   */
  public final HashMap valueEncoders;
  public final t9.c_2 fallbackEncoder;
  /**
   * One context shared by every value encoder call; encodeObject resets its fields before each
   * use.
   */
  public final ValueContext valueContext = new ValueContext(this);

  public ProtoEncoder(
      ByteArrayOutputStream outputStream,
      HashMap objectEncoders,
      HashMap valueEncoders,
      t9.c_2 fallbackEncoder) {
    this.output = outputStream;
    this.objectEncoders = objectEncoders;
    this.valueEncoders = valueEncoders;
    this.fallbackEncoder = fallbackEncoder;
  }

  /**
   * Throws EncodingException when the field has no Protobuf entry. Example: tag 3 with wire type 2
   * gives key (3 << 3) | 2 = 26.
   */
  public static int tagOf(t9.b_2 field) {
    Protobuf protobuf = (Protobuf) (Annotation) field.b.get(Protobuf.class);
    if (protobuf != null) {
      return protobuf.tag();
    }
    throw new EncodingException("Field has no @Protobuf config");
  }

  @Override
  public final t9.d_2 a(t9.b_2 field, boolean value) throws IOException {
    encodeInt32(field, value ? 1 : 0, true);
    return this;
  }

  @Override
  public final t9.d_2 b(t9.b_2 field, Object value) throws IOException {
    encodeObject(field, value, true);
    return this;
  }

  public final void encodeDouble(t9.b_2 field, double value, boolean skipDefault)
      throws IOException {
    // -0.0 == 0 is true, so negative zero is skipped too, while NaN is always written.
    if (skipDefault && value == 0) {
      return;
    }

    // write tag
    writeVarint32(tagOf(field) << 3 | 1);
    // write value
    output.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(value).array());
  }

  @Override
  public final t9.d_2 d(t9.b_2 field, double value) throws IOException {
    encodeDouble(field, value, true);
    return this;
  }

  public final void encodeInt32(t9.b_2 field, int value, boolean skipDefault)
      throws IOException {
    if (skipDefault && value == 0) {
      return;
    }

    Annotation annotation = (Annotation) field.b.get(Protobuf.class);
    Protobuf protobuf = null;
    if (annotation != null) {
      protobuf = (Protobuf) annotation;
    } else {
      throw new EncodingException("Field has no @Protobuf config");
    }

    // Ordinal 0 writes a plain varint, 1 zig-zag, 2 a fixed little-endian 32-bit value. A negative
    // plain varint uses an unsigned shift, so -1 takes five bytes.
    switch (protobuf.intEncoding().ordinal()) {
      case 0:
        writeVarint32(protobuf.tag() << 3);
        writeVarint32(value);
        break;
      case 1:
        writeVarint32(protobuf.tag() << 3);
        // zig-zag encoding
        writeVarint32((value << 1) ^ (value >> 31));
        break;
      case 2:
        // write tag
        writeVarint32(protobuf.tag() << 3 | 5);
        // write value
        output.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value)
            .array());
    }
  }

  @Override
  public final t9.d_2 f(t9.b_2 field, long value) throws IOException {
    encodeInt64(field, value, true);
    return this;
  }

  @Override
  public final t9.d_2 g(t9.b_2 field, int value) throws IOException {
    encodeInt32(field, value, true);
    return this;
  }

  public final void encodeInt64(t9.b_2 field, long value, boolean skipDefault)
      throws IOException {
    if (skipDefault && value == 0) {
      return;
    }

    Annotation annotation = (Annotation) field.b.get(Protobuf.class);
    Protobuf protobuf = null;
    if (annotation != null) {
      protobuf = (Protobuf) annotation;
    } else {
      throw new EncodingException("Field has no @Protobuf config");
    }

    // Same three cases on 64 bits; fixed mode uses wire type 1 and eight bytes, and plain varint
    // -1 takes ten bytes.
    switch (protobuf.intEncoding().ordinal()) {
      case 0:
        writeVarint32(protobuf.tag() << 3);
        writeVarint64(value);
        break;
      case 1:
        writeVarint32(protobuf.tag() << 3);
        // zig-zag encoding
        writeVarint64(((value << 1) ^ (value >> 63)));
        break;
      case 2:
        // write tag
        writeVarint32(protobuf.tag() << 3 | 1);
        // write value
        output.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value)
            .array());
    }
  }

  public final void encodeObject(t9.b_2 field, Object obj, boolean skipDefault)
      throws IOException {
    // Null is dropped even when skipDefault is false, so null list elements vanish.
    if (obj == null) {
      return;
    }

    if (obj instanceof CharSequence) {
      CharSequence str = (CharSequence) obj;
      if (skipDefault && str.length() == 0) {
        return;
      }
      // write tag
      writeVarint32(tagOf(field) << 3 | 2);
      byte[] bytes = str.toString().getBytes(UTF8);
      writeVarint32(bytes.length);
      output.write(bytes);
    } else if (obj instanceof Collection) {
      Collection<Object> collection = (Collection<Object>) obj;
      // Each element reuses the field's tag with skipDefault false, so zeros inside a list are
      // kept; an empty collection writes nothing.
      for (Object o : collection) {
        encodeObject(field, o, false);
      }
    } else if (obj instanceof Map) {
      Map<Object, Object> map = (Map<Object, Object>) obj;
      // Each entry becomes its own nested message under this field's tag, written even when it
      // encodes to zero bytes.
      for (Map.Entry entry : map.entrySet()) {
        encodeNested(DEFAULT_ENCODER, field, entry, false);
      }
    } else if (obj instanceof Double) {
      encodeDouble(field, (Double) obj, skipDefault);
    } else if (obj instanceof Float) {
      // Float and Double are checked before Number, since longValue would drop the fraction.
      float floatValue = (Float) obj;
      if (skipDefault && floatValue == 0) {
        return;
      }
      // write tag
      writeVarint32(tagOf(field) << 3 | 5);
      // write value
      output.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
          .putFloat(floatValue).array());
    } else if (obj instanceof Number) {
      // Integer, Long, Short, Byte and any other Number go out as 64-bit using the field's int
      // encoding.
      encodeInt64(field, ((Number) obj).longValue(), skipDefault);
    } else if (obj instanceof Boolean) {
      encodeInt32(field, (Boolean) obj ? 1 : 0, skipDefault);
    } else if (obj instanceof byte[]) {
      byte[] bytes = (byte[]) obj;
      if (skipDefault && bytes.length == 0) {
        return;
      }
      // write tag
      writeVarint32(tagOf(field) << 3 | 2);
      // write size and bytes
      writeVarint32(bytes.length);
      output.write(bytes);
    } else {
      t9.c_2 encoder = (t9.c_2) this.objectEncoders.get(obj.getClass());
      if (encoder != null) {
        encodeNested(encoder, field, obj, skipDefault);
      } else {

        t9.a_2 valueEncoder = (t9.e_2) this.valueEncoders.get(obj.getClass());
        if (valueEncoder != null) {
          ValueContext context = this.valueContext;
          // Clears done so the value encoder may write exactly one value into this field.
          context.done = false;
          context.fieldDescriptor = field;
          context.ignoreDefault = skipDefault;
          valueEncoder.a(obj, context);
        } else if (obj instanceof ProtoEnum) {
          // write tag
          encodeInt32(field, ((ProtoEnum) obj).getNumber(), true);
        } else if (obj instanceof Enum) {
          // write tag
          encodeInt32(field, ((Enum) obj).ordinal(), true);
        } else {
          // Anything left is written as a nested message by the fallback encoder.
          encodeNested(this.fallbackEncoder, field, obj, skipDefault);
        }
      }
    }
  }

  // Encodes once into a counter to learn the size, then writes tag, size and the message itself
  public final void encodeNested(t9.c_2 encoder, t9.b_2 field, Object obj, boolean skipDefault)
      throws IOException {
    final CountingOutputStream counter = new CountingOutputStream();
    counter.count = 0;
    long size;
    try {
      OutputStream originalOutput = output;
      // The encoder runs twice, once into the counter and once into the real stream, so it must
      // write the same bytes both times.
      output = counter;
      try {
        encoder.a(obj, this);
      } finally {
        // Restored in finally so a failing encoder does not leave output pointing at the counter.
        output = originalOutput;
      }
      size = counter.count;
    } catch (Throwable x2) {
      try {
        counter.close();
      } catch (Throwable x3) {
        x2.addSuppressed(x3);
      }
      throw x2;
    }
    counter.close();
    // Example: a 5-byte nested message with tag 1 writes 0x0A, 0x05, then the 5 bytes.
    if (skipDefault && (size == 0)) {
      // no size, skip field
      return;
    }
    // write tag
    writeVarint32(tagOf(field) << 3 | 2);
    // write size
    writeVarint64(size);
    // encode
    encoder.a(obj, this);
  }

  /**
   * Seven low bits per byte, high bit set while more follow. Example: 300 becomes 0xAC 0x02.
   */
  public final void writeVarint32(int value) throws IOException {
    while (true) {
      if ((value & ~0x7F) == 0) {
        output.write(value);
        break;
      } else {
        output.write((value & 0x7F) | 0x80);
        value = value >>> 7;
      }
    }
  }

  /**
   * Same scheme on longs, up to ten bytes.
   */
  public final void writeVarint64(long value) throws IOException {
    while (true) {
      if ((value & ~0x7FL) == 0) {
        output.write((int) value);
        break;
      } else {
        output.write((((int) value) & 0x7F) | 0x80);
        value = value >>> 7;
      }
    }
  }
}
