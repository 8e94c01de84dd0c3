package widget.callback;

/** A screen of the offline library that the download and clean-up workers refresh when they finish. */
public interface SelriTecListener {
}
