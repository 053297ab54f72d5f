/*
 * Reads a context lookup subtable that classifies glyphs through class definitions. It reads four
 * 16-bit offsets and a rule-set offset list, then loads the coverage, class-definition and
 * rule-set tables, each placed relative to this table's start. Backtrack and lookahead class
 * definitions stay null when their offset is zero.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;

public class ClassDefinitionTable extends SizedTableEntry
{
	public ClassDefinitionTable(long offset, int length)
	{
		super(offset, length);
	}

	public CoverageTable2 coverage;
	public ClassDefTable2 backtrackClassDef = null;
	public ClassDefTable2 inputClassDef;
	public ClassDefTable2 lookaheadClassDef = null;

	public ResizableArray<CompositeGlyph> ruleSets = new ResizableArray<CompositeGlyph>();

	@Override
	public void readBody(FontDataReader reader)
	{
		long formatPos = reader.getPosition();
		// The format field takes the first two bytes, so reading resumes at offset + 2; the seek
		// runs only when the reader is somewhere else.
		if (formatPos != (((offset & 0xFFFFFFFFL) + 2) & 0xFFFFFFFFL))
		{
			reader.seek(((offset & 0xFFFFFFFFL) + 2) & 0xFFFFFFFFL);
		}
        
		int coverageOffset              = reader.readUInt16() & 0xFFFF;
		int backtrackClassDefOffset     = reader.readUInt16() & 0xFFFF;
		int inputClassDefOffset         = reader.readUInt16() & 0xFFFF;
		int lookaheadClassDefOffset     = reader.readUInt16() & 0xFFFF;

		ResizableArray<?> ruleSetOffsets = Table2.readIntList(reader);
		coverage = Table2.load(new CoverageTable2((offset & 0xFFFFFFFFL), coverageOffset), reader);

        if(backtrackClassDefOffset != 0)
		{
            backtrackClassDef = Table2.load(new ClassDefTable2((offset & 0xFFFFFFFFL), backtrackClassDefOffset), reader);
        }

        inputClassDef = Table2.load(new ClassDefTable2((offset & 0xFFFFFFFFL), inputClassDefOffset), reader);

        if (lookaheadClassDefOffset != 0)
		{
			lookaheadClassDef = Table2.load(new ClassDefTable2((offset & 0xFFFFFFFFL), lookaheadClassDefOffset), reader);
        }

		for (int i = 0; i < ruleSetOffsets.size; i++)
		{
			int offset = ((Integer)ruleSetOffsets.getAt(i)).intValue() & 0xFFFF;

			// A zero offset appends null instead of being skipped, so each loaded rule set keeps
			// the same position it had in the offset list.
			if (offset == 0)
			{
				ruleSets.appendItem(null);
			}
			else
			{
				CompositeGlyph ruleSetsTable = new CompositeGlyph((this.offset & 0xFFFFFFFFL) + offset & 0xFFFFFFFFL);

				ruleSets.appendItem(Table2.load(ruleSetsTable, reader));
			}
		}
	}
}
