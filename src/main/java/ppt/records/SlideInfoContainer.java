/*
 * RawDataRecord whose constructor fixes the record type to 1026.
 */
package ppt.records;

public class SlideInfoContainer extends RawDataRecord {

    public SlideInfoContainer() {
        super(1026);
    }
}
