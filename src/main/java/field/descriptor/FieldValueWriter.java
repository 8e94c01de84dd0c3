/*
 * Writes one typed value per call, each keyed by a FieldDescriptor; the five methods cover
 * boolean, Object, double, long and int.
 */
package field.descriptor;

import java.io.IOException;

public interface FieldValueWriter {

  /**
   * Every method returns a FieldValueWriter and declares IOException, which permits chained calls.
   */
  FieldValueWriter writeBoolean(FieldDescriptor fieldDescriptor, boolean value) throws IOException;

  FieldValueWriter writeObject(FieldDescriptor fieldDescriptor, Object value) throws IOException;

  FieldValueWriter writeDouble(FieldDescriptor fieldDescriptor, double value) throws IOException;

  FieldValueWriter writeLong(FieldDescriptor fieldDescriptor, long value) throws IOException;

  FieldValueWriter writeInt(FieldDescriptor fieldDescriptor, int value) throws IOException;
}
