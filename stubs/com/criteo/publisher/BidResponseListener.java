// Stands in for Criteo's publisher SDK bid listener, which can't be had here.
package com.criteo.publisher;

/** Hears the bid for an ad unit, or null when there is none. */
public interface BidResponseListener {
    void onResponse(Bid bid);
}
