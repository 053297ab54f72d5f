package app.chart;

/**
 * The ARRAY record (type 545) that follows the first cell of an array formula; the writer sets its
 * range, options and expression.
 */
public class DefaultShortRecord extends RecordHeader4 {
   public DefaultShortRecord() {
      this.recordType = (short) 545;
   }
}
