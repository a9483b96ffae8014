/*
 * Maps Int to Boolean and back; only 1 is true, and null gives false.
 */
package com.melvania.arba.utils.ext

fun Int.intToBoolean(): Boolean {
    return this == 1
}

fun Boolean.booleanToInt(): Int {
    return if (this) 1 else 0
}

fun intToBoolean(value: Int?): Boolean = value?.intToBoolean() == true
