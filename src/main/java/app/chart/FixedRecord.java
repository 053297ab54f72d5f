/*
 * Builds a record header of type 4187 carrying a new 14-byte data array.
 */
package app.chart;

public class FixedRecord extends RecordHeader4 {
   public FixedRecord() {
      this.recordType = 4187;
      this.dataLength = 14;
      this.data = new byte[14];
   }
}
