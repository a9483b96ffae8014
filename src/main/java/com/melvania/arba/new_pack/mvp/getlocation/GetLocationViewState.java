/*
 * Moxy view state for MvpView that declares no view commands.
 */
package com.melvania.arba.new_pack.mvp.getlocation;

import moxy.MvpView;

public class GetLocationViewState extends moxy.viewstate.MvpViewState<MvpView> implements MvpView {}
