/*
 * Timing container of record type 61764 that can nest further containers of its own type. It
 * exposes typed children through findChildByType lookups and class filters, and the getters at the
 * end each delegate to another getter, so the two names return the same child.
 */
package ppt.records;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;

public class SlideRecordContainer extends TimingContainer {

    public final RecordTypeSequence[] getAtoms() {
        // Keeps the RecordTypeSequence children in their child order and skips children of other
        // classes.
        ResizableArray<RecordTypeSequence> result = new ResizableArray();

        for(int index = 0; index < this.children.size; ++index) {
            RecordTypeSequence atom = ObjectConverter.castOrNull(this.children.getAt(index), RecordTypeSequence.class);
            if(atom != null) result.appendItem(atom);
        }

        // Returns null, not an empty array, when there is no such child, whereas getSlideRecords
        // returns an empty array.
        return result.size > 0 ? result.toArray(new RecordTypeSequence[0]) : null;
    }

    public final SlideRecordContainer[] getSlideRecords() {
        ResizableArray result = new ResizableArray();

        for(int index = 0; index < this.children.size; ++index) {
            // Collects nested SlideRecordContainer children one level deep; their own children are
            // not included.
            SlideRecordContainer record = ObjectConverter.castOrNull(this.children.getAt(index), SlideRecordContainer.class);
            if(record != null) result.appendItem(record);
        }

        return (SlideRecordContainer[])result.toArray(new SlideRecordContainer[0]);
    }

    /**
     * Each typed getter casts the child found for its type number, so it assumes that child is of
     * the named class.
     */
    public final ReservedContainer getColorAtom() {
        return (ReservedContainer)this.findChildByType(61744);
    }

    public final AnimRotationNode getTextAtom() {
        return (AnimRotationNode)this.findChildByType(61743);
    }

    public final ClientAnchor getHeaderFooter() {
        return (ClientAnchor)this.findChildByType(61760);
    }

    public final ShapeOptionsContainer getShapeOptions() {
        return (ShapeOptionsContainer)this.findChildByType(61742);
    }

    public final DrawingGroupContainer2 getNotesAtom() {
        return (DrawingGroupContainer2)this.findChildByType(61741);
    }

    public final EscherSpgrContainer getSlideAtom() {
        return (EscherSpgrContainer)this.findChildByType(61739);
    }

    public SlideRecordContainer() {
        super();
        this.header.type = 61764;
    }

    /**
     * Entries come in pairs of record type and a second value: Integer.MAX_VALUE for every type
     * except the last two, 61765 and 61764, which carry 1.
     */
    public static final int[] ids = new int[] {61735, Integer.MAX_VALUE, 61757, Integer.MAX_VALUE, 61739, Integer.MAX_VALUE, 61740, Integer.MAX_VALUE, 61741, Integer.MAX_VALUE, 61742, Integer.MAX_VALUE, 61743, Integer.MAX_VALUE, 61744, Integer.MAX_VALUE, 61745
            , Integer.MAX_VALUE, 61746, Integer.MAX_VALUE, 61756, Integer.MAX_VALUE, 61760, Integer.MAX_VALUE, 61761, Integer.MAX_VALUE, 61733, Integer.MAX_VALUE, 61737, Integer.MAX_VALUE, 61765, 1, 61764, 1};

    @Override
    public int[] getChildTypes() {
        return ids;
    }


    // The time node's parts under the names the animation reader uses.
    /** The iterate data atom (61760): interval, type, direction and interval type in that order. */
    public final ClientAnchor getIterateAtom() {
        return getHeaderFooter();
    }

    /**
     * Returns an empty array, never null, when there are no nested time nodes.
     */
    public final SlideRecordContainer[] getChildTimeNodes() {
        return getSlideRecords();
    }

    public final RecordTypeSequence[] getSubEffects() {
        return getAtoms();
    }

    /** The set behavior container (61745). */
    public final HorizontalAlign getSetAtom() {
        return getSequenceInfo();
    }

    /** The command behavior container (61746). */
    public final DocumentContainer4 getCommandAtom() {
        return getTargetAtom();
    }
}
