// Small working replacement of the maker's org.gardavan.base.lang.BiCircularList for this project.
package org.gardavan.base.lang;

import java.util.ArrayList;
import java.util.List;

/**
 * A circular list with a cursor: next() wraps from the last element to the first.
 */
public class BiCircularList<E> {
    private final List<E> elements = new ArrayList<E>();
    private int cursor;

    public void add(E element) {
        elements.add(element);
    }

    public E get() {
        return elements.isEmpty() ? null : elements.get(cursor);
    }

    public void next() {
        if (!elements.isEmpty()) {
            cursor = (cursor + 1) % elements.size();
        }
    }

    public boolean isHead() {
        return cursor == 0;
    }
}
