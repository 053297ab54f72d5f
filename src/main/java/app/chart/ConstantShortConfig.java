/*
 * Record header whose constructor only fixes the record type.
 */
package app.chart;

//record 0x01B0
public class ConstantShortConfig extends RecordHeader4 {
    public ConstantShortConfig(){
        recordType = 0x01B0;
    }
}
