/*
 * Applies a class-based contextual substitution at one cursor position. The glyph must be in the
 * coverage, its class picks a rule set, and the first rule whose class sequence matches the text
 * at that position is used. Each lookup record of that rule then runs a nested lookup from the
 * lookup factory at this subtable's level, starting at the record's offset into the match. index
 * is an in/out cell: on success it is left at the last glyph of the matched input and true is
 * returned; otherwise it stays unchanged and false is returned.
 */
package font.opentype.layout;

import com.aspose.slides.internal.fonts.FontTableFormatException;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.text.SystemArray;

public class ContextSubstFormat2 implements BlockFilter {
   public GlyphArrayTable classDef;
   public LookupFactory lookupFactory;
   public int level;

   @Override
   public final boolean accept(TextCursor cursor, int[] index) {
      if (this.classDef.coverage.contains(cursor.entryAt(index[0]).font)) {
         ClassDefTable3 sequenceEntry;
         {
            int inputClass = this.classDef.classDef.getClassValue(cursor.entryAt(index[0]).font);
            {
               int oldPosition = index[0];

               boolean anyMatch = false;
               // The rule set is looked up by the glyph's class in the class definition; a null set
               // means no match.
               IndexedSubtables<ClassDefTable3> ruleset = this.classDef.subtables.getAt(inputClass);

               sequenceEntry = null;
               {
                  if (ruleset != null) {
                     // Rules are tried in stored order and the loop stops at the first match, so
                     // an earlier rule shadows any later rule that would also match.
                     for (ClassDefTable3 candidate : ruleset.rules
                             .toArray(
                                     (ClassDefTable3[]) SystemArray.getUnderlying(
                                     SystemArray.createArray(ObjectConverter.typeOf(ruleset.ruleTableType),
                                             ruleset.rules.size)))) {
                        if (GlyphSequences.matchesContext(cursor, oldPosition,
                                LayoutArrays.toIntArray(candidate.classes), this.classDef.classDef, true)) {
                           sequenceEntry = candidate;
                           break;
                        }
                     }
                  }
               }

               if (sequenceEntry != null) {
                  int ent = 0;
                  while (ent < sequenceEntry.ranges.size) {
                     // first is the record's sequence index relative to the match start, and
                     // second is the lookup index; for example, start 5 and sequence index 2 give
                     // position 7. A position equal to entries.size passes the check, and only
                     // larger ones throw.
                     int position = index[0] + (sequenceEntry.rangeAt(ent).first & '\uffff');
                     if (position > cursor.entries.size) {
                        throw new FontTableFormatException(
                                StringUtils.format("Incorrect sequence index in Lookup record #{0} in lookup {1}",
                                        new Object[]{ent, "Context substitution Format2"}));
                     }

                     // The nested lookup gets a fresh one-element array, so any position it writes
                     // back is not read here. Its range ends at the match start plus the rule's
                     // count.
                     int[] inoutPosition = new int[]{position};
                     this.lookupFactory.getLookup(this.level, sequenceEntry.rangeAt(ent).second & '\uffff')
                             .applyRange(cursor, inoutPosition, index[0] + sequenceEntry.count);
                     ++ent;
                  }

                  // Moves index to the last matched glyph: a match that starts at 5 with count 3
                  // leaves index[0] at 7.
                  oldPosition += sequenceEntry.count - 1;
                  anyMatch = true;
               }

               if (anyMatch) {
                  index[0] = oldPosition;
                  return true;
               } else {
                  return false;
               }
            }
         }
      } else {
         return false;
      }
   }

   public ContextSubstFormat2(GlyphArrayTable classDef, Table coverage, int level,
                              LookupFactory lookupFactory) {
      this.classDef = classDef;
      this.lookupFactory = lookupFactory;
      this.level = level;
   }
}
