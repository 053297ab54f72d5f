/*
 * Declares fifteen (type, instance) pairs that set where addChild places each child. The three
 * pairs of type 4026 are fixed to instances 1, 2 and 3. Instance 3 sits near the end, so it sorts
 * after types 14001, 12017 and 12012, while instances 1 and 2 come before them.
 */
package ppt.records;

public class EscherSpgrContainerAlt extends AbstractControlRecord {
    public static final int[] childTypes;
    static {
        int[] tempVar = new int[30];
        tempVar[0] = 2005;
        tempVar[1] = 2147483647;
        tempVar[2] = 4018;
        tempVar[3] = 2147483647;
        tempVar[4] = 4020;
        tempVar[5] = 2147483647;
        tempVar[6] = 1037;
        tempVar[7] = 2147483647;
        tempVar[8] = 12004;
        tempVar[9] = 2147483647;
        tempVar[10] = 13000;
        tempVar[11] = 2147483647;
        tempVar[12] = 4026;
        tempVar[13] = 1;
        tempVar[14] = 4026;
        tempVar[15] = 2;
        tempVar[16] = 14000;
        tempVar[17] = 2147483647;
        tempVar[18] = 4019;
        tempVar[19] = 2147483647;
        tempVar[20] = 14001;
        tempVar[21] = 2147483647;
        tempVar[22] = 12017;
        tempVar[23] = 2147483647;
        tempVar[24] = 12012;
        tempVar[25] = 2147483647;
        tempVar[26] = 4026;
        tempVar[27] = 3;
        tempVar[28] = 14002;
        tempVar[29] = 2147483647;
        childTypes = tempVar;
    }

    /**
     * Returns types of allowed children.
     */
    @Override
    public int[] getChildTypes() {
        return childTypes;
    }

    public final PlaceholderAtom getTertiaryProperties() {

        // Returns the first PlaceholderAtom child with instance 3, or null when there is none.
        return findPropertiesByInstance((short) 3);
    }
}
