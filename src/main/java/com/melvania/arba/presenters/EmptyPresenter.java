/*
 * Presenter for a garage screen view that passes the view to the base presenter and adds no
 * behaviour of its own.
 */
package com.melvania.arba.presenters;

import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.garage.view.GarageScreenView;

public class EmptyPresenter extends BasePresenter<GarageScreenView> {

    public EmptyPresenter(GarageScreenView view) {
        super(view);
    }

    @Override
    public void init() {

    }
}
