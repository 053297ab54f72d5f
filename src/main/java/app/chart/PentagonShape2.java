package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.helpers.Calculations;

/**
 * Pentagon cell shape.
 */
public class PentagonShape2 extends BaseShape2
{
	public PentagonShape2(AbstractGraphicsContext canvas, float x, float y, ViewElement element)
	{
		super(canvas, x, y, element);
	}

	/** Create a pentagon path for this element's geometry. */
	@Override
	public Path2 createMatrix(Bounds bounds)
	{
		Path2 path = new Path2();
		FloatPoint[] points = new FloatPoint[5];
		// Only variants 1 to 4 set the five points.
		switch (cell.variant)
		{
			// Point up. E.g. 100x100: apex (50,0), shoulders at y=38, base corners at x=19 and
			// x=81.
			case 1:
			case 4:
				// Center of box, top
				points[0] = new FloatPoint(bounds.width / 2 + baseX, baseY);        // topCenter

				// Right edge, above middle
				points[1] = new FloatPoint(baseX + bounds.width,
												   bounds.height / 2 - (bounds.height / 2) * 0.24F + baseY);  // rightMiddle

			// Lower right corner
			points[2] = new FloatPoint(bounds.width / 2 + 0.62F * (bounds.width / 2) + baseX,
												   bounds.height + baseY);         // rightBottom

			// Lower left corner
			points[3] = new FloatPoint(bounds.width / 2 - 0.62F * (bounds.width / 2) + baseX,
												   bounds.height + baseY);         // leftBottom

			// Left edge, above middle
			points[4] = new FloatPoint(baseX,
												   bounds.height / 2 - 0.24F * (bounds.height / 2) + baseY);  // leftMiddle
				break;

			// Point down, the vertical mirror of variants 1 and 4: shoulders at y=62 on a 100x100
			// box.
			case 2:
			case 3:
				// top left corner
				points[0] = new FloatPoint(Calculations.scaledQuotientOffset(bounds.width, 2, 0.38F, baseX),
													   baseY);

				// top right corner
			points[1] = new FloatPoint(bounds.width / 2 + 0.62F * (bounds.width / 2) + baseX,
													   baseY);     // rightTop

			// right edge, below middle
			points[2] = new FloatPoint(baseX + bounds.width,
													   bounds.height / 2 + 0.24F * (bounds.height / 2) + baseY);  // rightMiddle

			// bottom point
			points[3] = new FloatPoint(bounds.width / 2 + baseX,
													   baseY + bounds.height);   // center

			// left edge, below middle
			points[4] = new FloatPoint(baseX,
													   bounds.height / 2 + 0.24F * (bounds.height / 2) + baseY);  // leftMiddle
				break;
		}

	path.addLine(points[0], points[1]);
	path.addLine(points[1], points[2]);
	path.addLine(points[2], points[3]);
	path.addLine(points[3], points[4]);
	path.addLine(points[4], points[0]);
		path.closeSubpath();
		return path;
	}
}
