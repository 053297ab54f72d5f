package app.chart2;

import app.collections.CollectionBase;
import app.collections.GenericEnumerator;
import app.collections.ListBase;
import ppt.records.EscherClientRecords;
import ppt.records.EscherRecordBase;
import ppt.records.LongValueRecord;
import ppt.records.SlideIdList;
import app.registry.ObjectConverter;
import app.text.Disposable;

/**
 * Registers itself in its container during construction and marks itself initialized only after
 * the transform and its shape frame are stored.
 */
public class TransitionApplier extends ShapeGroup3 {
    public TransitionApplier(CodeTransform fn, ShapeGroup3 parent) {
        super(parent);
        this.transform = fn;
        this.shapeFrame = fn.getShapeFrame();
        this.getContainer().add(this);
        this.initialized = true;
    }

    @Override
    public Shape2 getParentShape() {
        return (CodeTransform) this.transform;
    }

    /**
     * Copies slide-id records from the transform's shape frame into this shape and into each
     * child, then remaps the children's atom types.
     */
    public void onReset() {
        SlideIdList s1 = ((CodeTransform) this.transform).getShapeFrame().properties.slideIdList;
        // With no slide-id list on the frame, nothing is changed, including the child atom types
        // below.
        if (s1 == null)
            return;
        SlideIdList s2 = this.getClientRecords().getSlideIdList();
        GenericEnumerator<EscherRecordBase> records = s1.records.getEnumerator();
        ListBase.ListEnumerator recordEnumerator = (ListBase.ListEnumerator) records;
        try {
            while (recordEnumerator.hasNext()) {
                EscherRecordBase record = (EscherRecordBase) recordEnumerator.current;
                s2.records.add(record);
            }
        } finally {
            // release the enumerator when it holds resources
            if (records instanceof Disposable)
                recordEnumerator.dispose();
        }
        // Expects the first child to be a SlideContext; it alone is forced to type 75 and loses
        // its extra record.
        EscherClientRecords p = ObjectConverter.castOrNull(children.get(0), SlideContext.class).getClientRecords();
        p.getAtom().setType(75);
        if (p.getExtraRecord() != null)
            p.container.remove(p.getExtraRecord());
        // Every child must be a SlideContext, or the cast below throws ClassCastException.
        CollectionBase.Enumerator<ShapeNode> items = children.getEnumerator();
        while (items.hasNext()) {
            SlideContext ed = (SlideContext) items.next();
            EscherClientRecords p2 = ed.getClientRecords();
            // Type 20 becomes 32. Because that check runs first, the type 0 branch below never
            // sees a remapped 20.
            if (p2.getAtom().type.value == 20)
                p2.getAtom().setType(32);
            if (p2.getAtom().type.value == 0) {
                // A type 0 atom takes its new type from the record of type 1280 in the frame's
                // list: 6 gives 23 and 4 gives 8. Any other value, or a missing record, leaves it
                // at 0.
                LongValueRecord lngRecord = ObjectConverter.castOrNull(
                        s1.records.getByType(1280), LongValueRecord.class);
                if (lngRecord != null) {
                    switch ((int) lngRecord.value) {
                        case 6:
                            p2.getAtom().setType(23);
                            break;
                        case 4:
                            p2.getAtom().setType(8);
                            break;
                    }
                }
            }
            // Each child also receives the records of its own parent shape's slide-id list, when
            // that list exists.
            SlideIdList ds = ed.getParentShape().getProperties().slideIdList;
            if (ds != null) {
                SlideIdList sl = ed.getClientRecords().getSlideIdList();
                GenericEnumerator<EscherRecordBase> dsRecords = ds.records.getEnumerator();
                ListBase.ListEnumerator dsEnumerator = (ListBase.ListEnumerator) dsRecords;
                try {
                    while (dsEnumerator.hasNext()) {
                        EscherRecordBase d = (EscherRecordBase) dsEnumerator.current;
                        sl.records.add(d);
                    }
                } finally {
                    if (dsRecords instanceof Disposable)
                        dsEnumerator.dispose();
                }
            }
        }
    }
}
