package com.melvania.arba.new_pack.vehicle.timeline;

import g.c.a.h_2;

/**
 * The body is empty. Implementing h_2 lets CalculatorViewProvider return it.
 */
public class CalculatorView extends g.c.a.n.a<Object> implements h_2 {
}
