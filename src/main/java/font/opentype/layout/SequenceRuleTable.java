/*
 * Abstract base for rule tables. Its static helper rejects any sequence index that is not below
 * the input glyph count.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;
import com.aspose.slides.internal.fonts.GlyphInvalidException;
import app.text.StringUtils;

public abstract class SequenceRuleTable extends Table2
{
	public static void checkSequenceIndices(ResizableArray<IntPair> tsp, int length)
	{
		final ResizableArray.ListEnumerator<IntPair> en = tsp.iterator();
		try
		{
			while (en.hasNext())
			{
				// Each pair's first value is read as unsigned 16-bit and must be below length.
				// With 3 input glyphs, index 3 throws. A length of 0 rejects every index.
				if ((en.next().first & 0xFFFF) > length - 1)
					throw new GlyphInvalidException(StringUtils.concatStrings("Incorrect sequence index in rule table",
						" exceeds input glyph count"));
			}
		}
		finally
		{
			if (ObjectConverter.isIteratorOf(en, Callback.class))
			{
				en.dispose();
			}
		}
	}

	public SequenceRuleTable()
	{
		super(0L);
	}

}
