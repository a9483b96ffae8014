/*
 * Binds a PlaceholderView to the base presenter; it adds no loading or state of its own, and init
 * does nothing.
 */
package com.melvania.arba.search.lists;

import com.melvania.arba.mvp2.BasePresenter;

public class PlaceholderPresenter extends BasePresenter<PlaceholderView> {

    public PlaceholderPresenter(PlaceholderView view) {
        super(view);
    }

    @Override
    public void init() {

    }
}
