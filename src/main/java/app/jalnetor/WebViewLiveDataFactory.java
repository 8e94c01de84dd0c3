package app.jalnetor;

import androidx.lifecycle.f0_2;
import kotlin.jvm.functions.Function0;

/**
 * Initializer of the lazily created event streams of {@link MainContentWebViewClient}; every kind
 * gives a new, empty {@link f0_2}.
 */
public final class WebViewLiveDataFactory implements Function0 {
    public final int kind;

    public WebViewLiveDataFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return new f0_2();
    }
}
