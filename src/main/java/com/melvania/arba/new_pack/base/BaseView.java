package com.melvania.arba.new_pack.base;

import g.c.a.h_2;

/**
 * Implementers must handle setLoading with both true and false.
 */
public interface BaseView extends h_2 {
    void setLoading(boolean isLoading);
}
