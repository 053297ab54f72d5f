package app.collections2;

import java.util.Comparator;

import app.text.Callback;

/**
 * A list of key/value pairs kept sorted by key with the given comparer; put (set) replaces the
 * value of an existing key. The enumerators walk the pairs (or the values) in key order.
 */
public class ChartArea<TKey, TValue> extends SortedDictionary<TKey, TValue> {

    public ChartArea(Comparator comparer) {
        this.comparer = comparer;
    }

    /** The value at position index in key order. */
    public final TValue elementAt(int index) {
        if (index < 0 || index >= count)
            throw new com.aspose.slides.exceptions.ArgumentOutOfRangeException("index");
        return (TValue) valueArray[index];
    }

    /** Walks the pairs in key order; hasNext moves to the next pair and sets current. */
    public static class Enumerator<TKey, TValue> implements Callback {
        public final ChartArea<TKey, TValue> owner;
        public KeyValuePair<TKey, TValue> current;
        public int index;

        public Enumerator(ChartArea<TKey, TValue> owner) {
            this.owner = owner;
        }

        public boolean hasNext() {
            if (index >= owner.count) {
                current = null;
                return false;
            }
            current = new KeyValuePair<TKey, TValue>((TKey) owner.keyArray[index], (TValue) owner.valueArray[index]);
            index++;
            return true;
        }

        @Override
        public void dispose() {
            current = null;
        }
    }

    public static class Items {
        /** Walks the values in key order. */
        public static class Enumerator implements Callback {
            public final ChartArea.Enumerator inner;
            public Object current;

            public Enumerator(ChartArea owner) {
                this.inner = new ChartArea.Enumerator(owner);
            }

            public boolean hasNext() {
                boolean more = inner.hasNext();
                current = more ? inner.current.value : null;
                return more;
            }

            @Override
            public void dispose() {
                inner.dispose();
            }
        }
    }
}
