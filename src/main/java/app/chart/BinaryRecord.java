/*
 * Builds a fixed-size record of three 16-bit values and writes it as type and length shorts
 * followed by those values; dataLength 6 is the three values at two bytes each.
 */
package app.chart;

public class BinaryRecord extends RecordHeader4 {
   public int valueA;
   public int valueB;
   public int valueC;

   public BinaryRecord(int a, int b, int c) {
      this.recordType = 513;
      this.dataLength = 6;
      this.valueA = a;
      this.valueB = b;
      this.valueC = c;
   }

   @Override
   public void writeTo(DataStreamWriter out) throws Exception {
      out.writeShort(this.recordType);
      out.writeShort(this.dataLength);
      out.writeUnsignedShort(this.valueA);
      out.writeUnsignedShort(this.valueB);
      out.writeUnsignedShort(this.valueC);
   }
}
