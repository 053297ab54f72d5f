package ppt.records;

/**
 * Shape options container
 */
public class ShapeOptionsContainer extends EscherContainerBase {

    public ShapeOptionsContainer() {
        super(61742);
    }

    /**
     * Entries alternate type and instance; 61751 is the ShapeTransformRecord returned by
     * getShapeOptions.
     */
    public static final int[] ids = new int[] {61751, Integer.MAX_VALUE, 61762, 1, 61738, Integer.MAX_VALUE};

    @Override
    public int[] getChildTypes() {
        return ids;
    }

    /** The behavior atom under the name the animation writer uses; see {@link #getShapeOptions}. */
    public final ShapeTransformRecord getAtom() {
        return getShapeOptions();
    }

    public final ShapeTransformRecord getShapeOptions() {
        return (ShapeTransformRecord)this.findChildByType(61751);
    }
}
