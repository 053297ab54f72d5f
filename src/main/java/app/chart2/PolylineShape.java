/*
 * Draws an open polyline through a fixed number of TransformState points for a series builder. The
 * points are created as children in the constructor, bound to the layout area in measure, checked
 * for empty slots in arrange and joined in draw.
 */
package app.chart2;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.graphics.brush.GraphicsPath;

public class PolylineShape extends AxisElement {
	public SeriesBuilder builder;
	public TransformState[] transforms;

	/**
	 * pointCount sets the number of vertices; a negative value makes the array allocation throw.
	 */
	public PolylineShape(int pointCount, SeriesBuilder builder) {
		this.builder = builder;
		this.transforms = new TransformState[pointCount];

		for (int i = 0; i < this.transforms.length; i++) {
			this.transforms[i] = new TransformState();
			this.addChild(this.transforms[i]);
		}
	}

	@Override
	public void measure(Size2F area) {
		this.width = area.width;
		this.height = area.height;

		for (TransformState t : this.transforms) {
			t.bindContext(area);
		}
	}

	@Override
	public void arrange(Size2F area) {
		AxisElement[] children = this.getChildren();

		for (AxisElement child : children) {
			// every child slot must be filled
			if (child == null) {
				throw null;
			}
		}
	}

	@Override
	public void draw() {
		// The line colour is the series colour brightened by 0.25 and then set to alpha 255, which
		// is fully opaque.
		Color2 color = OleShapeUtil.adjustBrightness(this.builder.series.getSeriesColor().copy(), 0.25).copy();
		Color2.withAlpha(255, color.copy()).copyTo(color);

		MathShape pen = new MathShape(color.copy(), 0.1F);
		pen.cap = 2;
		GraphicsPath path = new GraphicsPath(0);

		try {
			// n points give n - 1 segments, each from one point to the next; with fewer than two
			// points the path stays empty.
			for (int i = 1; i < this.transforms.length; ++i) {
				path.addLine(new FloatPoint(this.transforms[i - 1].getX(), this.transforms[i - 1].getY()), new FloatPoint(this.transforms[i].getX(), this.transforms[i].getY()));
			}

			GraphicsPath pathCopy = (GraphicsPath) path.copy();
			this.builder.chart.host.drawPath(pathCopy, pen, new EffectList(Color2.prototype.copy()));
		} finally {
			// The path's data is disposed even when drawing throws; only the copy was passed to
			// drawPath.
			path.pathData.dispose();
		}
	}
}
