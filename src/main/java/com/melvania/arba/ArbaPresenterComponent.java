package com.melvania.arba;

import com.melvania.arba.new_pack.mvp.MvpView;

import moxy.viewstate.MvpViewState;

/**
 * The view state of ObjectAdapter: it only adds the MvpView type and hands showLoading to the views.
 */
public class ArbaPresenterComponent extends MvpViewState<MvpView> implements MvpView {

    @Override
    public void showLoading(boolean show) {
        for (MvpView view : views) view.showLoading(show);
    }
}
