/*
 * Serializes a CellSelection into a record of type 29. The record is a 9-byte header followed by 6
 * bytes per range. The header holds the kind byte, then row, column, index and range count as
 * 2-byte values. The buffer size comes from Calculations.sizeScaleOffset over the range list.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;

public class PacketEncoder2 extends RecordHeader4 {
   public PacketEncoder2() {
      this.recordType = (short) 29;
   }

   public void encode(CellSelection region){
      // The writes below need at least 9 bytes plus 6 per range; for example, two ranges need 21.
      int size = Calculations.sizeScaleOffset(region.ranges, 6, 9);
      this.dataLength = (short)size;
      this.data = new byte[this.dataLength];
      this.data[0] = region.kind;
      System.arraycopy(ByteUtil.shortToBytes(region.row), 0, this.data, 1, 2);
      System.arraycopy(ByteUtil.shortToBytes(region.column), 0, this.data, 3, 2);
      System.arraycopy(ByteUtil.shortToBytes(region.index), 0, this.data, 5, 2);
      ArrayList ranges = region.ranges;
      System.arraycopy(ByteUtil.shortToBytes(ranges.size()), 0, this.data, 7, 2);
      int offset = 9;

      for(int index = 0; index < ranges.size(); ++index) {
         CellRect range = (CellRect)ranges.get(index);
         System.arraycopy(ByteUtil.shortToBytes(range.firstRow), 0, this.data, offset, 2);
         System.arraycopy(ByteUtil.shortToBytes(range.lastRow), 0, this.data, offset + 2, 2);
         // Columns keep only their low 8 bits in one byte each, while rows take 2 bytes.
         this.data[offset + 4] = (byte)range.firstCol;
         this.data[offset + 5] = (byte)range.lastCol;
         offset += 6;
      }

   }
}
