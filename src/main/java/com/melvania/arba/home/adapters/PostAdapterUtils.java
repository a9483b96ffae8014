/*
 * Static helper class with a prepare method that takes a HomePostAdapter.PostActionListener.
 */
package com.melvania.arba.home.adapters;

public final class PostAdapterUtils {

	public static void prepare(final HomePostAdapter.PostActionListener listener) {

	}

}
