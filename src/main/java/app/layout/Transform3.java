/*
 * Holds rotation, scale, axis matrices, offsets and a primary and a secondary LayoutBox. The
 * secondary starts as a copy of the primary, and each getter creates a box if its field is null.
 */
package app.layout;

import app.codec2.Matrix2;

public final class Transform3
{

	public double rotation;

	public double scaleX;

	public double scaleY;

	public Matrix2 xMatrix;

	public Matrix2 yMatrix;

	public double offsetX;

	public double offsetY;

	public Transform3()
	{
		this(new LayoutBox());
	}

	public LayoutBox primary;

	public static boolean isVertical(CircularTime time)

	{
		double f = time.toMinutes();
		// Quarter-turn bands count as vertical: 90 gives true, 180 gives false and 300 gives true.
		return f >= 45D && f < 135D || f >= 225D && f < 315D;
	}

	public final LayoutBox getSecondary()
	{
		if (this.secondary == null)
		{
			this.secondary = new LayoutBox();
		}
		return this.secondary;
	}

	public final LayoutBox getPrimary()
	{
		if (this.primary == null)
		{
			this.primary = new LayoutBox();
		}
		return this.primary;
	}

	public LayoutBox secondary;

	public Transform3(LayoutBox position)
	{
		this.scaleX = 1.0;
		this.scaleY = 1.0;
		this.xMatrix = new Matrix2();
		this.yMatrix = new Matrix2();
		this.offsetX = 1.0;
		this.offsetY = 1.0;
		this.primary = position;
		this.secondary = position.copy();
	}

}
