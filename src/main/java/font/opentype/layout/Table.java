/*
 * Abstract base for layout tables that carry an offset, format, count and child entries, with
 * subclasses supplying collect. load reads a table's body only when the low 32 bits of its offset
 * are nonzero; otherwise it throws.
 */
package font.opentype.layout;

import com.aspose.slides.internal.fonts.FontTableFormatException;
import app.collections2.ResizableArray;

public abstract class Table {
   public ResizableArray<SizedTableEntry> children = new ResizableArray<>();
   public long offset;
   public int format;
   public PackedFlags reader;
   public int count;

   public abstract void collect(ResizableArray<Integer> glyphIds, FontDataReader reader);

   public static <T extends SizedTableEntry> T load(T table, FontDataReader reader) {
      if ((table.offset & 4294967295L) == 0L) {
         throw new FontTableFormatException("Trying to load table with zero offset");
      } else {
         table.readBody(reader);
         return table;
      }
   }

}
