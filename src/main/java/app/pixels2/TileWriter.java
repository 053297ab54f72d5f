/*
 * Writes a glyph run in three parts. A fixed header of sizes, counts, tags, option and extent is
 * written at the current position. The run's bytes are written at baseOffset plus end, and a table
 * of dx values at baseOffset plus offset. Both the seeks and the layout of the dx table depend on
 * twoByte and on the run's option bit.
 */
package app.pixels2;

import app.chart2.ArrayUtil;
import f.g.b.yf0.color.CloneableNode;
import app.imaging.core.metafile.objects.GlyphRun;
import app.image.header.IntSize;
import app.image.header.Rectangle;
import app.io2.BinaryWriter;
import app.wmf.math.ValueConverter;

public class TileWriter extends Writer2 {
   /**
    * Both seek targets in write are measured from this base position, not from the start of the
    * stream.
    */
   public final long baseOffset;
   /**
    * When false, bytes above 127 count as the first byte of a two-byte character while the dx
    * table is filled.
    */
   public boolean twoByte = false;

   public void write(BinaryWriter writer, CloneableNode fontStruct) {
      GlyphRun glyph = (GlyphRun)fontStruct;
      IntSize fontRef = glyph.font;
      writer.writeInt32(fontRef.width);
      writer.writeInt32(fontRef.height);
      writer.writeInt32((int)(glyph.start & 4294967295L));
      // The tag is 2 in twoByte mode and 1 otherwise, written between the start and end fields.
      ArrayUtil.writeTag(writer.getBaseStream(), this.twoByte ? 2 : 1);
      writer.writeInt32((int)(glyph.end & 4294967295L));
      writer.writeInt32((int)(glyph.option & 4294967295L));
      Rectangle rect = glyph.extent;
      writer.writeInt32(rect.left);
      writer.writeInt32(rect.top);
      writer.writeInt32(rect.right);
      writer.writeInt32(rect.bottom);
      ArrayUtil.writeTag(writer.getBaseStream(), 4);
      writer.writeInt32((int)(glyph.offset & 4294967295L));
      // The header must be complete before these seeks. After them, the writer no longer follows
      // on from the header.
      writer.getBaseStream().seek(this.baseOffset + (glyph.end & 4294967295L), 0);
      writer.writeBytes(glyph.bytes);
      writer.getBaseStream().seek(this.baseOffset + (glyph.offset & 4294967295L), 0);
      // Each character gets a 4-byte slot, doubled when option bit 8192 is set. For example, start
      // = 3 gives 12 bytes, or 24 with that bit.
      int size = (int)glyph.start << 2;
      boolean longForm = (glyph.option & 8192L) == 8192L;
      if (longForm) {
         size <<= 1;
      }

      byte[] output = new byte[size];
      int byteIndex = 0;
      int dataIndex = 0;

      for (int i = 0; (long)i < (glyph.start & 4294967295L); ++i) {
         // A lead byte skips its trail byte's iteration and leaves one zeroed slot. For example,
         // with bytes 0x41, 0x81, 0x40 the table is dx[0], zeros, dx[1], and dataIndex advances
         // only once for the pair.
         if (!this.twoByte && (glyph.bytes[i] & 255) > 127) {
            ++i;
            byteIndex += longForm ? 8 : 4;
         }

         long[] h = glyph.dxValues;
         int j = dataIndex++;
         byte[] packed = ValueConverter.longToUnsignedIntBytes(h[j]);
         System.arraycopy(packed, 0, output, byteIndex, 4);
         byteIndex += 4;
         if (longForm) {
            // In the long form each character takes two consecutive dx values, so dxValues must
            // hold twice as many entries.
            packed = ValueConverter.longToUnsignedIntBytes(glyph.dxValues[dataIndex++]);
            System.arraycopy(packed, 0, output, byteIndex, 4);
            byteIndex += 4;
         }
      }

      // The table is written straight to writer.output at the position set by the last seek.
      writer.output.write(output, 0, size);
   }

   public TileWriter(long baseOffset, boolean twoByte) {
      this.baseOffset = baseOffset;
      this.twoByte = twoByte;
   }
}
