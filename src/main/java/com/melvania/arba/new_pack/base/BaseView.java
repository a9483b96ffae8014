/*
 * Moxy view contract that adds one command to MvpView: setLoading, which takes a boolean flag.
 */
package com.melvania.arba.new_pack.base;

import moxy.MvpView;

public interface BaseView extends MvpView {
    void setLoading(boolean isLoading);
}
