package font.opentype.layout;

import app.registry.ObjectConverter;
import app.office.util.CodecUtils;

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
		// A glyph outside the coverage, or zero flags, rejects without moving the position.
		if (!this.state.coverage.contains(cursor.entryAt(position[0]).font))
			return false;

		if (ObjectConverter.toUInt16(Integer.valueOf(this.state.flags), 8) == 0)
			return false;

		CodecUtils.accumulateFrame(this.state.classDef, cursor.entryAt(position[0]).font, cursor);

		// Only an accepted entry advances the position, by one.
		position[0]++;
		return true;
	}
};
