/*
 * Builds one single-substitution subtable for each child of the lookup table, in child order. It
 * throws as soon as a child is not a ClassSequenceTable.
 */
package font.opentype.layout;

import app.text.StringUtils;
import app.registry.ObjectConverter;
import com.aspose.slides.internal.fonts.GlyphInvalidException;

public class LookupSubtableBuilder extends ContextualLookup
{
	public LookupSubtableBuilder(TableRecordReader factory, int dataStart)
	{
		super(factory, dataStart);
	}

	@Override
	public void initialize()
	{
		// The array is sized to the child count, so subtables[i] always wraps child i.
		subtables = new BlockFilter[lookupTable.children.size];

		for (int i = 0; i < lookupTable.children.size; i++)
		{
			final ClassSequenceTable sst = ObjectConverter.castOrNull(lookupTable.children.getAt(i), ClassSequenceTable.class);
			if (sst != null)
			{
				subtables[i] = new SingleSubstitution(sst, lookupTable);
			}
			else
			{
				throw new GlyphInvalidException(StringUtils.format("Incorrect table passed for lookup {0}", lookupTable.format));
			}
		}
	}
}
