package util;

import java.io.InputStream;

/**
 * The raw bytes of an image, read as a stream.
 */
public abstract class InputSource extends InputStream {
}
