package com.melvania.arba.new_pack.mvp.getlocation;

import g.c.a.h_2;

/**
 * Declares no view methods or commands. It only fixes the type parameter to Object.
 */
public class GetLocationViewState extends g.c.a.n.a<Object> implements h_2 {}
