/*
 * Carries an id and description pair, both set by its single constructor.
 */
package com.melvania.arba.api.models;

public class ComplainModel {
    public int id;
    public String description;

    public ComplainModel(int id, String description) {
        this.id = id;
        this.description = description;
    }
}
