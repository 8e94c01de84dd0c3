package app.jalnetor;

import java.io.Serializable;
import java.util.ArrayList;

public final class OfferRequests implements Serializable {
    public final ArrayList entries = new ArrayList();

    /**
     * True when at least one entry is not completed; an empty list gives false.
     */
    public final boolean hasPending() {
        ArrayList entries = this.entries;
        if (entries == null || !entries.isEmpty()) {
            int size = entries.size();
            int index = 0;
            Object entry;
            do {
                if (index >= size) {
                    return false;
                }
                entry = entries.get(index);
                index++;
            } while (((OfferRequest)entry).completed);
            return true;
        }
        return false;
    }

    /**
     * Returns an empty string rather than null when there are no entries.
     */
    public final String getFirstUrl() {
        ArrayList entries = this.entries;
        return !entries.isEmpty() ? ((OfferRequest)entries.get(0)).url : "";
    }
}
