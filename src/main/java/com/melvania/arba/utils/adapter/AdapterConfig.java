package com.melvania.arba.utils.adapter;

/** Asks for the next page once the list is scrolled near its end; offset is the item count so far. */
public interface AdapterConfig {
    void onLoadMore(int offset);
}
