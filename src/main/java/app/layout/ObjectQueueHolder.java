/*
 * Holder for a linked list of object arrays, created empty, with no behaviour of its own.
 */
package app.layout;

import java.util.LinkedList;

public final class ObjectQueueHolder {
    public LinkedList<Object[]> queue = new LinkedList<>();
}
