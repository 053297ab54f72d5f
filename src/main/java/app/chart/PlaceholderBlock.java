package app.chart;

/**
 * RECORD WITH EIGHT ZEROED DATA BYTES
 */
public class PlaceholderBlock extends RecordHeader4 {
    /**
     * CONSTRUCTOR
     */
    public PlaceholderBlock() {
        recordType=(short)517;
        dataLength=(short)8;
        // ALL EIGHT BYTES STAY ZERO BECAUSE THE NEW ARRAY IS NEVER WRITTEN.
        data=new byte[dataLength];
    }
}
