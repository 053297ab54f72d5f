/*
 * Draws a cell whose outline joins a half-ellipse to straight edges, with the content area shrunk
 * to the region WidgetPainter.computeArcBounds returns.
 */
package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;

public class ArcFrame extends ElementRenderer {
	public ArcFrame(AbstractGraphicsContext gc, float sx, float sy, ViewElement cell) throws Exception {
		super(gc, sx, sy, cell);
	}

	@Override
	public void drawContent(Bounds b) throws Exception {
		Bounds arcBounds = WidgetPainter.computeArcBounds(b);
		float vx = arcBounds.x;
		float vy = arcBounds.y;
		// Width loses the left inset and height loses the top inset twice; e.g. b=(10,20,100,60)
		// with arc bounds at (30,25) gives (10,25,80,50).
		float vw = b.width - (vx - b.x);
		float vh = b.height - (arcBounds.y - b.y) * 2f;
		super.drawContent(new Bounds(b.x, b.y + (vy - b.y), vw, vh));
	}

	@Override
	public Path2 createPath(Bounds b) {
		float vx = b.x;
		float vy = b.y;
		float vw = b.width;
		float vh = b.height;

		Path2 path = new Path2();
		// Variants 1 and 2 keep the straight edges on the left half so the arc closes the right
		// side, 3 and 4 do the reverse, and any other variant yields an empty closed path.
		switch (element.variant) {
		case 1:
		case 2:
			path.addLine(vx, vy, vw * 0.5f + vx, vy);
			path.arcTo(vx, vy, vw, vh, 270f, 180);
			path.addLine(vw * 0.5f + vx, vy + vh, vx, vy + vh);
			path.addLine(vx, vy + vh, vx, vy);
			break;
		case 3:
		case 4:
			path.arcTo(vx, vy, vw, vh, 90f, 180);
			path.addLine(vx + vw * 0.5f, vy, vx + vw, vy);
			path.addLine(vx + vw, vy, vx + vw, vy + vh);
			path.addLine(vx + vw, vy + vh, vx + vw * 0.5f, vy + vh);
			break;
		}

		path.close();
		return path;
	}
}
