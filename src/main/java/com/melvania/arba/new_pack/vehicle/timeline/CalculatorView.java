package com.melvania.arba.new_pack.vehicle.timeline;

import moxy.MvpView;

/**
 * The body is empty. Implementing MvpView lets CalculatorViewProvider return it.
 */
public class CalculatorView extends moxy.viewstate.MvpViewState<MvpView> implements MvpView {
}
