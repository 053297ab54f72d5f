/*
 * Holds an integer key plus a separate, mutable index. Two instances match in sameValue only when
 * both the inherited value and the index are equal.
 */
package app.chart2;

import app.registry.ObjectConverter;

public class IndexedValue3 extends IntKey implements IndexedValue2 {

    public int index;

    @Override
    public boolean sameValue(Tag5 obj) {
        // An argument of any other type falls through to false.
        if (ObjectConverter.isInstanceOfType(obj, IndexedValue3.class)) {
            IndexedValue3 other = (IndexedValue3) ((IndexedValue2) obj);
            if (other != null) {
                return this.value == other.value && this.index == other.index;
            }
        }

        return false;
    }

    public IndexedValue3(int xmlVal) {
        super(xmlVal);
    }

    @Override
    public final int getIndex() {
        return index;
    }

    @Override
    public final void setIndex(int value) {
        index = value;
    }
}
