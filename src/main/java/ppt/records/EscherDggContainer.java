/*
 * Builds an EscherBlipRecord with type 61471 and the short value 1960, adding nothing else.
 */
package ppt.records;

public class EscherDggContainer extends EscherBlipRecord {
    public EscherDggContainer() {
        super(61471, (short) 1960);
    }
}
