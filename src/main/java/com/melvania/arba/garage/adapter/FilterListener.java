package com.melvania.arba.garage.adapter;

/** Receives the filter string picked in a selection list. */
public interface FilterListener {
    void onFilterChanged(String filter);
}
