/*
 * Container of type 5001 whose child list names type 4026 twice, with 0 and with 1. getFirstPair
 * and getSecondPair fetch the child with instance 0 or 1.
 */
package ppt.records;

public class PairContainer extends EscherContainerBase {

    public static final int[] IDS = {4026, 0, 4026, 1};

    public PairContainer() {
        this.header.type = 5001;
    }

    @Override
    public int[] getChildTypes() {
        return IDS;
    }

    public final PlaceholderAtom getFirstPair() {
return findPropertiesByInstance((short) 0);
    }

    public final PlaceholderAtom getSecondPair() {
return findPropertiesByInstance((short) 1);
    }
}
