/*
 * Declares an empty final class with no fields, methods or constructors of its own.
 */
package com.melvania.arba.vehicle_dsb;

public final class EnumSwitchMaps {}
