package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;

public class LinePath extends BaseShape2 {

	public LinePath(AbstractGraphicsContext g, float f, float f1, ViewElement cell) {
		super(g, f, f1, cell);
	}

	@Override
	public Path2 createMatrix(Bounds rect) {
		Path2 path = new Path2();
		path.addRectangle(rect);
		return path;
	}
}
