/*
 * Pairs a field name with a properties map, both held in final fields; equality and hashing use
 * both, and withName builds a descriptor with an empty map.
 */
package field.descriptor;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
  public final String name;
  public final Map properties;

  public FieldDescriptor(final String name, final Map properties) {
    this.name = name;
    this.properties = properties;
  }

  public static FieldDescriptor withName(final String name) {
    return new FieldDescriptor(name, Collections.EMPTY_MAP);
  }

  /**
   * Two descriptors are equal only when both names and property maps are equal; a null name or map
   * throws NullPointerException here and in hashCode.
   */
  @Override
  public final boolean equals(final Object object) {
    if (this == object) {
      return true;
    }

    if (!(object instanceof FieldDescriptor)) {
      return false;
    }

    final FieldDescriptor other = (FieldDescriptor) object;
    if (!this.name.equals(other.name)) {
      return false;
    }

    if (!this.properties.equals(other.properties)) {
      return false;
    }

    return true;
  }

  @Override
  public final int hashCode() {
    int result = this.name.hashCode();
    result = 31 * result + this.properties.hashCode();
    return result;
  }

  /**
   * Only the map's values are printed, not its keys.
   */
  @Override
  public final String toString() {
    return "FieldDescriptor{name="
        + this.name
        + ", properties="
        + this.properties.values()
        + "}";
  }
}
