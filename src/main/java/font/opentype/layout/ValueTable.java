/*
 * Maps a glyph to a 16-bit value from a contiguous run of entries starting at offset; glyphs
 * outside the run map to 0. read skips two 32-bit fields, then reads the first glyph, the count
 * and that many unsigned 16-bit values.
 */
package font.opentype.layout;

import java.util.Arrays;

public class ValueTable extends LookupBase {
   public long offset;
   public long length;
   public int[] values;

   public ValueTable(int first, int second, CharMapTable source) {
      super(first, second, source);
   }

   @Override
   public int lookup(int glyph) {
      long value = glyph;
      long offset = this.offset;
      // Example: offset 100 and length 3 map glyphs 100..102 to values[0..2], while glyph 103
      // returns 0.
      if (value >= (offset & 4294967295L) && value < ((offset & 4294967295L) + (this.length & 4294967295L) & 4294967295L)) {
         return this.values[(int) (value - (offset & 4294967295L) & 4294967295L)] & '\uffff';
      }
      return 0;
   }

   @Override
	public void read(FontDataReader reader) {
      reader.readUInt32();
      reader.readUInt32();
      this.offset = reader.readUInt32();
      this.length = reader.readUInt32();
      long count = this.length & 4294967295L;
      // the array grows as entries are actually read from the font data
      this.values = new int[(int) Math.min(count, 1024L)];
      for (int i = 0; i < count; i++) {
         if (i == this.values.length) {
            // Capacity doubles from 1024 as entries are read, but never exceeds the declared
            // count.
            long newSize = Math.min(Math.min(count, (long) i * 2L), (long) Integer.MAX_VALUE - 8L);
            this.values = Arrays.copyOf(this.values, (int) newSize);
         }
         this.values[i] = reader.readUInt16();
      }
   }
}
