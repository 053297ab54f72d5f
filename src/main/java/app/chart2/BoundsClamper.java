/*
 * Keeps a shape's position and size inside the chart returned by getBounds, which is read from the
 * slide context's source. clampPosition first pushes the position right or down to the given
 * minimum x and y. It then pulls the shape back left or up when its far edge plus padding would
 * pass the chart width or height. After each move, clampX or clampY shrinks the size by whatever
 * still overflows. Position and size are passed as one-element arrays so these methods can replace
 * the values the caller holds. Subclasses supply apply and resolve.
 */
package app.chart2;

import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.wmf.math.ValueConverter;

public abstract class BoundsClamper
{
	public boolean clamped;
	public ContainerLayout shapeHost;
	public ChartLayout4 slideContext;

	public BoundsClamper(ContainerLayout host, ChartLayout4 slide)
	{
		this.clamped = false;
		this.shapeHost = host;
		this.slideContext = slide;
	}

	public abstract void apply(Size2F transform);

	public abstract void resolve(FloatPoint[] position, FloatSize[] size);

	/**
	 * Raises x to value if it is smaller, then cuts width by the overshoot past the chart width.
	 * For example, chart width 100, x 80, shape width 30 and extent 5 overshoot by 15, so the
	 * width becomes 15.
	 */
	public final void clampX(FloatSize[] size, FloatPoint[] position, float value, float extent)
	{
		float width = getBounds().getWidth();
		if (value > position[0].getX())
			position[0].setX(value);

		float f5 = (position[0].getX() + size[0].width) + extent - width;

		if (f5 > 0f)
		{
			size[0].width -= (position[0].getX() + size[0].width) + extent - width;
		}
	}

	/**
	 * Same as clampX on the vertical axis, using the chart height and the shape height.
	 */
	public final void clampY(FloatSize[] size, FloatPoint[] position, float value, float extent)
	{
		float height = getBounds().getHeight();
		if (value > position[0].getY())
			position[0].setY(value);

		float f5 = (position[0].getY() + size[0].height) + extent - height;

		if (f5 > 0f)
		{
			size[0].height -= (position[0].getY() + size[0].height) + extent - height;
		}
	}

	//clamp bounds
	public final boolean clampPosition(FloatPoint[] position, FloatSize[] shapeSize, float x, float paddingLeft, float y, float paddingTop)
	{
		// Becomes true if any of the four checks below moved or resized the shape.
		boolean shapeClamped = false;

		if (x > position[0].getX())
		{
			position[0].setX(x);

			clampX(shapeSize, position, x, paddingLeft);

			shapeClamped = true;
		}

		// The free space to the right is rounded to two decimals before it is compared with the
		// padding, so differences smaller than that do not cause a shift.
		if (paddingLeft > ValueConverter.roundDoubleToDecimals((getBounds().getWidth() - (position[0].getX() + shapeSize[0].width)),2))
		{
			// Moves the shape left by exactly the amount its right edge plus padding passes the
			// chart width.
			position[0].setX( position[0].getX() - ((position[0].getX() + shapeSize[0].width) + paddingLeft - getBounds().getWidth()));

			clampX(shapeSize, position, x, paddingLeft);

			shapeClamped = true;
		}

		if (y > position[0].getY())
		{
			position[0].setY(y);

			clampY(shapeSize, position, y, paddingTop);

			shapeClamped = true;
		}

		if (paddingTop > ValueConverter.roundDoubleToDecimals((getBounds().getHeight() - (position[0].getY() + shapeSize[0].height)),2))
		{
			position[0].setY( position[0].getY() - ((position[0].getY() + shapeSize[0].height) + paddingTop - getBounds().getHeight()));

			clampY(shapeSize, position, y, paddingTop);

			shapeClamped = true;
		}

		return shapeClamped;
	}

	public final Chart getBounds()
	{
		return slideContext.source.chart;
	}
}
