package pools;

/**
 * A pool that bitmaps are returned to for reuse.
 */
public interface BitmapPool {
}
