/*
 * A list of NamedValue2 items with an optional selection, stored as selectedIndex, where -1 means
 * nothing is selected.
 */
package app.layout;

import app.codec2.StringUtils2;
import app.chart2.ByteUtil;
import java.util.ArrayList;
import java.util.Iterator;

public class ValueList implements Cloneable, Iterable<NamedValue2>
{
    public ArrayList<NamedValue2> items;
    public int          selectedIndex;
    public String name;

    public int getCount() {
        return this.items.size();
    }

    public NamedValue2 getItem(final int index) {
        return this.items.get(index);
    }

    public NamedValue2 getSelected() {
        return (this.selectedIndex != -1) ? this.getItem(this.selectedIndex) : null;
    }

    public void setSelected(final NamedValue2 value) {
        if (value == null) {
            this.selectedIndex = -1;
            return;
        }
        // contains and indexOf both rely on equals, so with duplicates the first equal item
        // becomes selected. An item that is not in the list throws, and the selection is left
        // unchanged.
        if (!this.items.contains(value)) {
            throw new IllegalArgumentException("Can not find such LastValue in this collection.");
        }
        this.selectedIndex = this.items.indexOf(value);
    }

    @Override
    public Iterator<NamedValue2> iterator() {
        return this.items.iterator();
    }

    public final int indexOfValue(final String value) {
        for (int i = 0; i < this.getCount(); ++i) {
            // Returns the first position whose value equals the argument, treating two nulls as
            // equal, or -1 when none does.
            if (StringUtils2.equalsNullSafe(this.getItem(i).value, value)) {
                return i;
            }
        }
        return -1;
    }

    public final ValueList duplicate() {
        return copyValueList();
    }

    public final ValueList copyValueList() {
        ValueList copy;
        try {
            copy = (ValueList) this.clone();
        }
        catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
        // Each item is copied into a new list, while clone has already carried selectedIndex over,
        // so the copy selects the same position.
        copy.items = new ArrayList<>(this.items.size());
        for (int i = 0; i < this.items.size(); ++i) {
            final NamedValue2 item = this.getItem(i).copy();
            ByteUtil.addItem(copy.items, item);
        }
        return copy;
    }

    public ValueList() {
        this.selectedIndex = -1;
        this.items = new ArrayList<>();
    }

    public NamedValue2 get(final int index) {
        return getItem(index);
    }
}
