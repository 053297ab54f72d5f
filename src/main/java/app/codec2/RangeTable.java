/*
 * Range list seeded with a single XrefEntry built from 0, 0x0000 and 0xFFFF.
 */
package app.codec2;

public final class RangeTable
{
   public GlyphList<XrefEntry> ranges = new GlyphList<>();

   public RangeTable()
   {
      this.ranges.insert(0,
         new XrefEntry(0, 0x0000, 0xFFFF)
      );
   }
}
