/*
 * PosterImageLoader runs this once, after every clip's poster URI has been handled.
 */
package app.auto;

public interface CompletionCallback {

    void onComplete();
}
