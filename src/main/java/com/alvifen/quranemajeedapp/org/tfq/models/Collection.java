package com.alvifen.quranemajeedapp.org.tfq.models;

/**
 * A named collection of places in the app.
 */
public class Collection {

    private final String name;

    public Collection(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
