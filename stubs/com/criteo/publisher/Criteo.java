// Stands in for Criteo's publisher SDK (a header bidder), which can't be had here: it asks no
// bidding server and has no bid for any ad unit.
package com.criteo.publisher;

import android.app.Application;

import com.criteo.publisher.model.AdUnit;

import java.util.ArrayList;
import java.util.List;

/** The SDK, set up once per process with the publisher id and ad units through {@link Builder}. */
public final class Criteo {
    private static Criteo instance;

    private final List<AdUnit> adUnits;

    private Criteo(List<AdUnit> adUnits) {
        this.adUnits = adUnits;
    }

    public static synchronized Criteo getInstance() {
        if (instance == null) {
            throw new IllegalStateException("You must initialize the SDK before calling Criteo.getInstance()");
        }
        return instance;
    }

    /** Asks for a bid on adUnit; the listener hears null, as for an ad unit without a bid. */
    public void loadBid(AdUnit adUnit, BidResponseListener listener) {
        // This stub always passes null, whatever the ad unit; Criteo's SDK asks its bidding server
        // and passes a Bid when it wins one.
        listener.onResponse(null);
    }

    /** Adds the bid's targeting keys to adObject (a map or an ad request); none for no bid. */
    public void enrichAdObjectWithBid(Object adObject, Bid bid) {
    }

    public static final class Builder {
        private final Application application;
        private final String publisherId;
        private final List<AdUnit> adUnits = new ArrayList<>();

        public Builder(Application application, String criteoPublisherId) {
            this.application = application;
            this.publisherId = criteoPublisherId;
        }

        public Builder adUnits(List<AdUnit> units) {
            adUnits.clear();
            adUnits.addAll(units);
            return this;
        }

        public Criteo init() {
            synchronized (Criteo.class) {
                instance = new Criteo(new ArrayList<>(adUnits));
                return instance;
            }
        }
    }
}
