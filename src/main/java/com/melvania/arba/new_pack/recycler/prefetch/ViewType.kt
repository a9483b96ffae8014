/*
 * Wraps a view type int in its own type, sent over the channel that counts created items.
 */
package com.melvania.arba.new_pack.recycler.prefetch

@JvmInline
internal value class ViewType(val viewType: Int)
