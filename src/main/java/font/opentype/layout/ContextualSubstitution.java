/*
 * Applies a class-based contextual substitution at one cursor position. The glyph there must be
 * covered, and its input class picks a rule set. The first rule whose input, backtrack and
 * lookahead class sequences all match has its nested lookups run over the matched glyphs. The
 * position travels in index[0] and is advanced in place, so the caller sees how far matching
 * consumed.
 */
package font.opentype.layout;

// Context substitution rule matched by glyph classes, with backtrack and lookahead classes.
public class ContextualSubstitution implements BlockFilter {

    public ClassDefinitionTable font;
    public Table lookupList;
    public LookupFactory ruleSet;
    public int lookupIndex;

    public ContextualSubstitution(ClassDefinitionTable font, Table lookupList, int lookupIndex, LookupFactory ruleSet) {
        this.font = font;
        this.lookupList = lookupList;
        this.ruleSet = ruleSet;
        this.lookupIndex = lookupIndex;
    }

    /**
     * Returns true as soon as a rule matches, even if none of its nested lookups changes anything.
     * Returns false when the glyph is not covered, its class has no rule set, or no rule matches.
     */
    @Override
    public final boolean accept(TextCursor input, int[] index) {
        if (font.coverage.indexOf(input.entryAt(index[0]).font) == (-1))
            return false;
        int classId = font.inputClassDef.getClassValue(input.entryAt(index[0]).font);
        int position = index[0];
        HintMapTable rule = null;
        CompositeGlyph rules = font.ruleSets.get(classId);
        if (rules != null) {
            for (HintMapTable glyphRule : rules.components.toArray(new HintMapTable[0])) {
                // Backtrack is checked with the direction flag false, so it is matched walking
                // backwards from the position, while input and lookahead walk forwards. Rules are
                // tried in stored order and the first full match wins.
                if (GlyphSequences.matchesContext(input, position, LayoutArrays.toIntArray(glyphRule.offsetList), font.inputClassDef, true) && GlyphSequences.matchesContext(input, position, LayoutArrays.toIntArray(glyphRule.primaryIndex), font.backtrackClassDef, false) && GlyphSequences.matchesContext(input, position, LayoutArrays.toIntArray(glyphRule.secondaryIndex), font.lookaheadClassDef, true)) {
                    rule = glyphRule;
                    break;
                }
            }
        }
        if (rule == null)
            return false;
        for (int i = 0; i < rule.getEntryCount() && index[0] < input.end; ) {
            // Glyphs that the lookup flags mark as skipped move the cursor forward without using
            // up a rule entry.
            if (GlyphSequences.isGlyphSkipped(input.entryAt(index[0]).font, lookupList.reader.value, input.reader.tables.mathTable)) {
                ++index[0];
                if (index[0] == input.end)
                    break;
                continue;
            }
            int start = index[0];
            ContextualLookup entry = ruleSet.getLookup(lookupIndex, rule.pairList.get(i).second & 0xFFFF);
            // The nested lookup may only act within getEntryCount() glyphs of the current
            // position. When it fails, the cursor and the entry counter each step past one glyph.
            if (!entry.applyRange(input, index, index[0] + rule.getEntryCount())) {
                ++(index[0]);
                ++i;
                continue;
            }
            // On success the entry counter advances by the number of glyphs consumed; for example,
            // a lookup that moves index[0] from 4 to 6 adds 2 to i.
            i += index[0] - start;
        }
        return true;
    }
}
