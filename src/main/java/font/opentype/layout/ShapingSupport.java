package font.opentype.layout;

import app.registry.ObjectConverter;

/**
 * Appends shaped characters to a GlyphState, with the mask taken from a feature offset.
 */
public final class ShapingSupport
{
	private ShapingSupport()
	{
	}

	public static void appendAt(long mask, int conversion, GlyphState state, char ch, int index)
	{
		state.appendEntry(ch, index, ObjectConverter.toUInt64(mask, conversion));
	}

	/** Appends ch at index and returns the index that follows: from plus step. */
	public static int appendAndAdvance(long mask, int conversion, GlyphState state, char ch, int index, int from, int step)
	{
		appendAt(mask, conversion, state, ch, index);
		return from + step;
	}
}
