/*
 * Resolves a table source for each glyph id. Ids already in glyphMap return the cached source. On
 * a miss, an id present in variantMap gets a new ByteArrayTableSource with null data, which is
 * cached and returned. Any other id gives null.
 */
package font.opentype.layout;

import app.collections2.LookupMap;

public class GlyphSource2 extends GlyphContext
{
	public TableSource defaultGlyph;

	public LookupMap<Integer, TableSource> glyphMap;

	public LookupMap<Integer, GlyphSetMap.VariantBase> variantMap;

	@Override
	public TableSource getTableFor(int id)
	{
		TableSource glyph;
		TableSource glyphVal = null;
		{
			TableSource[] tableVal = new TableSource[1];
			tableVal[0] = null;
			// tryGet fills tableVal, and the negation makes table true on a miss.
			boolean table = !glyphMap.tryGet(id, tableVal);
			TableSource found = tableVal[0];
			if (table)
			{
				if (variantMap.containsKey(id))
				{
					// Each stored value must be a Variant, or the cast throws ClassCastException;
					// a key mapped to null throws NullPointerException.
					GlyphSetMap.Variant variant = (GlyphSetMap.Variant) variantMap.get(id);
					if (variant == null)
					{
						throw new NullPointerException();
					}
					glyph = new ByteArrayTableSource(null);

					// Caching means later calls for this id return the same instance.
					glyphMap.put(id, glyph);
					glyphVal = glyph;
				}
			}
			else
			{
				glyphVal = found;
			}
		}

		return glyphVal;
	};

	@Override
	public TableSource getTable()
	{
		return defaultGlyph;
	};

	protected GlyphSource2()
	{

		super(null, null, null);
	}
}
