/*
 * Control record that allows one child type, 0x424, paired with Integer.MAX_VALUE.
 */
package ppt.records;

public class SupportedRecordTypes extends AbstractControlRecord {

    public static final int[] recordTypes = new int[]{0x424, Integer.MAX_VALUE};

    @Override
    public int[] getChildTypes() {
        return SupportedRecordTypes.recordTypes;
    }
}
