/*
 * Fans one pair of nodes out to several pair consumers: combine gathers the non-null ones into a
 * composite, and accept calls each of them in the order they were added.
 */
package app.layout;

import app.chart2.ByteUtil;
import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeListener2 implements PairConsumer {

    public ArrayList<PairConsumer> listeners = new ArrayList<>();

    public static PairConsumer combine(PairConsumer... listeners) {
        CompositeListener2 composite = new CompositeListener2();
        // Reads exactly the first two arguments; null ones are left out, so the composite may hold
        // zero, one or two listeners.
        for (int i = 0; i < 2; i++) {
            PairConsumer listener = listeners[i];
            if (listener != null) {
                ByteUtil.appendItem(composite.listeners, listener);
            }
        }
        return composite;
    }

    @Override
    public final void accept(Node2 a, Node2 b) {
        Iterator<PairConsumer> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().accept(a, b);
        }
    }
}
