package navigation;

/**
 * Listener of navigation item selections set on a NavigationBar.
 */
public interface ItemSelectedListener {
}
