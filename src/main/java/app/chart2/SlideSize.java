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

	/**
	 * The standard size in points (width, height) of the paper types that have one: on-screen 4:3,
	 * letter and overhead 720 x 540, A4 780 x 540, 35mm slides 810 x 540, banner 576 x 72,
	 * on-screen 16:9 720 x 405, 16:10 720 x 450, widescreen (16) 960 x 540; null for custom (6) and
	 * the types not listed here.
	 */
	public static float[] standardSize(int type)
	{
		switch (type)
		{
			case 0:
			case 1:
			case 4:
				return new float[] { 720.0F, 540.0F };
			case 2:
				return new float[] { 780.0F, 540.0F };
			case 3:
				return new float[] { 810.0F, 540.0F };
			case 5:
				return new float[] { 576.0F, 72.0F };
			case 14:
				return new float[] { 720.0F, 405.0F };
			case 15:
				return new float[] { 720.0F, 450.0F };
			case 16:
				return new float[] { 960.0F, 540.0F };
			default:
				return null;
		}
	}

	/**
	 * Whether the paper type fits the current size: a type without a standard size fits any size,
	 * one with a standard size fits when width and height are that size in either orientation.
	 */
	public boolean isValidOrientation(int type)
	{
		float[] standard = standardSize(type);
		if (standard == null)
			return true;
		return (this.width == standard[0] && this.height == standard[1]) || (this.width == standard[1] && this.height == standard[0]);
	}

	/**
	 * Sets the paper type; when the current size does not fit it (an unset NaN size included), the
	 * type's standard size is taken. The scale mode (0: the content is not scaled) changes nothing
	 * else here, since the size holds no content.
	 */
	public void setOrientation(int type, int scale)
	{
		float[] standard = standardSize(type);
		if (standard != null && !isValidOrientation(type))
		{
			this.width = standard[0];
			this.height = standard[1];
		}
		this.type = type;
	}
}
