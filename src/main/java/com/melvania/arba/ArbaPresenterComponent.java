package com.melvania.arba;

import com.melvania.arba.new_pack.mvp.MvpView;

import g.c.a.n.a;

/**
 * Declares no members; it only adds the MvpView type.
 */
public class ArbaPresenterComponent extends a<Object> implements MvpView {

}
