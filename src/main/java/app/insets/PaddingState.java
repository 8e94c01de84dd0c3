package app.insets;

/**
 * A view's relative padding, captured before insets are applied and updated as they are.
 */
public final class PaddingState {
    public int start;
    public int top;
    public int end;
    public int bottom;

    public PaddingState(int start, int top, int end, int bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }
}
