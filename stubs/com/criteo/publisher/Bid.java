// Stands in for Criteo's publisher SDK bid, which can't be had here.
package com.criteo.publisher;

/** A bid with its price (CPM). */
public final class Bid {
    private final double price;

    public Bid(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }
}
