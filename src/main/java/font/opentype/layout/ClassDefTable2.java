/*
 * Fills the inherited glyph-to-class map for a ClassDef table by plugging two loaders into the
 * base class. In format 1 each class value belongs to the next glyph counting up from a start
 * glyph, and in format 2 each record gives a range of glyphs that share one class. The base
 * readBody reads the format word and calls the matching loader, and getClassValue then answers
 * lookups, giving 0 for any glyph not in the map.
 */
package font.opentype.layout;

import com.aspose.slides.exceptions.KeyNotFoundException;

public class ClassDefTable2 extends ClassDefBase
{
   
   public ClassDefTable2(long offset, long length)
   {
      super(offset, length, "ClassDef");
      this.format1Loader = new Format1Loader()
      {
         @Override
         public void load(FontDataReader reader)
         {
            ClassDefBase table = ClassDefTable2.this;
            int startGlyph = reader.readUInt16();
            int glyphCount = reader.readUInt16() & 65535;
            
            // Glyph ids wrap at 16 bits; e.g. start glyph 10 with three values assigns glyphs 10,
            // 11 and 12.
            for (int i = 0; i < glyphCount; i++)
            {
               int classValue = reader.readUInt16() & 65535;
               table.assignClass(
                  new LookupSubtable(
                     ((startGlyph & 65535) + i & 65535 & 65535)),
                  classValue);
            }
         }
         
         @Override
         public String getText()
         {
            return "Aspose.Fonts.TTF.Advanced_Typographic_Tables.TTFClassDefTable.LoadFormat1(Aspose.Fonts.TTF.Internals.Parsing.TTFFileReader)";
         }
      };
      this.format2Loader = new Format2Loader()
      {
         @Override
         public void load(FontDataReader reader)
         {
            ClassDefBase table = ClassDefTable2.this;
            int rangeCount = reader.readUInt16() & 65535;
            
            for (int i = 0; i < rangeCount; i++)
            {
               int startGlyphId = reader.readUInt16() & 65535;
               int endGlyphId = reader.readUInt16() & 65535;
               int classValue = reader.readUInt16() & 65535;
               
               // assign a class id for all the glyphs specified between the start and end IDs.
               for (int j = startGlyphId;j < endGlyphId + 1;j++)
               {
                  // Both ends are inclusive: a record 5..7 with class 2 assigns glyphs 5, 6 and 7,
                  // and a record whose end is below its start assigns nothing.
                  table.assignClass(new LookupSubtable(j), classValue);
               }
            }
         }
         
         @Override
         public String getText()
         {
            return "Aspose.Fonts.TTF.Advanced_Typographic_Tables.TTFClassDefTable.LoadFormat2(Aspose.Fonts.TTF.Internals.Parsing.TTFFileReader)";
         }
      };
   }
   
   public final int getClassValue(IdentityKey glyphId)
   {
      int classValue = -1;
      
      try
      {
         // The map's get throws KeyNotFoundException for an absent glyph, which is caught so that
         // -1 reaches the return.
         classValue = ((Integer) classMap.get(glyphId)).intValue();
      }
      catch (KeyNotFoundException e)
      {
      }
      
      // set the value to zero if the given glyph ID is not found in the map.
      return (classValue == -1) ? 0 : classValue;
   }
   
}
