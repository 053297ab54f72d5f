package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class NameRecord extends BiffRecord {
   public NameRecord(CellState data) throws Exception {
      this.recordType = 548;
      String name = data.key;
      if (name == null) {
         name = "Northwind";
      }

      // Two bytes per name character plus an eight-byte header: a five-character name gives an
      // 18-byte record.
      this.data = new byte[name.length() * 2 + 8];
      if (data.marked) {
         this.data[0] = 1;
      }

      System.arraycopy(ByteUtil.toBytes(data.data == null ? 0 : data.data.getHashValue()), 0, this.data, 2, 2);
      System.arraycopy(ByteUtil.toBytes(name.length()), 0, this.data, 4, 2);
      TextCodec.writeUnicode(this.data, 8, name);
   }

   /**
    * The prefix a name in a formula's extra data carries, by its code (the stored byte minus one):
    * 0 the newer-function prefix, 1 that of the newer worksheet functions, as FunctionPtg writes
    * them; null for another code.
    */
   public static String prefixText(byte code) {
      switch (code) {
         case 0:
            return "_xlfn.";
         case 1:
            return "_xlfn._xlws.";
         default:
            return null;
      }
   }
}
