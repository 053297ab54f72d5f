/*
 * Container record of type 0xFC9 that only declares its allowed children for addChild ordering. It
 * lists six (type, instance) pairs, and two of them are fixed to instances 1 and 3.
 */
package ppt.records;

public class EscherSpContainer extends SlideContainer2 {
    public static final int[] childTypes;
    static {
        int[] tempVar = new int[12];
        tempVar[0] = 1036;
        tempVar[1] = 2147483647;
        tempVar[2] = 2032;
        tempVar[3] = 1;
        tempVar[4] = 4026;
        tempVar[5] = 3;
        tempVar[6] = 5000;
        tempVar[7] = 2147483647;
        tempVar[8] = 1038;
        tempVar[9] = 2147483647;
        tempVar[10] = 1039;
        tempVar[11] = 2147483647;
        childTypes = tempVar;
    }

    public EscherSpContainer() {
		header.type = 0xfc9;
    }

    /**
     * Returns types of allowed children.
     */
    @Override
    public int[] getChildTypes() {
        return childTypes;
    }
}
