package widget.callback;

/** A screen that hosts web view slots and their view models (the main screen's base). */
public interface ScreenHost {
}
