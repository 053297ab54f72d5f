package app.chart2;

import app.drawing3.FloatSize;

/**
 * The size of a presentation's slides in points (720 x 540, on-screen show 4:3, until set) and the
 * paper type (0 on-screen show 4:3, 1 letter, 2 A4, 3 35mm slides, 4 overhead, 5 banner, 6 custom,
 * 7 ledger ...).
 */
public class SlideSize
{
	public float width = 720.0F;
	public float height = 540.0F;
	public int type;

	public FloatSize getSize()
	{
		return new FloatSize(this.width, this.height);
	}

	/** getSize, under the name the shape renderer uses for the slide canvas. */
	public FloatSize getCanvasSize()
	{
		return getSize();
	}

	/** Sets the size in points and the paper type. */
	public void setDimensions(float width, float height, int type)
	{
		this.width = width;
		this.height = height;
		this.type = type;
	}
}
