package com.melvania.arba.api.models;

/**
 * A like on a vehicle as the vehicle's like list returns it.
 */
public class VehicleLikeFull extends VehicleLike {
}
