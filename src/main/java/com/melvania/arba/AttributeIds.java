/*
 * Groups integer ids into three public static arrays of one, two and eight entries.
 */
package com.melvania.arba;

public final class AttributeIds {
    public static final int[] singleAttrIds = new int[] { 2130969457 };
    public static final int[] pairAttrIds = new int[] { 2130969254, 2130969389 };
    public static final int[] octetAttrIds = new int[] { 2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130968991, 2130969155, 2130969243 };
}
