/*
 * map applies a Mapper to each element in order into a new list, reduce folds a list left to right
 * with a Reducer, and toIntArray unboxes Integers into a primitive array.
 */
package com.melvania.arba.utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {
    public interface Mapper<PARAM, RESULT> {
        RESULT transform(PARAM p);
    }

    public interface Reducer<PARAM1, PARAM2, RESULT> {
        RESULT apply(PARAM1 p1, PARAM2 p2);
    }

    public static <PARAM, RESULT> List<RESULT> map(List<PARAM> elements,
                                                   Mapper<? super PARAM, ? extends RESULT> mapper) {
        ArrayList<RESULT> result = new ArrayList<>(elements.size());

        for (PARAM element : elements)
            result.add(mapper.transform(element));

        return result;
    }

    public static <ITEM> ITEM reduce(List<ITEM> list, Reducer<ITEM, ITEM, ITEM> reducer) {
        // An empty list gives null, and a single element is returned without calling the reducer.
        // Example: [1,2,3] with addition gives (1+2)+3 = 6.
        if (list.size() == 0)
            return null;

        ITEM sum = list.get(0);

        for (int i = 1; i < list.size(); i++) {
            sum = reducer.apply(sum, list.get(i));
        }

        return sum;
    }

    public static int[] toIntArray(List<Integer> events) {
        int[] result = new int[events.size()];

        for (int i = 0; i < events.size(); i++) {
            // A null element throws a NullPointerException on unboxing.
            result[i] = events.get(i);
        }

        return result;
    }
}
