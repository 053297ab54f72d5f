/*
 * Supplies lazily computed metrics for an OpenTypeFont: scale, units per em, transform matrix and
 * glyph widths. Each getter checks its cached public field, then rechecks it under a lock before
 * computing. metricsLock guards both metricsInfo and unitsPerEm, and widthsLock guards widths.
 * When fontProgram is a MetricFont, the getters use defaults (an empty Bounds, 1000 units, an
 * empty Matrix2D) and never read getFontData(). getWidth adds a fallback to the glyph's own
 * offsetX.
 */
package font.opentype.layout;

import app.registry.ObjectConverter;

public class CachedFontMetrics extends GlyphMetrics
{
	public OpenTypeFont fontProgram;
	public long unitsPerEm;

	@Override
	public double getScale()
	{
		// The sentinel is the most negative double, meaning "not yet computed". The scale is then
		// the yMin of the bounds, which are built once and shared.
		if (cachedScale == -1.7976931348623157E308)
		{
			if (metricsInfo == null)
			{
				synchronized (metricsLock)
				{
					if (metricsInfo == null)
					{
						// Non-MetricFont programs take the four bounding box values in order;
						// MetricFont gets default bounds.
						if (!ObjectConverter.isInstanceOfType(fontProgram, MetricFont.class))
							metricsInfo = new Bounds(
									fontProgram.getFontData().boundingBox.values[0],
									fontProgram.getFontData().boundingBox.values[1],
									fontProgram.getFontData().boundingBox.values[2],
									fontProgram.getFontData().boundingBox.values[3]);
						else
							metricsInfo = new Bounds();
					}
				}
			}
			cachedScale = metricsInfo.yMin;
		}
		return cachedScale;
	}

	@Override
	public int glyphKey(IdentityKey font)
	{
		int result;
		// GlyphName keys hash by their name string, so two distinct GlyphName objects with equal
		// names share width and kerning entries; other keys use their own hashCode.
		GlyphName glyph = ObjectConverter.castOrNull(font, GlyphName.class);
		if (glyph != null)
			result = glyph.name.hashCode();
		else
			result = font.hashCode();
		return result;
	}

	public Object metricsLock = new Object();

	@Override
	public long getUnitsPerEm()
	{
		// Zero means "not yet computed", so a computed value of zero is recomputed on every call.
		if (unitsPerEm == 0)
		{
			synchronized (metricsLock)
			{
				if (unitsPerEm == 0)
				{
					if (!ObjectConverter.isInstanceOfType(fontProgram, MetricFont.class))
						unitsPerEm = ObjectConverter.toUInt32(1 / fontProgram.getFontData().transform.values[0], 14);
					else
						unitsPerEm = 1000;
				}
			}
		}
		return unitsPerEm;
	}

	public Matrix2D widths;
	public Object widthsLock = new Object();

	@Override
	public Matrix2D getMatrix()
	{
		if (widths == null)
		{
			synchronized (widthsLock)
			{
				if (widths == null)
				{
					if (!ObjectConverter.isInstanceOfType(fontProgram, MetricFont.class))
						widths = new Matrix2D(fontProgram.getFontData().transform.values);
					else
						widths = new Matrix2D();
				}
			}
		}
		return widths;
	}

	public String fontName;
	public double defaultWidth;
	public double cachedScale = -1.7976931348623157E308;

	@Override
	public double getWidth(IdentityKey table)
	{
		double result = super.getWidth(table);

		// A zero from the width map means no stored width (or a stored zero). Only a
		// non-MetricFont then falls back to the glyph's offsetX, and a missing glyph gives 0.
		if (result == 0 && !ObjectConverter.isInstanceOfType(fontProgram, MetricFont.class))
		{
			GlyphData glyph = fontProgram.getGlyph(table);
			result = (glyph != null ? glyph.offsetX : 0);
		}
		return result;
	}

	public CachedFontMetrics(OpenTypeFont fontProgram)
	{
		this.fontProgram = fontProgram;
	}

	public Bounds metricsInfo;
}
