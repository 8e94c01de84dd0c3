package app.invalidation;

/**
 * Configuration handed to the database change tracker's block of kind 6, which does not support
 * it (that block always throws).
 */
public final class ConfigHolder {
}
