package widget.callback;

/** A screen that can hand over to the content (main) screen, staying open or finishing itself. */
public interface ContentActivity extends SelriTecListener {
    /** Opens the content screen (the toolbar's account button; BaseActivity.openAccountMenu). */
    void openAccountMenu();

    /** Opens the content screen and finishes this one (the toolbar's home button; BaseActivity.openHomeScreen). */
    void openHomeScreen();
}
