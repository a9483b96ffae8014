/*
 * Wraps a single read-only integer value in its own object.
 */
package com.melvania.arba.data

class ValueHolder(val value: Int)
