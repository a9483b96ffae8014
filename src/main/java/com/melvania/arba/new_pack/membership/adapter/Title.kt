/*
 * Holds a section header's title text resource and its optional button text resource.
 */
package com.melvania.arba.new_pack.membership.adapter

data class Title(val textResId: Int, val buttonTextResId: Int?)
