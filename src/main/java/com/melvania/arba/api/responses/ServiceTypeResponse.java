/*
 * Holds two CarGroupItem lists: child_services is public, and services is private behind a getter
 * and setter. With no annotations, both JSON keys follow the field names.
 */
package com.melvania.arba.api.responses;

import com.melvania.arba.carcreation.model.CarGroupItem;

import java.util.List;

public class ServiceTypeResponse {


  public List<CarGroupItem> child_services;
  private List<CarGroupItem> services;

  public List<CarGroupItem> getServices() {
    return services;
  }

  public void setServices(List<CarGroupItem> services) {
    this.services = services;
  }
}
