/*
 * Adapts a QueueSource to Enumerable, so each getEnumerator or iterator call returns a new
 * ItemEnumerator inner instance bound to the wrapped source.
 */
package app.collections2;

import app.collections.Enumerable;
import app.collections.Enumerator;

import java.util.Iterator;

public class QueueWrapper implements Enumerable{

    public final QueueSource source;

    @Override
    public Enumerator getEnumerator() {
        return source.new ItemEnumerator();
    }

    public QueueWrapper(QueueSource source){
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }
}
