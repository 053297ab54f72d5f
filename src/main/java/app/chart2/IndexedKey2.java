/*
 * An integer key with a settable index. Two keys match only when the other is an IndexedKey2 and
 * both value and index agree; index starts at 0.
 */
package app.chart2;

import app.registry.ObjectConverter;

public class IndexedKey2 extends IntKey implements Indexed
{
    public IndexedKey2(int value) {
        super(value);
    }

    public int index;

    @Override
    public final int getIndex() {
        return index;
    }

    @Override
    public final void setIndex(int value) {
        index = value;
    }

    @Override
    public boolean sameValue(Tag5 other)
    {
        if (!ObjectConverter.isInstanceOfType(other, IndexedKey2.class))
            return false;
        Indexed op = (Indexed)other;
        if (op == null)
            return false;
        IndexedKey2 y = (IndexedKey2)op;
        return this.value == y.value && this.index == y.index;
    }
}
