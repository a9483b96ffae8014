/*
 * Wraps a users list; it has no annotations, so its JSON key follows the field name.
 */
package com.melvania.arba.api.responses;

import com.melvania.arba.api.models.UserModelHeatup;

import java.util.List;

public class HeatUpUserListResponse {
  public List<UserModelHeatup> users;
}
