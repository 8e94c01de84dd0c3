package widget.callback;

/** A screen that can hand over to the content (main) screen, staying open or finishing itself. */
public interface ContentActivity extends SelriTecListener {
    /** Opens the content screen. */
    void openContent();

    /** Opens the content screen and finishes this one. */
    void openContentAndFinish();
}
