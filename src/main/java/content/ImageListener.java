package content;

/** A screen that shows the shared image ({@link SharedImage}) and is told when it changes. */
public interface ImageListener {
}
