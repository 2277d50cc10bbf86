/*
 * Copies every element of an ItemSequence, in iteration order, into a new ArrayList and returns
 * what c0_2.q gives back for it.
 */
package collections;

import androidx.activity.c0_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class IterableSupport extends SequenceSupport {

    public static List toList(ItemSequence collection) {
        final ArrayList<Object> results = new ArrayList<>();
        final Iterator iterator = collection.iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            results.add(object);
        }
        return c0_2.q(results);
    }
}
