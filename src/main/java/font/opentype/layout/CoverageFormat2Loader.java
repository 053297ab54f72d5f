/*
 * Loads format 2 coverage ranges into a ClassDefBase table. Every glyph in each inclusive range
 * gets a consecutive coverage index, starting at the index stored for that range.
 */
package font.opentype.layout;

public class CoverageFormat2Loader extends ClassDefBase.Format2Loader {
   public final CoverageTable2 table;

   public CoverageFormat2Loader(CoverageTable2 table) {
      this.table = table;
   }

   @Override
   public void load(FontDataReader reader) {
      ClassDefBase table = this.table;
      int rangeCount = reader.readUInt16() & 0xffff;
      for (int range = 0; range < rangeCount; range++) {
         // range record: start glyph, end glyph, coverage index of the start glyph
         int startGlyph = reader.readUInt16() & 0xffff;
         int endGlyph = reader.readUInt16() & 0xffff;
         int startIndex = reader.readUInt16() & 0xffff;
         // Example: start 10, end 12 and index 5 assign 5, 6 and 7. An end below the start assigns
         // nothing.
         for (int glyph = startGlyph; glyph < endGlyph + 1; glyph++) {
            table.assignClass(new LookupSubtable(glyph), startIndex + glyph - startGlyph);
         }
      }
   }

   @Override
   public String getText() {
      return "Aspose.Fonts.TTF.Advanced_Typographic_Tables.TTFCoverageTable.LoadFormat2(Aspose.Fonts.TTF.Internals.Parsing.TTFFileReader)";
   }
}
