/*
 * Holds an image's placement, pixel size and resolution; if dpiX or dpiY is zero, the constructor
 * sets both to 96 and sets usedDefaultDpi, and create places the frame at the origin.
 */
package f.g.b.yf0.tiff;

public class ImageFrame
{
	public final int	left;
	public final int	top;
	public final int	width;
	public final int	height;

	public double		dpiX;
	public double		dpiY;
	public boolean		usedDefaultDpi;

	public ImageFrame(int left, int top, int width, int height, double dpiX, double dpiY)
	{
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		this.dpiX = dpiX;
		this.dpiY = dpiY;

		if (dpiX == 0 || dpiY == 0)
		{
			usedDefaultDpi = true;
			this.dpiX = 96;
			this.dpiY = 96;
		}
	}

	public static ImageFrame create(int width, int height, double dpiX, double dpiY)
	{
		return new ImageFrame(0, 0, width, height, dpiX, dpiY);
	}
}
