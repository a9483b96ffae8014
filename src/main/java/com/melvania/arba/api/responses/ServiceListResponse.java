/*
 * Holds two CarTypeItem lists with no annotations, so their JSON keys follow the field names.
 * parent_services is public, while services is reached through its getter and setter.
 */
package com.melvania.arba.api.responses;

import com.melvania.arba.carcreation.model.CarTypeItem;

import java.util.List;

public class ServiceListResponse {

  public List<CarTypeItem> parent_services;
  private List<CarTypeItem> services;

  public List<CarTypeItem> getServices() {
    return services;
  }

  public void setServices(List<CarTypeItem> services) {
    this.services = services;
  }
}
