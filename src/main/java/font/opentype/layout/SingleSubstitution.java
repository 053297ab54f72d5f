/*
 * Replaces one glyph in a TextCursor with a single substitute value from a ClassSequenceTable, and
 * advances the cursor only when that replacement happens.
 */
package font.opentype.layout;

public class SingleSubstitution implements BlockFilter {
   public final ClassSequenceTable context;

   /**
    * The coverage position of the entry at idx[0] picks a sequence, and that sequence must hold
    * exactly one value.
    */
   @Override
   public final boolean accept(TextCursor cursor, int[] idx) {
      int index = this.context.coverage.indexOf(cursor.entryAt(idx[0]).font);
      if (index == -1) {
         return false;
      } else {
         ValueSubtable str = this.context.sequences.size > index ? this.context.sequences.getAt(index) : null;
         if (str != null && str.coverage.count == 1) {
            cursor.entries.getAt(idx[0]).font = new LookupSubtable(str.coverage.getAt(0).intValue() & '\uffff');
            cursor.step(idx);
            return true;
         } else {
            return false;
         }
      }
   }

   public SingleSubstitution(ClassSequenceTable buffer, Table coverage) {
      this.context = buffer;
   }
}
