/*
 * Collects copies of attached curve segments into a path that is attached to slot 2.
 */
package app.layout;

import app.codec2.CurveSegment2;
import app.codec2.PathBuilder;

public final class ValueCollector extends ShapeSlots {
    public int count;
    public PathBuilder dataValues;

    public ValueCollector() {
        dataValues = new PathBuilder();
        getSlot(2).setPath(dataValues);
    }

    @Override
    public final void onSlotAttach(int idx, CurveSegment2 seg, int z) {
        // count advances on every call, whatever the slot. Slot 0's first two calls append, and
        // its calls at counts 6 and 7 replace children 0 and 1. Slot 1 always appends.
        switch (idx) {
            case 0:
                if (count == 0 || count == 1) {
                    dataValues.addChild(seg.copy());
                } else if (count == 6 || count == 7) {
                    dataValues.children.set(count - 6, seg.copy());
                    break;
                }

                break;
            case 1:
                dataValues.addChild(seg.copy());
                break;
        }
        count++;
    }
}
