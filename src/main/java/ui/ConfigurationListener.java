package ui;

/**
 * Told when the current navigation item is selected again.
 */
public interface ConfigurationListener {
    void handle();
}
