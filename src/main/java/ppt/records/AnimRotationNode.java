package ppt.records;

/**
 * The rotation behavior container (type 61743): the common behavior container (61738) and the
 * rotation atom (61752).
 */
public class AnimRotationNode extends EscherContainerBase {
    public static final int[] CHILD_TYPES = new int[]{61752, Integer.MAX_VALUE, 61738, Integer.MAX_VALUE};

    public AnimRotationNode() {
        this.header.type = 61743;
        this.header.version = 15;
    }

    @Override
    public int[] getChildTypes() {
        return CHILD_TYPES;
    }

    public final AnimRotationAtom getAtom() {
        return (AnimRotationAtom) findChildByType(61752);
    }
}
