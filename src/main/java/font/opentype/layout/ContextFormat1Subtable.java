package font.opentype.layout;

public class ContextFormat1Subtable extends SizedTableEntry {
   public ContextFormat1Subtable(long offset, int index) {
      super(offset, index);
   }

   /**
    * This only positions the reader after the format field; no other fields are read.
    */
   @Override
   public void readBody(FontDataReader reader) {
      long start;
      // Skip past the format field if the reader is not already there
      if (reader.position() != ((start = this.offset & 4294967295L) + 2L & 4294967295L)) {
         start = this.offset & 4294967295L;
         reader.seek(start + 2L & 4294967295L);
      }
   }
}
