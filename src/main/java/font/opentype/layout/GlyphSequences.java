package font.opentype.layout;

/**
 * Matching of the glyph sequences that follow (or, reading backward, precede) a cursor position,
 * for the contextual and ligature lookups.
 */
public class GlyphSequences
{
	/**
	 * Whether the cursor holds as many glyphs as the sequence after start (before it when not
	 * forward).
	 */
	public static boolean fitsInRange(TextCursor cursor, int start, int[] sequence, boolean forward)
	{
		return forward ? start + sequence.length < cursor.entries.size : start - sequence.length >= 0;
	}

	/**
	 * Whether the glyphs after position (before it, nearest first, when not forward) have the
	 * classes of the sequence in classDef.
	 */
	public static boolean matchesContext(TextCursor cursor, int position, int[] classes, ClassDefTable2 classDef, boolean forward)
	{
		if (!fitsInRange(cursor, position, classes, forward))
			return false;

		for (int j = 0; j < classes.length; j++)
		{
			int at = forward ? position + 1 + j : position - 1 - j;
			if (classDef.getClassValue(cursor.entryAt(at).font) != classes[j])
				return false;
		}

		return true;
	}
	/**
	 * Whether a lookup with these flags passes over the glyph: IgnoreBaseGlyphs (2),
	 * IgnoreLigatures (4) and IgnoreMarks (8) by the GDEF glyph class, and marks of another
	 * attachment class than the high byte names. Without GDEF classes no glyph is skipped.
	 */
	public static boolean isGlyphSkipped(IdentityKey glyph, int lookupFlags, GdefTable gdef)
	{
		if (gdef == null || gdef.glyphClassDef == null)
			return false;

		int glyphClass = gdef.glyphClassDef.getClassValue(glyph);
		if (glyphClass == 1)
			return (lookupFlags & 2) != 0;
		if (glyphClass == 2)
			return (lookupFlags & 4) != 0;
		if (glyphClass != 3)
			return false;
		if ((lookupFlags & 8) != 0)
			return true;

		int markAttachType = (lookupFlags >> 8) & 0xff;
		return markAttachType != 0 && gdef.markAttachClassDef != null
				&& gdef.markAttachClassDef.getClassValue(glyph) != markAttachType;
	}
}
