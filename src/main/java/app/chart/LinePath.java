/*
 * Supplies BaseShape2 with a path that is exactly the given rectangle, so the cell is drawn as a
 * plain box.
 */
package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;

public class LinePath extends BaseShape2 {

	public LinePath(AbstractGraphicsContext g, float left, float top, ViewElement cell) {
		super(g, left, top, cell);
	}

	@Override
	public Path2 createMatrix(Bounds rect) {
		Path2 path = new Path2();
		path.addRectangle(rect);
		return path;
	}
}
