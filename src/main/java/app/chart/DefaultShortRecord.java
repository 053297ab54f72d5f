package app.chart;

/**
 * A record whose type is fixed at 545 when constructed.
 */
public class DefaultShortRecord extends BaseRecord {
   public DefaultShortRecord() {
      this.recordType = (short) 545;
   }
}
