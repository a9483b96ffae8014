package com.melvania.arba.new_pack.service.details;

import g.c.a.h_2;
import g.c.a.l_2;

/**
 * Provides {@link ServiceDetailsViewProxy} as the view state.
 */
public class ServiceDetailsPresenterFactory extends l_2 {

  /**
   * Each call builds a new proxy, so callers never share view state.
   */
  @Override
  public g.c.a.n.a<? extends h_2> a() {
    return new ServiceDetailsViewProxy();
  }
}
