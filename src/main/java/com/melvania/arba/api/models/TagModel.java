package com.melvania.arba.api.models;

/**
 * A tag of a post.
 */
public class TagModel {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
