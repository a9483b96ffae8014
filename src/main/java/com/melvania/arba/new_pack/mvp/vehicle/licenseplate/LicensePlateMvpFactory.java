package com.melvania.arba.new_pack.mvp.vehicle.licenseplate;

import g.c.a.h_2;
import g.c.a.l_2;

/**
 * Each call to a() builds a new LicensePlateNotifier; nothing is cached.
 */
public class LicensePlateMvpFactory extends l_2 {

  @Override
  public g.c.a.n.a<? extends h_2> a() {
    return new LicensePlateNotifier();
  }
}
