/*
 * Links the non-null Link objects queued in items into a singly linked chain through their next
 * fields, in list order, and then empties items.
 */
package app.codec2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ChainBuilder<T extends ChainBuilder.Link> {
    public final List<Link<T>> items = new ArrayList<>();

    public final Link<T> buildChain() {
        // An empty list throws, but a list holding only nulls returns null, because root is never
        // set.
        if (items.isEmpty()) {
            throw new IllegalArgumentException("There are no items to create chain");
        }
        Link<T> root = null;
        Link<T> prev = null;
        Iterator<Link<T>> iterator = items.iterator();
        while (iterator.hasNext()) {
            Link<T> ins = iterator.next();
            if (ins == null) {
                continue;
            }
            if (root == null) {
                root = ins;
            } else {
                prev.next = ins;
            }
            prev = ins;
        }
        // After clearing, a second call without newly added items throws.
        items.clear();
        return root;
    }

    public static class Link<T extends Link> {
        public Link<T> next;
    }
}
