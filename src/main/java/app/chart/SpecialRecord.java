/*
 * RecordHeader4 subclass whose constructor sets the record type to 2171.
 */
package app.chart;

public class SpecialRecord extends RecordHeader4 {
   public SpecialRecord() {
      this.recordType = 2171;
   }
}
