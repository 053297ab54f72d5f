package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Matrix2;
import drawing.brush.Path2;
import lib.graphics.render.util.PathBounds;

/**
 * Straight line between two points, moved so that its bounds start at the anchor position.
 */
public class LineShape extends ChartObjectRef
{
	public FloatPoint startPoint;

	public FloatPoint endPoint;

	@Override
	public Path2 render(Bounds CatChartRectangle, boolean withBackground, boolean isIf)
	{
		Path2 path = new Path2();
		path.addLine(startPoint, endPoint);
		Bounds rect = PathBounds.getBounds(path);
		Matrix2 matrix = new Matrix2();
		if (anchor != null)
		{
			// Moves the bounds' corner to the anchor. Start (10,20), end (30,5), anchor top 100
			// and bottom 200 give a shift of (90,195).
			matrix.translateBy(anchor.getTopPixel() - rect.x, anchor.getBottomPixel() - rect.y);
		}
		path.transform(matrix);
		return path;
	}
}
