/*
 * A lazily loaded table entry whose body step copies the table source from streamSource instead of
 * parsing, and sets the copy's offset to this entry's offset; the header step does nothing.
 */
package font.opentype.layout;

public class FontTableWriter extends LazyFontTable2
{
   public TableSource table;
   
   public FontTableWriter(GlyphContext holder, long tag, long offset,
      long length)
   {
      super(holder, tag, offset, length);
   }
   
   @Override
   public void readHeader(FontDataReader reader)
   {
   }
   
   @Override
   public void readBody(FontDataReader reader)
   {
      reader.seek(this.offset & 4294967295L);
      table = (TableSource)(streamSource.getTable().copy());
      table.offset = this.offset & 4294967295L;
   }
   
}
