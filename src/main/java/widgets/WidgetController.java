package widgets;

/**
 * Controller a menu item may create for its action view; none is created by default.
 */
public class WidgetController {
}
