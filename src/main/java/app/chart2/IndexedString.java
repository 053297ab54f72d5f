/*
 * A value pair of an int index and a string label, with field-by-field equality. copyValue and
 * clone each return a new instance holding the same index and the same label reference.
 */
package app.chart2;

import app.registry.BaseValue;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class IndexedString extends BaseValue {

    public int index;

    public String label;

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals((Object) null, obj)) {
            return false;
        } else if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        } else if (!(obj instanceof IndexedString)) {
            return false;
        } else {
            IndexedString other = (IndexedString) obj;
            // The index is compared first, then the labels using StringUtils.equals.
            return other.index != index ? false : StringUtils.equals(other.label, label);
        }
    }

    @Override
    public Object copyValue() {
        // The copy shares the label reference.
        IndexedString copy = new IndexedString();
        copy.index = index;
        copy.label = label;
        return copy;
    }

    @Override
    public Object clone() {
        IndexedString copy = new IndexedString();
        copy.index = index;
        copy.label = label;
        return copy;
    }

    public IndexedString() {
        index = 0;
        label = null;
    }

    public IndexedString(int index, String label) {
        this.index = index;
        this.label = label;
    }
}
