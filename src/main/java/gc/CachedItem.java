package gc;

/**
 * A stored banner notification as handed to {@link CachedItemDao}'s insert adapter (implemented by
 * the banner entity).
 */
public interface CachedItem {
}
