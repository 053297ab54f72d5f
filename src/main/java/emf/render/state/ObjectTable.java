/*
 * A fixed-size table of object slots, looked up by an object index; release and unmark never act
 * on slot 0. Indexes arrive as long and are cut to their low 32 bits before the bounds check, so
 * -1 becomes 4294967295 and fails it. Each Slot pairs a node with a marked flag. Release checks
 * that flag to decide whether to reset the matching handle in the EmfRenderContext before it
 * empties the slot.
 */
package emf.render.state;

import app.text.ShapeRenderUtil;
import app.text.StringUtils;

public class ObjectTable {
    public final Slot[] slots;

	public static class Slot {
	    public Slot(f.g.b.yf0.color.CloneableNode obj) {
			this.node = obj;
		}

		public f.g.b.yf0.color.CloneableNode node;
		public boolean marked = false;
	}

    public ObjectTable(Slot[] table) {
        slots = table;
    }

    public ObjectTable(int size) {
        slots = new Slot[size + 1]; // plus 1 because slot 0 is reserved
    }

	/** Gets the object at the index. */
    public final f.g.b.yf0.color.CloneableNode getObject(long index) {
        // Both checks must pass, so an in-range index whose slot was never filled, or has been
        // released, also gives null.
        if ((index & 4294967295L) < (long) slots.length && slots[(int) (index & 4294967295L)] != null) {
            return slots[(int) (index & 4294967295L)].node;
        }

        return null;
    }

    /** Removes the object at the index and updates EMF state */
	public final void release(long index, EmfRenderContext d) {
		// Index 0 is rejected here along with out-of-range values, and both cases fall through to
		// the warning.
		if ((index & 4294967295L) < (long) slots.length && (index & 4294967295L) > 0L) {
			if (slots[(int) (index & 4294967295L)] != null && slots[(int) (index & 4294967295L)].marked) {
				// Eagerly null out the corresponding state variable
				if (index == d.penHandle) {
					d.setPenHandle(0L);
				} else if (index == d.brushHandleValue) {
					d.setBrushHandle(0L);
				} else if (index == d.fontHandle) {
					d.setFontHandle(0L);
				} else if (index == d.paletteHandle) {
					d.setPaletteHandle(0L);
				} else if (index == d.regionHandleCache) {
					d.setRegionHandle(0L);
				}
			}
	
			slots[(int) index] = null;
		} else {
			// Not valid index
			app.logging.DebugLog.warn(StringUtils.concat("Invalid object index >= object table size. Index=", ShapeRenderUtil.formatInt64Invariant(index)));
		}
	}

    /** Puts an object in the table. */
    public final void put(long index, f.g.b.yf0.color.CloneableNode obj) {
        if ((index & 4294967295L) < (long) slots.length) {
		    // Replaces any slot already at this index with a fresh unmarked one, so an earlier
		    // mark is lost.
		    slots[(int)index] = new ObjectTable.Slot(obj);
        } else {
            // Not valid index
            app.logging.DebugLog.warn(StringUtils.concat("Invalid object index >= object table size. Index=", ShapeRenderUtil.formatInt64Invariant(index)));
        }
	}

	public final void unmark(long index) {
		if ((index & 4294967295L) == 0L) {
			return;
		}

		if ((index & 4294967295L) < (long) slots.length && slots[(int) index] != null) {
			slots[(int) index].marked = false;
		}
	}

}
