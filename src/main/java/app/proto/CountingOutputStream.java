/*
 * Discards every byte and only totals how many were written; encodeNested uses the total as a
 * nested message length.
 */
package app.proto;

import java.io.OutputStream;

/** An {@link OutputStream} that counts number of bytes. */
public final class CountingOutputStream extends OutputStream {

  public long count;

  @Override
  public final void write(int b) {
    count += 1;
  }

  @Override
  public final void write(byte[] b) {
    count += b.length;
  }

  @Override
  public final void write(byte b[], int off, int len) {
    // The (off + len) < 0 test catches int overflow when the two are added.
    if ((off < 0) || (off > b.length) || (len < 0)
        || ((off + len) > b.length) || ((off + len) < 0)) {
      throw new IndexOutOfBoundsException();
    }
    count += len;
  }
}
