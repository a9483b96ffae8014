/*
 * Decides whether the item at a list position can be selected.
 */
package com.melvania.arba.utils

interface PositionFilter {
    fun isSelectable(position: Int) :Boolean;
}
