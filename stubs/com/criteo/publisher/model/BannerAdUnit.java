// Stands in for Criteo's publisher SDK banner ad unit, which can't be had here.
package com.criteo.publisher.model;

/** A banner ad unit of one size. */
public final class BannerAdUnit extends AdUnit {
    private final AdSize size;

    public BannerAdUnit(String adUnitId, AdSize size) {
        super(adUnitId);
        this.size = size;
    }

    public AdSize getSize() {
        return size;
    }
}
