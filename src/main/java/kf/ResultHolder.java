package kf;

/** A boxed result (kotlin.Result); the same as {@link RedirectInfo}. */
public class ResultHolder extends RedirectInfo {

    /** Boxes the value. */
    public ResultHolder(Object value) {
        super(value);
    }
}
