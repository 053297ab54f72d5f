package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class DiamondShape extends BaseShape2 {
	public DiamondShape(AbstractGraphicsContext ctx, float x, float y, ViewElement element) {
		super(ctx, x, y, element);
	}

	@Override
	public Path2 createMatrix(Bounds bounds) {
		float f1 = bounds.x;
		float f2 = bounds.y;
		float f3 = bounds.width;
		float f4 = bounds.height;
		// The vertices run top-middle, right-middle, bottom-middle, left-middle. addLine adds a
		// horizontal line across the middle.
		FloatPoint[] points = { new FloatPoint((f3 / 2.0F) + f1, f2), new FloatPoint(f3 + f1, (f4 / 2.0F) + f2), new FloatPoint((f3 / 2.0F) + f1, f2 + f4), new FloatPoint(f1, (f4 / 2.0F) + f2) };
		Path2 path = new Path2();
		path.addPolygon(points);
		path.addLine(f1, (f4 / 2.0F) + f2, f3 + f1, (f4 / 2.0F) + f2);
		return path;
	}

	@Override
	public void drawContent(Bounds bounds) throws Exception {
		float f1 = bounds.x;
		float f2 = bounds.width;
		float f3 = bounds.y;
		float f4 = bounds.height;
		// Content goes in the centred half-size box. For example, 100x80 at (0,0) becomes
		// (25,20,50,40).
		super.drawContent(new Bounds((f2 / 4.0F) + f1, (f4 / 4.0F) + f3, f2 / 2.0F, f4 / 2.0F));
	}
}
