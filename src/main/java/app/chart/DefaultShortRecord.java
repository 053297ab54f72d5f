package app.chart;

/**
 * A record whose type is fixed at 545 when constructed.
 */
public class DefaultShortRecord extends BiffRecord {
   public DefaultShortRecord() {
      this.recordType = (short) 545;
   }
}
