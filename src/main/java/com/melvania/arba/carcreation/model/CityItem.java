package com.melvania.arba.carcreation.model;

/**
 * The city inside a location.
 */
public class CityItem extends CarTypeItem {
}
