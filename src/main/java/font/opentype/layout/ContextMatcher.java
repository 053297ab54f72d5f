/*
 * Applies a ligature-style substitution at the cursor position indices[0]. The glyph there picks a
 * set through the coverage table, and the first entry in that set whose components follow that
 * glyph replaces the whole run with one record. cursor.reversed sets the direction, so in reversed
 * text the components are matched at lower indices. A miss returns false and leaves the entries
 * untouched.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;

public class ContextMatcher implements BlockFilter {
   public ClassDefTable lookupData;

   public ContextMatcher(ClassDefTable lookupData, Table table) {
      this.lookupData = lookupData;
   }

   @Override
   public final boolean accept(TextCursor cursor, int[] indices) {
      int setIndex = this.lookupData.coverageTable.indexOf(cursor.entryAt(indices[0]).font);
      if (setIndex == -1) {
         return false;
      }

      int start = indices[0];
      GlyphRefTable set = this.lookupData.records.getAt(setIndex);
      boolean reversed = cursor.reversed;
      IndexTable[] ligatures = set.entries.toArray(new IndexTable[0]);
      IndexTable match = null;

      // Find the first ligature whose components follow the current glyph in reading order
      for(int i = 0; i < ligatures.length; ++i) {
         IndexTable candidate = ligatures[i];
         int[] components = LayoutArrays.toIntArray(candidate.values);
         boolean forward = !reversed;
         boolean matched = false;
         if (GlyphSequences.fitsInRange(cursor, start, components, forward)) {
            matched = true;

            for(int j = 0; j < components.length; ++j) {
               ResizableArray<TableRecord2> entries = cursor.entries;
               int position = forward ? start + 1 + j : start - 1 - j;
               IdentityKey glyph = entries.getAt(position).font;
               LookupSubtable expected = new LookupSubtable(components[j] & 0xffff);
               if (glyph == null || !glyph.equals(expected)) {
                  matched = false;
                  break;
               }
            }
         }

         if (matched) {
            match = candidate;
            break;
         }
      }

      if (match == null) {
         return false;
      }

      ResizableArray<TableRecord2> entries = cursor.entries;
      entries.setAt(indices[0], new TableRecord2(match.index));
      // For example, with match.count 3 at indices[0] 5, going forward removes the two entries at
      // 6 and 7. Reversed, it removes entries 3 and 4, so the new record moves to index 3.
      entries.removeRange(cursor.reversed ? indices[0] - ((match.count & 0xffff) - 1) : indices[0] + 1, (match.count & 0xffff) - 1);
      cursor.step(indices);
      return true;
   }
}
