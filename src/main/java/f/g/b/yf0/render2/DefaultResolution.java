package f.g.b.yf0.render2;

import app.graphics.brush.AffineMatrix;

/**
 * The screen resolution the renderer assumes, and conversion between graphics units: 0 world,
 * 1 display and 2 pixel (all device pixels here), 3 point, 4 inch, 5 document (1/300 inch),
 * 6 millimetre.
 */
public final class DefaultResolution
{
	public static final float DPI = 96.0F;

	private DefaultResolution()
	{
	}

	public static float getDpi()
	{
		return DPI;
	}

	public static float getDefault()
	{
		return DPI;
	}

	/** Units of the given kind in one inch. */
	private static double perInch(final int unit)
	{
		switch (unit)
		{
			case 0:
			case 1:
			case 2:
				return DPI;
			case 3:
				return 72.0;
			case 4:
				return 1.0;
			case 5:
				return 300.0;
			case 6:
				return 25.4;
			default:
				throw new IllegalArgumentException("Unknown graphics unit " + unit);
		}
	}

	public static double convertUnit(final int fromUnit, final int toUnit, final double value)
	{
		return fromUnit == toUnit ? value : value / perInch(fromUnit) * perInch(toUnit);
	}

	/** convertUnit */
	public static double toPixels(final int fromUnit, final int toUnit, final double value)
	{
		return convertUnit(fromUnit, toUnit, value);
	}

	/**
	 * A copy of transform followed by the page scaling of a graphics unit (0..6) and page scale,
	 * so world coordinates land on device pixels.
	 */
	public static AffineMatrix create(final AffineMatrix transform, final int unit, final float scale)
	{
		final AffineMatrix result = transform.copy();
		final float factor = (float) convertUnit(unit, 2, scale);
		result.scaleWithOrder(factor, factor, 1);
		return result;
	}
}
