package ppt.records;

public class ReservedContainer extends EscherContainerBase {

    public ReservedContainer() {
        super(61744);
        this.header.version = 15;
    }

    @Override
    public int[] getChildTypes() {
        return IDS;
    }

    public static final int[] IDS = {61753, Integer.MAX_VALUE, 61738, Integer.MAX_VALUE};

    /** The behavior atom under the name the animation writer uses; see {@link #getShapeTransformAtom}. */
    public final ShapeTransformAtom getAtom() {
        return getShapeTransformAtom();
    }

    public final ShapeTransformAtom getShapeTransformAtom() {
return (ShapeTransformAtom) findChildByType(61753);
    }
}
