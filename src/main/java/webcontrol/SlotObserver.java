package webcontrol;

import app.jalnetor.JalneTorController;
import app.jalnetor.JalneTorObserver;
import app.jalnetor.WebViewSlot;
import de.tordevo.android.app.spon.activities.MainContentActivity;

/**
 * Observer of one web view slot's page events; the work is done by {@link JalneTorObserver}, whose
 * kind and argument order this class takes over unchanged.
 */
public final class SlotObserver implements yf.l_2 {
    public final JalneTorObserver observer;

    public SlotObserver(WebViewSlot slot, JalneTorController controller, MainContentActivity activity, int kind) {
        this.observer = new JalneTorObserver(slot, controller, activity, kind);
    }

    public SlotObserver(WebViewSlot slot, MainContentActivity activity, JalneTorController controller, int kind) {
        this.observer = new JalneTorObserver(slot, activity, controller, kind);
    }

    public SlotObserver(JalneTorController controller, MainContentActivity activity, WebViewSlot slot, int kind) {
        this.observer = new JalneTorObserver(controller, activity, slot, kind);
    }

    @Override
    public Object invoke(Object value) {
        return observer.invoke(value);
    }
}
