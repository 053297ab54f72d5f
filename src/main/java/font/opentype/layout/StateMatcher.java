/*
 * Filter that accepts the entry at the given position only when its font is covered by the state
 * record and the record's flags are nonzero. It then adds the record's value record to the entry's
 * cached placement and advance and moves position forward by one; on rejection position stays
 * unchanged.
 */
package font.opentype.layout;

import app.registry.ObjectConverter;

public class StateMatcher implements BlockFilter
{
	public StateMatcher(TableRecord state, Table sourceTable)
	{
		this.state = state;
	}

	public TableRecord state;

	@Override
	public final boolean accept(TextCursor cursor, int[] position)
	{
		if (!this.state.coverage.contains(cursor.entryAt(position[0]).font))
			return false;

		if (ObjectConverter.toUInt16(Integer.valueOf(this.state.flags), 8) == 0)
			return false;

		accumulateFrame(this.state.classDef, cursor.entryAt(position[0]));

		position[0]++;
		return true;
	}

	/**
	 * Adds the value record's placement (value1, value2) and advance (value3, value4) to the entry.
	 */
	private static void accumulateFrame(ValueRecord value, TableRecord2 entry)
	{
		entry.cache.value1 += value.xPlacement;
		entry.cache.value2 += value.yPlacement;
		entry.cache.value3 += value.xAdvance;
		entry.cache.value4 += value.yAdvance;
	}
};
