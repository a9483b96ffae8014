package com.melvania.arba.carcreation.model;

/**
 * One choice of a selector or filter list, as the server sends it: {id, name, type}.
 */
public class FilterItem {
    public int id;
    public String name;
    public String type;
    public Boolean has_children;
    public boolean isSelected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
