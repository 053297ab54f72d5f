/*
 * Container of type 0x100F whose default constructor adds a ShapeAtom and an OffsetCountRecord
 * child, while the int constructor adds none; its 0x1004 child is returned as a ShapeAtom.
 */
package ppt.records;

public class DrawingContainer extends EscherContainerBase {
    public DrawingContainer() {
        this.header.type = 0x100F;

        this.children.appendItem(new ShapeAtom());
        this.children.appendItem(new OffsetCountRecord());
    }

    @Override
    public int[] getChildTypes()
    {
        return DrawingContainer.recordTypes ;
    }

    public static final int[] recordTypes = new int[]{0x1004, Integer.MAX_VALUE, 0x1013, 1};

    /** The 4100 atom under the name the slide loader uses; see {@link #getDrawingGroup}. */
    public final ShapeAtom getHeaderAtom() {
        return getDrawingGroup();
    }

    public final ShapeAtom getDrawingGroup(){
        // A 0x1004 child that is not a ShapeAtom makes this cast throw ClassCastException.
        return (ShapeAtom) this.findChildByType(0x1004);
    }

    public DrawingContainer(int ignored) {
        this.header.type = 0x100F;
    }
}
