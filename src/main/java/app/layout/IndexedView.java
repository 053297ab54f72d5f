/*
 * A typed view over PlcfList: both getters cast the entry at an index to T, unchecked.
 */
package app.layout;

public class IndexedView<T> extends PlcfList {
    public IndexedView(int i) {
        super(i);
    }

    @Override
    public final T getEntry(int i) {
        return (T) entries.get(i);
    }

    public final T getAt(int i) {
        return (T) entries.get(i);
    }
}
