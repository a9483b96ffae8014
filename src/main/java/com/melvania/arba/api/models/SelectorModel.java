package com.melvania.arba.api.models;

import com.melvania.arba.carcreation.model.FilterItem;

/**
 * A local choice of the selector list: a name and the type of list it opens.
 */
public class SelectorModel extends FilterItem {

    public SelectorModel(int id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }
}
