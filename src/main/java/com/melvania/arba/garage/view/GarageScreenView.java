package com.melvania.arba.garage.view;

import com.melvania.arba.mvp2.BaseView;

/**
 * A garage screen with no presenter calls of its own (EmptyPresenter).
 */
public interface GarageScreenView extends BaseView {
}
