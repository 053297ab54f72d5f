/*
 * Builds a closed outline with apexes at the top centre and the bottom centre of the bounds,
 * joined through four shaft corners. createPath first derives two measures: xMin positions the
 * shaft edges, and yMax is the distance from the top to the base of the lower head. They come
 * either from the element's segments list or from defaults tied to the bounds' aspect. Two
 * degenerate measure combinations return a short open path or a triangle early; otherwise ten
 * points are joined in order and the figure is closed.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class BevelFrameShape extends ElementRenderer {

	@Override
	public Path2 createPath(Bounds shapeBounds) {
		FloatPoint[] p = new FloatPoint[10];
		float startX = this.startX;
		float startY = this.startY;
		Path2 shapePath = new Path2();
		float xMin, yMax;
		// With no adjustment values, the thickness is fixed at 50000 and divided by height over
		// width scaled by 100000. Example: width 100 and height 200 give 1 - 50000 / 200000 =
		// 0.75, so yMax is 150 and xMin is 50.
		if (element.segments == null || element.segments.items.size() <= 0) {
			float xMax = shapeBounds.width;
			float yCurrent = shapeBounds.height;
			float thickness = 50000.0F;
			float yOffset = 1.0F - (thickness / (yCurrent / xMax * 100000.0F));
			yMax = yOffset * yCurrent;
			xMin = 0.5F * xMax;
		} else {
			float xMax = shapeBounds.width;
			float offset = CellsCalculations.scaleListValue(element.segments.items, 0, xMax, 100000.0F);
			// Unlike the default branch, the aspect factor stays at 1 unless the bounds are taller
			// than wide. The second list value, when present, replaces the 50000 default.
			float ratio = shapeBounds.height > shapeBounds.width ? shapeBounds.height / shapeBounds.width : 1.0F;
			float yCurrent = shapeBounds.height;
			float yPercent = element.segments.items.size() > 1 ? ByteUtil.toFloat(element.segments.items.get(1)) : 50000.0F;
			float yOffset = 1.0F - (yPercent / (ratio * 100000.0F));
			yMax = yOffset * yCurrent;
			xMin = offset;
		}
		// When xMin is not positive and yMax spans the full height, only three open segments are
		// drawn, with no closeFigure: a horizontal line across the middle and a vertical line
		// along the right edge.
		if (xMin <= 0.0F && yMax == shapeBounds.height) {
			p[0] = new FloatPoint(startX, startY + shapeBounds.height / 2F);
			p[1] = new FloatPoint(startX + shapeBounds.width, startY);
			p[2] = new FloatPoint(startX + shapeBounds.width, startY + shapeBounds.height / 2F);
			p[3] = new FloatPoint(startX + shapeBounds.width, startY + shapeBounds.height);
			shapePath.addLine(p[0], p[2]);
			shapePath.addLine(p[1], p[2]);
			shapePath.addLine(p[2], p[3]);
			return shapePath;
		} else if (xMin <= 0.0F && yMax <= 0.0F) {
			p[0] = new FloatPoint(startX, startY);
			p[1] = new FloatPoint(startX + shapeBounds.width, startY + shapeBounds.height / 2F);
			p[2] = new FloatPoint(startX, startY + shapeBounds.height);
			shapePath.addLine(p[0], p[1]);
			shapePath.addLine(p[1], p[2]);
			shapePath.addLine(p[2], p[0]);
			return shapePath;
		} else {
			// Orientations 1 to 4 share one point layout. p0 to p2 and p5 to p7 form the upper and
			// lower heads, and p3, p4, p8 and p9 are the shaft corners.
			switch (element.orientation) {
				case 1:
				case 2:
				case 3:
				case 4:
					p[0] = new FloatPoint(startX, startY + (shapeBounds.height - yMax));
					p[1] = new FloatPoint(startX + shapeBounds.width / 2F, startY);
					p[2] = new FloatPoint(startX + shapeBounds.width, startY + (shapeBounds.height - yMax));
					p[3] = new FloatPoint(startX + Calculations.affineQuotientPlus(shapeBounds.width, xMin, 2.0F, xMin), startY + (shapeBounds.height - yMax));
					p[4] = new FloatPoint(startX + Calculations.affineQuotientPlus(shapeBounds.width, xMin, 2.0F, xMin), startY + yMax);
					p[5] = new FloatPoint(startX + shapeBounds.width, startY + yMax);
					p[6] = new FloatPoint(startX + shapeBounds.width / 2F, startY + shapeBounds.height);
					p[7] = new FloatPoint(startX, startY + yMax);
					p[8] = new FloatPoint(startX + (shapeBounds.width - xMin) / 2F, startY + yMax);
					p[9] = new FloatPoint(startX + (shapeBounds.width - xMin) / 2F, startY + (shapeBounds.height - yMax));
					break;
			}
		}
		// The ten points are joined in array order, so a change to the layout must keep that order
		// for the outline to trace around the shape.
		shapePath.addLine(p[0], p[1]);
		shapePath.addLine(p[1], p[2]);
		shapePath.addLine(p[2], p[3]);
		shapePath.addLine(p[3], p[4]);
		shapePath.addLine(p[4], p[5]);
		shapePath.addLine(p[5], p[6]);
		shapePath.addLine(p[6], p[7]);
		shapePath.addLine(p[7], p[8]);
		shapePath.addLine(p[8], p[9]);
		shapePath.addLine(p[9], p[0]);
		shapePath.closeFigure();
		return shapePath;
	}

	public BevelFrameShape(AbstractGraphicsContext canvas2, float dx, float dy, ViewElement en) throws Exception {
		super(canvas2, dx, dy, en);
	}

}
