/*
 * Wraps a ChartPartContainer as a shape group and, on reset, copies slide-id records into its own
 * containers and adjusts shape-atom instance values. The constructor sets the container as both
 * the shape and the drawing shape, registers the group with the container and marks it
 * initialized, so getParentShape relies on that container being a Shape2. onReset first appends
 * the container's legend records to this group's slide-id list, then fixes up the first child and
 * walks every child.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import ppt.records.EscherClientRecords;
import ppt.records.EscherRecordBase;
import ppt.records.LongValueRecord;
import ppt.records.SlideIdList;
import app.registry.ObjectConverter;
import app.text.Callback;

public class TransitionApplier extends ShapeGroup3 {
    public TransitionApplier(ChartPartContainer fn, ShapeGroup3 parent) {
        super(parent);
        this.shape = fn;
        this.drawingShape = fn;
        this.getContainer().registerSlideEntry(this);
        this.initialized = true;
    }

    @Override
    public Shape2 getParentShape() {
        return (Shape2) this.shape;
    }

    /**
     * Does nothing at all, children included, when the container has no legend list.
     */
    public void onReset() {
        SlideIdList s1 = ((ChartPartContainer) this.shape).getComponents().legend;
        if (s1 == null)
            return;
        SlideIdList s2 = this.getContainer2().getSlideIdList();
        ObjectIterator<EscherRecordBase> records = s1.records.enumerate();
        try {
            while (records.hasNext()) {
                EscherRecordBase record = records.next();
                s2.records.add(record);
            }
        } finally {
            // release the enumerator when it holds resources
            if (ObjectConverter.isIteratorOf(records, Callback.class))
                records.dispose();
        }
        // Expects the first child to be a ShapeSerializer; it alone is forced to type 75 and loses
        // its extra record.
        EscherClientRecords p = ObjectConverter.castOrNull(children.get(0), ShapeSerializer.class).getContainer2();
        p.getShapeAtom().setInstance(75);
        if (p.getExtra() != null)
            p.children.removeItem(p.getExtra());
        // Every child must be a ShapeSerializer, or the cast below throws ClassCastException.
        ResizableArray.ListEnumerator<ChildNode> items = children.getEnumerator();
        while (items.hasNext()) {
            ShapeSerializer ed = (ShapeSerializer) items.next();
            EscherClientRecords p2 = ed.getContainer2();
            // Instance 20 is remapped to 32 before the zero check below.
            if (p2.getShapeAtom().header.instance == 20)
                p2.getShapeAtom().setInstance(32);
            // An instance that is still 0 is set from the type-1280 record of the group's own
            // legend list, not the child's. Value 6 gives 23 and value 4 gives 8; any other value,
            // or a missing record, leaves it at 0.
            if (p2.getShapeAtom().header.instance == 0) {
                LongValueRecord lngRecord = ObjectConverter.castOrNull(
                        s1.records.getByType(1280), LongValueRecord.class);
                if (lngRecord != null) {
                    switch ((int) lngRecord.value) {
                        case 6:
                            p2.getShapeAtom().setInstance(23);
                            break;
                        case 4:
                            p2.getShapeAtom().setInstance(8);
                            break;
                    }
                }
            }
            // Each child's own legend records, if any, are appended to that child's slide-id list.
            SlideIdList ds = ed.getShapeData().getComponents().legend;
            if (ds != null) {
                SlideIdList sl = ed.getContainer2().getSlideIdList();
                ObjectIterator<EscherRecordBase> dsRecords = ds.records.enumerate();
                try {
                    while (dsRecords.hasNext()) {
                        EscherRecordBase d = dsRecords.next();
                        sl.records.add(d);
                    }
                } finally {
                    if (ObjectConverter.isIteratorOf(dsRecords, Callback.class))
                        dsRecords.dispose();
                }
            }
        }
    }
}
