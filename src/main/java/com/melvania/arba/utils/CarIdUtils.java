/*
 * Helpers that look up and flatten lists of FilterItem by their integer id, plus one that sets a
 * whitespace-rejecting input filter on an EditText.
 */
package com.melvania.arba.utils;

import android.text.InputFilter;
import android.widget.EditText;

import com.melvania.arba.carcreation.model.FilterItem;

import java.util.ArrayList;
import java.util.List;

public class CarIdUtils {

    /**
     * Returns the list position of the first item whose id equals valueId, or -1 when none matches
     * or the list is empty.
     */
    public static int indexOfId(List<FilterItem> filters, int valueId){
        if (!filters.isEmpty()) {
            for (FilterItem item : filters) {
                if (item.getId() == valueId) return filters.indexOf(item);
            }
        }
        return -1;
    }
    /**
     * A null list gives an empty array rather than failing; otherwise the ids keep list order.
     */
    public static int[] toIdArrayNullSafe(List<FilterItem> filters) {
        if (filters == null) return new int[0];
        else {
            int [] ids = new int[filters.size()];
            for (int i =0; i < filters.size(); i++) {
                ids[i] = filters.get(i).getId();
            }
            return ids;
        }
    }

    /**
     * Null entries are skipped, so a list holding nulls can still be searched.
     */
    public static boolean containsId(ArrayList<FilterItem> list, int id){
        for (FilterItem item: list) {
            if (item != null && item.getId() == id) {
                return true;
            }
        }
        return false;
    }
    public static void blockWhitespace(EditText et) {
        // Rejects a whole insertion if any character in it is whitespace: returning an empty
        // string drops the insertion and returning null keeps it, so pasting "a b" inserts
        // nothing.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                if (Character.isWhitespace(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        };

        // Replaces every filter the field already had.
        et.setFilters(new InputFilter[]{filter});
    }

    public static int[] toIdArray(List<FilterItem> filters) {
        int [] ids = new int[filters.size()];
        for (int i=0; i< filters.size(); i++) {
            ids[i] = filters.get(i).getId();
        }
        return ids;
    }
}
