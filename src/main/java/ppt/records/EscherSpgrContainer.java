/*
 * Container of type 61739 and version 15 whose CHILD_TYPES pairs list 61762 three times, under 1,
 * 2 and 3; getRulerRecord returns the 61759 child as RulerRecord.
 */
package ppt.records;

public class EscherSpgrContainer extends EscherContainerBase {
    public static final int[] CHILD_TYPES = new int[]{61748, Integer.MAX_VALUE, 61759, Integer.MAX_VALUE, 61762, 1, 61762, 2, 61762, 3, 61738, Integer.MAX_VALUE};

    public EscherSpgrContainer() {
        this.header.type = 61739;
        this.header.version = 15;
    }

    @Override
    public int[] getChildTypes() {
        return CHILD_TYPES;
    }

    public final RulerRecord getRulerRecord() {
        return (RulerRecord) findChildByType(61759);
    }
}
