/*
 * Builds one BlockFilter per child subtable of the lookup, at matching indexes. Format 2 children
 * must be TaggedEntry and become ContextualSubstitution filters that share the lookup index and
 * factory. Format 3 children must be ChainContextFormat3Subtable and get a NullFilter. Any other
 * format throws.
 */
package font.opentype.layout;

import com.aspose.slides.internal.fonts.FontTableFormatException;
import com.aspose.slides.internal.fonts.FontTableException;
import app.registry.ObjectConverter;
import app.text.StringUtils;

public class SubstitutionLookupBuilder extends ContextualLookup
{
	public LookupFactory context;

	public SubstitutionLookupBuilder(TableRecordReader table, int lookupIndex, LookupFactory context)
	{
		super(table, lookupIndex);
		this.context = context;
	}
	
	@Override
	public void initialize()
	{
		subtables = new BlockFilter[lookupTable.children.size];

		for (int i = 0; i < lookupTable.children.size; i++)
		{
			switch (lookupTable.children.getAt(i).index)
			{
				case 2:
                    TaggedEntry rtable = ObjectConverter.castOrNull(lookupTable.children.getAt(i), TaggedEntry.class);
					// A child whose index says format 2 but whose object is another type raises
					// FontTableFormatException naming the lookup format, not a ClassCastException.
					if (rtable == null)
					{
						throw new FontTableFormatException(StringUtils.format("Incorrect table passed for lookup {0}", Integer.valueOf(lookupTable.format)));
					}

					subtables[i] = new ContextualSubstitution(rtable, lookupTable, lookupIndex, context);
					
					break;
				case 3:
					ChainContextFormat3Subtable etable = ObjectConverter.castOrNull(lookupTable.children.getAt(i), ChainContextFormat3Subtable.class);
					if (etable == null)
					{
						throw new FontTableFormatException(StringUtils.format("Incorrect table passed for lookup {0}", Integer.valueOf(lookupTable.format)));
					}

					subtables[i] = new NullFilter();
					break;
				default:
					throw new FontTableException(StringUtils.format("Unsupported format {1} for lookup type: {0}",
						lookupTable.format, lookupTable.children.getAt(i).index));
			}
		}
	}
}
