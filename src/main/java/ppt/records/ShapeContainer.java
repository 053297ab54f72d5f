package ppt.records;

/**
 * A CD audio object (RT_ExternalCdAudio, 4110): its media atom (4100, the object id) and the CD
 * track atom (4114).
 */
public class ShapeContainer extends EscherContainerBase {
    public static final int[] ids = new int[] {4100, Integer.MAX_VALUE, 4114, Integer.MAX_VALUE};

    public ShapeContainer() {
        super();
        this.header.type = 4110;
    }

    @Override
    public int[] getChildTypes() {
        return ids;
    }
}
