/*
 * Subclasses t_2 and passes the wrapped v_2 straight to its constructor, adding nothing else.
 */
package proto.wrapper;

import com.google.protobuf.t_2;
import com.google.protobuf.v_2;

public final class ProtoWrapper extends t_2 {
  public ProtoWrapper(final v_2 wrapped) {
    super(wrapped);
  }
}
