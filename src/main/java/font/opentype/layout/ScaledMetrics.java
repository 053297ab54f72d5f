/*
 * Metrics taken from the renderer's default face. The scale is fontBBox.yMin and the matrix is
 * fontMatrix or the default. Zero widths fall back to the glyph's offsetX, and unitsPerEm is
 * derived once from the matrix's A value.
 */
package font.opentype.layout;

import app.registry.ObjectConverter;

public class ScaledMetrics extends GlyphMetrics
{
	public volatile long cachedValue;

	public Object lock = new Object();

	public ScaledMetrics(GlyphRenderer source)
	{

		this.source = source;
	}

	public GlyphRenderer source;

	@Override
	public double getScale()
	{
		return source.defaultFace.uniform.fontBBox.yMin;
	}

	@Override
	public int glyphKey(IdentityKey locKey)
	{
		LookupSubtable gmCtx = ObjectConverter.castOrNull(locKey, LookupSubtable.class);
		if (gmCtx != null)
		{
			return gmCtx.value;
		}
		else
		{
			return locKey.hashCode();
		}
	}

	@Override
	public Matrix2D getMatrix()
	{
		Matrix2D fontMatrix = source.defaultFace.uniform.fontMatrix;
		if (fontMatrix != null)
		{
			return fontMatrix;
		}

		return FontMatrixState.defaultMatrix;
	};

	@Override
	public double getWidth(IdentityKey locKey)
	{
		double width = super.getWidth(locKey);

		// Only a zero width from the base triggers a glyph lookup; if there is no glyph the width
		// stays 0.
		if (width == 0)
		{
			GlyphData glyph = source.getGlyph(locKey);
			width = glyph != null ? glyph.offsetX : 0;
		}

		return width;
	}

	@Override
	public long getUnitsPerEm()
	{
		// 0 means not yet computed. The field is volatile for this double-checked read, and a
		// result of 0 is recomputed on every call.
		if (cachedValue == 0)
		{
			synchronized (lock)
			{
				if (cachedValue == 0)
				{
					Matrix2D fontMatrix = source.defaultFace.uniform.fontMatrix;
					// Units per em is the reciprocal of the x scale, so A = 0.001 gives 1000.
					double val = 1 / (fontMatrix != null ? fontMatrix : FontMatrixState.defaultMatrix)
							.getA();
					cachedValue = ObjectConverter.toUInt32(val, 14);
				}
			}
		}
		return cachedValue;
	};
}
