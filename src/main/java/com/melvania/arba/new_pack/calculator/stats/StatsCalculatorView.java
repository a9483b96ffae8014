package com.melvania.arba.new_pack.calculator.stats;

import com.melvania.arba.new_pack.ui.mvp.BaseView;

/**
 * The body is empty. Being typed on Object forces the raw cast in StatsCalculatorProvider.
 */
public class StatsCalculatorView extends moxy.viewstate.MvpViewState<Object> implements BaseView {
}
