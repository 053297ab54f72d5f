/*
 * Timing container of header type 61765 whose allowed children are listed in recordTypes, each
 * type followed by a number.
 */
package ppt.records;

public class RecordTypeSequence extends TimingContainer {
    /**
     * 0xF125 appears twice, paired once with 2 and once with 3.
     */
    public static final int[] recordTypes = new int[]{0xF127, Integer.MAX_VALUE, 0xF13D, Integer.MAX_VALUE, 0xF12C, Integer.MAX_VALUE, 0xF131, Integer.MAX_VALUE, 0xF132, Integer.MAX_VALUE, 0xF13C, Integer.MAX_VALUE, 0xF125, 2, 0xF125, 3, 0xF129, Integer.MAX_VALUE};
    public RecordTypeSequence() {
        this.header.type = 61765;
    }

    @Override
    public int[] getChildTypes() {
        return RecordTypeSequence.recordTypes;
    }
}
