/*
 * Wraps a single read-only integer position in its own object.
 */
package com.melvania.arba.data

class PositionHolder(val position: Int)
