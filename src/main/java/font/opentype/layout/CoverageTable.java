/*
 * Reads a coverage record: a 16-bit count, then a list of glyph ids, then a nested CoverageTable2
 * loaded from the same offset with that count.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;

public class CoverageTable extends SizedTableEntry {
   public ResizableArray<Integer> glyphIds = new ResizableArray<Integer>();
   public CoverageTable2 coverage;

   public CoverageTable(long offset, int length) {
      super(offset, length);
   }

   @Override
   public void readBody(FontDataReader reader) {
      // The body begins two bytes past offset, taken as unsigned 32-bit. The reader seeks only
      // when it is positioned anywhere else.
      if (reader.position() != ((this.offset & 4294967295L) + 2L & 4294967295L)) {
         reader.seek((this.offset & 4294967295L) + 2L & 4294967295L);
      }

      int sequenceCount = reader.readUInt16() & '\uffff';
      this.glyphIds = Table2.readIntList(reader);
      this.coverage = Table2.<CoverageTable2>load(new CoverageTable2(this.offset & 4294967295L, sequenceCount), reader);
   }
}
