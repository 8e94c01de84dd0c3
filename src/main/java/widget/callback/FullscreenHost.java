package widget.callback;

/** A screen whose web content can go full screen over it (FullscreenChromeClient's host). */
public interface FullscreenHost {
}
