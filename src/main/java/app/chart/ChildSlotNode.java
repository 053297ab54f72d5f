/*
 * A call node that stands for one argument slot, slotIndex, of a wrapped function call. intern and
 * lookup put a child into that slot. They then either build a fresh call from a copy of the items
 * or write into the shared items and hand back the wrapper. apply re-keys the source and reformats
 * the other slots.
 */
package app.chart;

public class ChildSlotNode extends SelectableSlot implements StyleTable {
    public int slotIndex;

    @Override
    public Formattable intern(Formattable child) {
        // When enabled, the shared items stay untouched and a new call gets a copy with the child
        // in place.
        if (enabled) {
            Formattable[] items2 = new Formattable[this.items.length];
            // With a single item the only entry is the slot itself, so the copy is skipped.
            if (items.length > 1) {
                System.arraycopy(items, 0, items2, 0, items2.length);
            }
            items2[slotIndex] = child;
            return new FuncCall(sourceWrapper.size, sourceWrapper.function, items2);
        }
        items[slotIndex] = child;
        sourceWrapper.args = null;
        return sourceWrapper;
    }

    @Override
    public Formattable lookup(Formattable child, boolean isSlotTerminators) {
        // The child goes into the shared items before any branch, so it stays there even when a
        // new call or null is returned.
        items[slotIndex] = child;
        if (isSlotTerminators) {
            if (sourceWrapper.hasFlag(source, true))
                return null;
        } else if (enabled) {
            if (sourceWrapper.hasFlag(source, true)) {
                //copy the items into a new call
                Formattable[] items2 = new Formattable[this.items.length];
                System.arraycopy(items, 0, items2, 0, items2.length);
                return new FuncCall(sourceWrapper.size, sourceWrapper.function, items2);
            }
        }

        sourceWrapper.args = null;
        return sourceWrapper.withStyle(source);
    }

    @Override
    public void apply(CellCalculator key) {
        if (key != this.source) {
            this.source.row = key.row;
            this.source.col = key.col;
        }

        if (items.length > 1) {
            for (int i = 0; i < slots.length; i++) {
                if (i != slotIndex && slots[i] != null)
                    items[i] =  slots[i].withFormat(key);
            }
        }
    }

    public ChildSlotNode(CellCalculator source, FuncCall sourceWrapper, Formattable[] items, int offset, int length, int slotIndex) {
        super(source, sourceWrapper, items, offset, length);
        this.slotIndex = slotIndex;
    }

    @Override
    public ChildSlotNode withKey(CellCalculator cellKey) {
        // items must hold at least slots.length entries, since that many are copied.
        Formattable[] items2 = new Formattable[this.slots.length];
        System.arraycopy(items, 0, items2, 0, items2.length);
        return new ChildSlotNode(cellKey == null ? this.source : cellKey,
                this.sourceWrapper,
                items2,
                this.start,
                this.length,
                this.slotIndex);
    }
}
