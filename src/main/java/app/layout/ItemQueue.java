/*
 * First-in, first-out queue of Transformer2 items; take removes the head and throws when the queue
 * is empty.
 */
package app.layout;

import java.util.LinkedList;

public final class ItemQueue {

    public LinkedList<Transformer2> items = new LinkedList<>();

    public final int count() {
        return items.size();
    }

    public final Transformer2 take() {
        return items.removeFirst();
    }
}
