/*
 * Converts shape bounds between drawn boxes and anchor coordinates, handling shapes turned a
 * quarter. scaleBounds writes a shape's bounds, divided by the scale factors and rounded to five
 * decimals, into the from and to points of a relative-size anchor. setRotatedBounds stores given
 * bounds on the shape. For quarter-turned shapes each method turns corner points about the box
 * centre, by 90 degrees in one and -90 in the other, so width and height swap.
 */
package app.chart2;

public class RotatedBounds extends SlideShapeBase
{
	public static void scaleBounds(odf.elements.RelSizeAnchor context, Shape shape, float scaleX, float scaleY)
	{
		double x;
		double y;
		double width;
		double height;
		app.chart2.FrameBounds bounds = shape.getBounds();
		x = bounds.x;
		y = bounds.y;
		width = bounds.width;
		height = bounds.height;
		
		// Example: a box of width 100 and height 40 centred at (50, 20) is turned about that
		// centre, giving width 40 and height 100.
		if (shape.isRotatedQuarter())
		{
			app.drawing3.FloatPoint[] points = new app.drawing3.FloatPoint[] {
				new app.drawing3.FloatPoint((float) x, (float) y),
				new app.drawing3.FloatPoint((float) (x + width), (float) y),
				new app.drawing3.FloatPoint((float) x, (float) (y + height))
			};
			app.graphics.Matrix2 matrix = new app.graphics.Matrix2();
			matrix.rotate(90.0F, new app.drawing3.FloatPoint((float) (x + width / 2.0), (float) (y + height / 2.0)));
			matrix.transformPoints(points);
			// The new origin is the turned image of the original bottom-left corner; sizes come
			// from absolute differences, so they stay non-negative.
			x = points[2].getX();
			y = points[2].getY();
			width = app.wmf.math.ValueConverter.absFloat(points[2].getX() - points[0].getX());
			height = app.wmf.math.ValueConverter.absFloat(points[1].getY() - points[0].getY());
		}
		
		// Example: x 10, width 30 and scaleX 2 give from 5 and to 20; a scale of zero gives
		// infinite or NaN coordinates under double division.
		context.from.xCoord = app.wmf.math.ValueConverter.roundDoubleToDecimals((x / scaleX), 5);
		context.from.yCoord = app.wmf.math.ValueConverter.roundDoubleToDecimals((y / scaleY), 5);
		context.to.xCoord = app.wmf.math.ValueConverter.roundDoubleToDecimals((x + width) / scaleX, 5);
		context.to.yCoord = app.wmf.math.ValueConverter.roundDoubleToDecimals((y + height) / scaleY, 5);
	}


	public static final app.registry.AttributeNames anchorTypes = new app.registry.AttributeNames("relSizeAnchor", "absSizeAnchor", "sp", "grpSp", "cxnSp", "pic", "graphicFrame");

	public RotatedBounds(app.contenttype.ContentPart audioContext, MediaCache formats)
	{
		super(audioContext, formats);
	}
	public RotatedBounds(app.contenttype.ContentPart audioContext, MediaCache2 media)
	{
		super(audioContext, media);
	}

	public static void setRotatedBounds(Shape shape, float x, float y, float width, float height )
	{
		float localWidth = width;
		float localHeight = height;
		float localX = x;
		float localY = y;
		app.chart2.FrameBounds bounds = shape.getBounds();
		if (shape.isRotatedQuarter())
		{
			app.drawing3.FloatPoint[] points = new app.drawing3.FloatPoint[] {
				new app.drawing3.FloatPoint(localX, localY),
				new app.drawing3.FloatPoint(localX + localWidth, localY),
				new app.drawing3.FloatPoint(localX + localWidth, localY + localHeight)
			};
			app.graphics.Matrix2 matrix = new app.graphics.Matrix2();
			// The turn goes the opposite way to scaleBounds, and the origin is taken from the
			// turned top-right corner.
			matrix.rotate(-90.0F, new app.drawing3.FloatPoint((localWidth / 2.0f + localX), (localHeight / 2.0f + localY)));
			matrix.transformPoints(points);
			localX = points[1].getX();
			localY = points[1].getY();
			localWidth = app.wmf.math.ValueConverter.absFloat(points[2].getX() - points[1].getX());
			localHeight = app.wmf.math.ValueConverter.absFloat(points[0].getY() - points[1].getY());
		}
		// Overwrites the shape's existing bounds object in place.
		bounds.setBounds(localX, localY, localWidth, localHeight);
	}

}
