/*
 * Wraps an array as a fixed-size, read-only List without copying it: get and size read the array
 * directly, and contains matches by reference identity, not equals.
 */
package butterknife.b;

import java.util.AbstractList;
import java.util.RandomAccess;

final class c<T> extends AbstractList<T> implements RandomAccess {
    private final T[] a;

    c(T[] items) {
        this.a = items;
    }

    @Override public boolean contains(Object o) {
        T[] items = this.a;
        for (int i = 0; i < items.length; i++) {
            if (items[i] == o) return true;
        }
        return false;
    }

    @Override public T get(int index) {
        return a[index];
    }

    @Override public int size() {
        return a.length;
    }
}
