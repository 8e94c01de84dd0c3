// Stands in for Criteo's publisher SDK ad unit, which can't be had here.
package com.criteo.publisher.model;

/** An ad unit id that bids are asked for. */
public abstract class AdUnit {
    private final String adUnitId;

    protected AdUnit(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
