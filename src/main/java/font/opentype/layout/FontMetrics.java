/*
 * Supplies glyph metrics from the tables in context. Kerning comes from this object's own pairs,
 * or else from the metrics loaded by gposTable. Widths of glyph-id keys come from the records of
 * gaspTable, or else from advanceWidthMax. The transform scales by 1/unitsPerEm and is built
 * lazily.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;

public class FontMetrics extends GlyphMetrics
{

	/**
	 * Guards the one-time creation of cachedMatrix.
	 */
	public Object lock = new Object();

	public Matrix2D cachedMatrix;

	public FontTables2 context;

	public FontMetrics(FontTables2 context)
	{
		this.context = context;
		// With a null context the constructor does nothing, but the other methods read context
		// fields directly.
		if (context != null)
		{
			CharMapTable source = context.os2Table;
			if (source != null)
			{
				source.ensureLoaded();
				// The name string for ids 3 and 1 selects the lookup entries; if that key is
				// absent the lookup list is empty.
				String name = source.getNameString(3, 1);
				LookupBase[] lookups;
				if (!source.lookupsByKey.containsKey(name))
				{
					lookups = new LookupBase[0];
				}
				else
				{
					CharMapTable.LookupEntry[] entries = source.lookupsByKey.get(name)
							.toArray(new CharMapTable.LookupEntry[0]);
					ResizableArray<LookupBase> lookupList = new ResizableArray<LookupBase>();

					for (CharMapTable.LookupEntry entry : entries)
					{
						lookupList.appendItem(entry.lookup);
					}
					lookups = lookupList.toArray(new LookupBase[0]);
				}

				if (lookups != null && lookups.length > 0)
				{
					LookupBase filter = lookups[0];
				}
			}
		}
	}

	@Override
	public double getScale()
	{
		HorizontalHeaderTable ctxVal = context.kerningTable;

		// The descender of kerningTable serves as the scale, and it is 0.0 when that table is
		// missing.
		return ctxVal != null ? ctxVal.descender : 0.0;
	};

	@Override
	public double getKerning(IdentityKey leftContext, IdentityKey subsequent)
	{
		// This object's own pairs take precedence. Only when it has none does it load gposTable
		// and use its metrics; if neither has pairs the result is 0.
		if (this.kerningMap.size() > 0)
		{
			return super.getKerning(leftContext, subsequent);
		}
		else
		{
			HmtxTable gposVal = context.gposTable;
			if (gposVal != null)
			{
				gposVal.ensureLoaded();
				if (gposVal.metrics.kerningMap.size() > 0)
				{
					HmtxTable ctxVal = context.gposTable;
					ctxVal.ensureLoaded();
					return ctxVal.metrics.getKerning(leftContext, subsequent);
				}
			}
		}
		return 0;
	}

	@Override
	public double getWidth(IdentityKey locKey)
	{
		// Only LookupSubtable keys, which carry a glyph id, are resolved from the tables. Any
		// other key uses the base behaviour.
		LookupSubtable gmCtx = ObjectConverter.castOrNull(locKey, LookupSubtable.class);
		if (gmCtx != null)
		{
			double width = 0;
			GlyphMetricsTable gaspVal = context.gaspTable;
			if (gaspVal != null)
			{
				gaspVal.ensureLoaded();
				// A single record applies its advance to every glyph id, whatever value it has.
				if (gaspVal.records.entries.size == 1)
				{
					GlyphMetricsTable ctxVal = context.gaspTable;
					ctxVal.ensureLoaded();
					// Masking with 0xFFFF reads the advance as unsigned 16-bit, so a value with
					// the high bit set stays positive.
					return ctxVal.records.getEntry(0).advanceWidth & 0xFFFF;
				}
			}

			gaspVal = context.gaspTable;
			if (gaspVal != null)
			{
				int glyphId = gmCtx.value;
				gaspVal.ensureLoaded();
				// An id inside the record range gets its own advance. With 3 records, id 5 falls
				// through to advanceWidthMax, or to 0 when kerningTable is missing.
				if (glyphId <= gaspVal.records.entries.size - 1)
				{
					GlyphMetricsTable ctxVal = context.gaspTable;
					ctxVal.ensureLoaded();
					return ctxVal.records.getEntry(gmCtx.value).advanceWidth & 0xFFFF;
				}
			}

			HorizontalHeaderTable vhma = context.kerningTable;
			if (vhma != null)
			{
				width = vhma.advanceWidthMax & 0xFFFF;
			}

			return width;
		}
		else
			return super.getWidth(locKey);
	}

	@Override
	public int glyphKey(IdentityKey locKey)
	{
		LookupSubtable gmCtx = ObjectConverter.castOrNull(locKey, LookupSubtable.class);
		if (gmCtx != null)
		{
			// LookupSubtable keys map to their glyph id; other keys map to their hash code.
			return gmCtx.value;
		}
		else
		{
			return locKey.hashCode();
		}
	}

	@Override
	public long getUnitsPerEm()
	{
		ShapeContext2 headVal = context.horizontalMetrics;
		// Without horizontalMetrics the code falls back to 1000 units per em.
		if (headVal == null)
			return 1000;
		else
			return headVal.unitsPerEm;
	}

	@Override
	public Matrix2D getMatrix()
	{
		// Double-checked creation under lock, so the matrix is built only once.
		if (cachedMatrix == null)
		{
			synchronized (lock)
			{
				if (cachedMatrix == null)
				{
					// Scales both axes by 1/unitsPerEm with no translation; 2048 gives about
					// 0.000488. The mask reads the value as unsigned 32-bit, and a value of 0
					// would give Infinity.
					cachedMatrix = new Matrix2D(new double[] { 1.0 / (getUnitsPerEm() & 0xFFFFFFFFL),
							0.0, 0.0, 1.0 / (getUnitsPerEm() & 0xFFFFFFFFL), 0.0, 0.0 });
				}
			}
		}
		return cachedMatrix;
	};
}
