/*
 * A Runnable that posts TRUE to the client's thirdNavigationLevel for kind 25 only; every other
 * kind does nothing.
 */
package actions;

import androidx.lifecycle.f0_2;
import app.jalnetor.MainContentWebViewClient;

/**
 * Deferred step of a web view client, chosen by kind: 25 reports the third navigation level
 * (the blank lower-level page has been drawn).
 */
public final class ClientAction implements Runnable {
    public final MainContentWebViewClient client;
    public final int kind;

    public ClientAction(MainContentWebViewClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void run() {
        // i posts the value, so run may happen on any thread; observers receive TRUE later on the
        // main thread.
        if (kind == 25) {
            ((f0_2) client.thirdNavigationLevel.getValue()).i(Boolean.TRUE);
        }
    }
}
