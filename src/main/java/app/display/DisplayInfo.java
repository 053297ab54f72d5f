package app.display;

import f.g.b.yf0.render2.DefaultResolution;

/**
 * Resolution of the display that images are rasterised for: the renderer's assumed screen DPI.
 */
public final class DisplayInfo
{
	private DisplayInfo()
	{
	}

	public static float getDpiX()
	{
		return DefaultResolution.getDpi();
	}

	public static float getDpiY()
	{
		return DefaultResolution.getDpi();
	}

	/** Display pixels per point (1/72 inch). */
	public static float getScaleFactor()
	{
		return getDpiX() / 72.0F;
	}
}
