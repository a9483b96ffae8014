package com.melvania.arba.api.models;

/**
 * A bare {id, name} pair.
 */
public class SimpleModel {
    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
