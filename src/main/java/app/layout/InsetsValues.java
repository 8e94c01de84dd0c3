package app.layout;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window insets as the padding listeners read them: the system bar insets on each side.
 */
public final class InsetsValues {
    public final WindowInsetsCompat insets;

    public InsetsValues(WindowInsetsCompat insets) {
        this.insets = insets;
    }

    private Insets systemBars() {
        return insets.getInsets(WindowInsetsCompat.Type.systemBars());
    }

    public int leftInset() {
        return systemBars().left;
    }

    public int rightInset() {
        return systemBars().right;
    }

    public int bottomInset() {
        return systemBars().bottom;
    }
}
