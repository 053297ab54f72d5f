/*
 * Container of record type 4055 whose ids list 4051 and the 4026 children at instances 0, 1 and 3;
 * getChild0, getChild1 and getChild3 each fetch one of these by instance.
 */
package ppt.records;

public class ProgBinaryTagContainer extends EscherContainerBase {

    public final PlaceholderAtom getChild3() {
        return this.findPropertiesByInstance((short)3);
    }

    public final PlaceholderAtom getChild1() {
        return this.findPropertiesByInstance((short)1);
    }

    public ProgBinaryTagContainer() {
        super();
        this.header.type = 4055;
    }

    public static final int[] ids = new int[] {4051, Integer.MAX_VALUE, 4026, 0, 4026, 1, 4026, 3};

    @Override
    public int[] getChildTypes() {
        return ids;
    }

    public final PlaceholderAtom getChild0() {
        return this.findPropertiesByInstance((short)0);
    }
}
