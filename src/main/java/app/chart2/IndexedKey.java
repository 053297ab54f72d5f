/*
 * An IntKey that also carries a position, and compares on both.
 */
package app.chart2;

public class IndexedKey extends IntKey implements Indexable {
    public int index;

    public IndexedKey(int value) {
        super(value);
    }

    @Override
    public boolean sameValue(Tag5 other) {
        Indexable indexable;
        // Equal only to another IndexedKey with the same value and index. For example, (5, index
        // 0) and (5, index 1) differ, and a plain IntKey of value 5 never matches. index stays 0
        // until setIndex is called.
        return app.registry.ObjectConverter.isInstanceOfType(other, IndexedKey.class) && (indexable = (Indexable) other) != null
                ? this.value == ((IndexedKey) indexable).value && this.index == indexable.getIndex() : false;
    }

    @Override
    public final int getIndex() {
        return this.index;
    }

    @Override
    public final void setIndex(int value) {
        this.index = value;
    }
}
