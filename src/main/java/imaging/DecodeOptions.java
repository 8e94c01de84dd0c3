package imaging;

/**
 * Options that a decode or transcode step runs with.
 */
public class DecodeOptions {
}
