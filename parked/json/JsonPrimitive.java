/*
 * Wraps one non-null JSON scalar (a String, Number or Boolean) and converts it on demand between
 * string, Number and BigInteger forms. The getters lean on one another: getAsString formats
 * numbers through getAsNumber, and getAsBigInteger falls back to getAsString for non-integral
 * values. equals and hashCode use isIntegral to pick a comparison. Integral numbers compare by
 * long or BigInteger value, other numbers by BigDecimal or double value, and anything else by the
 * wrapped object's own equals.
 */
package json;

import internal.LazilyParsedNumber;

import java.util.Objects;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

import util.Checks;

public final class JsonPrimitive extends JsonElement {
  /**
   * Set once by one of the three constructors, each of which rejects null through requireNonNull
   * with a NullPointerException.
   */
  public final Serializable value;

  public JsonPrimitive(String value) {
    this.value = Objects.requireNonNull(value);
  }

  public JsonPrimitive(Number value) {
    this.value = Objects.requireNonNull(value);
  }

  public JsonPrimitive(Boolean value) {
    this.value = Objects.requireNonNull(value);
  }

  /**
   * True only for BigInteger, Long, Integer, Short and Byte. Double, Float, BigDecimal, strings
   * and booleans all give false, even a Double holding a whole number such as 3.0.
   */
  public static boolean isIntegral(JsonPrimitive jsonPrimitive) {
    Serializable serializable = jsonPrimitive.value;
    if (serializable instanceof Number) {
      Number number = (Number) serializable;
      return (number instanceof BigInteger)
          || (number instanceof Long)
          || (number instanceof Integer)
          || (number instanceof Short)
          || (number instanceof Byte);
    }
    return false;
  }

  public final BigInteger getAsBigInteger() {
    Serializable serializable = this.value;
    if (serializable instanceof BigInteger) {
      return (BigInteger) this.value;
    } else if (isIntegral(this)) {
      // Every integral type here other than BigInteger fits in a long, so widening through
      // longValue loses nothing.
      long longValue = getAsNumber().longValue();
      return BigInteger.valueOf(longValue);
    } else {
      // Non-integral values go through their text form, so a Double 1.5 becomes "1.5" and the
      // BigInteger constructor throws NumberFormatException on it.
      String string = getAsString();
      gb.h_2.c(string);
      return new BigInteger(string);
    }
  }

  public final Number getAsNumber() {
    Serializable serializable = this.value;
    if (serializable instanceof Number) {
      return (Number) serializable;
    } else if (serializable instanceof String) {
      // A numeric string such as "42" is wrapped here without being parsed; a Boolean falls
      // through to the Checks.fail branch.
      return new LazilyParsedNumber((String) this.value);
    } else {
      Checks.fail("Primitive is neither a number nor a string");
      return null;
    }
  }

  public final String getAsString() {
    Serializable serializable = this.value;
    if (serializable instanceof String) {
      return (String) this.value;
    } else if (serializable instanceof Number) {
      // Numbers use their own toString, so Long 7 gives "7" and Double 7.0 gives "7.0".
      return getAsNumber().toString();
    } else if (serializable instanceof Boolean) {
      return ((Boolean) this.value).toString();
    } else {
      throw new AssertionError("Unexpected value type: " + this.value.getClass());
    }
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (other == null || getClass() != other.getClass()) {
      return false;
    }
    JsonPrimitive jsonPrimitive = (JsonPrimitive) other;
    Serializable serializable = this.value;
    Serializable serializable2 = jsonPrimitive.value;
    if (serializable == null) {
      if (serializable2 == null) {
        return true;
      }
      return false;
    }
    // Integer 5 and Long 5 are equal because both widen to the long 5. Once either side is a
    // BigInteger, both are compared as BigInteger, so values beyond the long range still compare
    // exactly.
    if (isIntegral(this) && isIntegral(jsonPrimitive)) {
      if ((serializable instanceof BigInteger) || (serializable2 instanceof BigInteger)) {
        return getAsBigInteger().equals(jsonPrimitive.getAsBigInteger());
      } else if (getAsNumber().longValue() == jsonPrimitive.getAsNumber().longValue()) {
        return true;
      } else {
        return false;
      }
    } else if (!(serializable instanceof Number) || !(serializable2 instanceof Number)) {
      return serializable.equals(serializable2);
    } else if ((serializable instanceof BigDecimal) && (serializable2 instanceof BigDecimal)) {
      BigDecimal bigDecimal =
          (serializable instanceof BigDecimal) ? (BigDecimal) serializable : gb.h_2.i(getAsString());
      BigDecimal bigDecimal2 =
          (serializable2 instanceof BigDecimal)
              ? (BigDecimal) serializable2
              : gb.h_2.i(jsonPrimitive.getAsString());
      return bigDecimal.compareTo(bigDecimal2) == 0;
    } else {
      // Remaining numbers compare as doubles, so Integer 1 and Double 1.0 are equal, and NaN is
      // made equal to NaN, which == alone would not give.
      double asDouble =
          (serializable instanceof Number)
              ? getAsNumber().doubleValue()
              : Double.parseDouble(getAsString());
      double asDouble2 =
          (serializable2 instanceof Number)
              ? jsonPrimitive.getAsNumber().doubleValue()
              : Double.parseDouble(jsonPrimitive.getAsString());
      return (asDouble == asDouble2) || (Double.isNaN(asDouble) && Double.isNaN(asDouble2));
    }
  }

  @Override
  public final int hashCode() {
    Serializable serializable = this.value;
    if (serializable == null) {
      return 31;
    }
    if (isIntegral(this)) {
      // Folds the high 32 bits onto the low 32 with XOR, the same fold Long.hashCode uses; for
      // 0x1_0000_0001 the XOR gives 0x1_0000_0000, which casts to 0.
      long longValue = getAsNumber().longValue();
      return (int) (longValue ^ (longValue >>> 32));
    } else if (serializable instanceof Number) {
      // Non-integral numbers hash the bit pattern of their double value, folded the same way.
      long doubleToLongBits = Double.doubleToLongBits(getAsNumber().doubleValue());
      return (int) (doubleToLongBits ^ (doubleToLongBits >>> 32));
    } else {
      return serializable.hashCode();
    }
  }
}
