/*
 * Control record whose getChildTypes returns IDS, which lists type 4017 with Integer.MAX_VALUE.
 */
package ppt.records;

public class AtomIdsRecord extends AbstractControlRecord {

    @Override
    public int[] getChildTypes() {
        return IDS;
    }

    public static final int[] IDS = {4017, Integer.MAX_VALUE};
}
