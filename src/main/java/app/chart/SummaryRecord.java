/*
 * Builds a record of type 1041 from a FormatStyle. The record holds the CacheIndex bytes, 2 bytes
 * of style bits, eight reference slots, optional width and height, the scaled value and one flags
 * byte. Each reference that is set is written by BaseRecord.writeRef with 100 and the document's
 * default font index; unset ones leave their slot zero.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class SummaryRecord extends BiffRecord {
   public SummaryRecord(FormatStyle format) throws Exception {
      super();
      this.recordType = 1041;
      CacheIndex cacheIndex = new CacheIndex(format);
      // The buffer is sized from the cache index plus 94 fixed bytes, and writeTo returns the
      // offset where the style bits follow.
      this.data = new byte[cacheIndex.computeSize() + 22 + 72];
      int pos = cacheIndex.writeTo(this.data, 0);
      System.arraycopy(ByteUtil.toIntBytes(format.styleBits), 0, this.data, pos, 2);
      pos += 2;
      // every reference slot takes 8 bytes, whether it is set or not
      if (format.axisFont != null) {
         BaseRecord.writeRef(this.data, pos, format.axisFont.value, 100, format.owner.document.defaultFont.fontIndex);
      }

      pos += 8;
      if (format.minimum != null) {
         BaseRecord.writeRef(this.data, pos, format.minimum.value, 100, format.owner.document.defaultFont.fontIndex);
      }

      pos += 8;
      if (format.legendFont != null) {
         BaseRecord.writeRef(this.data, pos, format.legendFont.value, 100, format.owner.document.defaultFont.fontIndex);
      }

      pos += 8;
      if (format.titleFont != null) {
         BaseRecord.writeRef(this.data, pos, format.titleFont.value, 100, format.owner.document.defaultFont.fontIndex);
      }

      pos += 8;
      if (format.maximum != null) {
         BaseRecord.writeRef(this.data, pos, format.maximum.value, 100, format.owner.document.defaultFont.fontIndex);
      }

      pos += 8;
      if (format.labelFont != null) {
         BaseRecord.writeRef(this.data, pos, format.labelFont.value, 100, format.owner.document.defaultFont.fontIndex);
      }

      pos += 8;
      if (format.lowerBound != null) {
         BaseRecord.writeRef(this.data, pos, format.lowerBound.value, 100, format.owner.document.defaultFont.fontIndex);
      }

      pos += 8;
      if (format.upperBound != null) {
         BaseRecord.writeRef(this.data, pos, format.upperBound.value, 100, format.owner.document.defaultFont.fontIndex);
      }

      pos += 8;
      // Width is written only for horizontal alignment 2, and height only for vertical alignment
      // 2; otherwise their 8-byte slots stay zero.
      if (format.getHorizontalAlign() == 2) {
         System.arraycopy(ByteUtil.toLongBytes(format.width), 0, this.data, pos, 8);
      }

      pos += 8;
      if (format.getVerticalAlign() == 2) {
         System.arraycopy(ByteUtil.toLongBytes(format.height), 0, this.data, pos, 8);
      }

      pos += 8;
      // The scaled value is written unconditionally as 8 bytes.
      byte[] scaledBytes = ByteUtil.toLongBytes(format.getScaledValue());
      System.arraycopy(scaledBytes, 0, this.data, pos, 8);
      pos += 8;
      // Flags 1 and 2 are copied into the last byte. A value of 0 writes 0. Any other value leaves
      // the byte zero, and the format's flags are left unchanged.
      int flags = format.flags;
      if (flags != 0) {
         if (flags != 1) {
            if (flags == 2) {
               this.data[pos] = 2;
            }
         } else {
            this.data[pos] = 1;
         }
      } else {
         this.data[pos] = 0;
         format.flags = 0;
      }

   }
}
