/*
 * Declares a class with no properties or members, so its instances carry no data.
 */
package com.melvania.arba.data

class MarkerHolder
