/*
 * Builds the outline path of a shape inside the given bounds from two offsets, dx2 and dy2. Up to
 * two adjustment entries on the cell's transformMatrix supply them, scaled against 21600, and
 * fixed constants fill in any that are missing. Two offset combinations return short paths early.
 * Otherwise the cell's zoom mode places ten points, and the path joins them in order and closes.
 */
package app.chart;

import drawing.brush.Path2;
import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.helpers.Calculations;

public class ChartSymbolPath10 extends BaseShape2 {
	@Override
	public Path2 createMatrix(Bounds bounds) {
		// Ten slots hold the full outline; the early-return branches fill only the first three or
		// four.
		FloatPoint[] points = new FloatPoint[10];
		float dx2, dy2;
		int size = this.cell.transformMatrix.items.size();
		// The entry count decides which offsets come from entries; with zero or more than two
		// entries both use the built-in constants.
		switch (size) {
			case 1:
				// A single entry feeds dx2 only when its id is 327; any other id is read as the
				// vertical adjustment, and dx2 keeps its constant.
				if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 327) {
					dx2 = bounds.width - CellsCalculations.scaleGroupRatio(((Attribute2) this.cell.transformMatrix.items.get(0)).value, 21600F, 2.0F) * bounds.width;
					// For a height of 100 this default gives dy2 = 100 - 20.101851 = 79.898149, so
					// points placed at height - dy2 sit about 20.1 below the top.
					dy2 = bounds.height - 0.20101851F * bounds.height;
				} else {
					dx2 = Calculations.subtractTripleProduct(bounds.width, 0.23685186F, 2.0F, bounds.width);
					// If adjustValue yields 4320 and the height is 100, dy2 = 100 - 4320 / 21600 *
					// 100 = 100 - 20 = 80.
					dy2 = bounds.height - ByteUtil.adjustValue(((Attribute2) this.cell.transformMatrix.items.get(0)).value) / 21600F * bounds.height;
				}
				break;
			// With two entries the order is positional: the first drives dx2 and the second dy2,
			// whatever their ids.
			case 2:
				dx2 = bounds.width - CellsCalculations.scaleGroupRatio(((Attribute2) this.cell.transformMatrix.items.get(0)).value, 21600F, 2.0F) * bounds.width;
				dy2 = bounds.height - ByteUtil.adjustValue(((Attribute2) this.cell.transformMatrix.items.get(1)).value) / 21600F * bounds.height;
				break;
			default:
				dx2 = Calculations.subtractTripleProduct(bounds.width, 0.23685186F, 2.0F, bounds.width);
				dy2 = bounds.height - 0.20101851F * bounds.height;
		}
		// dy2 equals the full height only when the subtracted vertical share is zero. Together
		// with a non-positive dx2 this draws three open segments: a line across the middle, and
		// the right edge split at its midpoint.
		if (dx2 <= 0.0f && dy2 == bounds.height) {
			points[0] = new FloatPoint(this.baseX, bounds.height / 2.0F + this.baseY);
			points[1] = new FloatPoint(bounds.width + this.baseX, this.baseY);
			points[2] = new FloatPoint(bounds.width + this.baseX, bounds.height / 2.0F + this.baseY);
			points[3] = new FloatPoint(bounds.width + this.baseX, bounds.height + this.baseY);
			Path2 path2 = new Path2();
			path2.addLine(points[0], points[2]);
			path2.addLine(points[1], points[2]);
			path2.addLine(points[2], points[3]);
			return path2;
		}
		// When both offsets are non-positive the outline is a triangle from the left corners to
		// the middle of the right edge, closed by a line back to points[0] rather than by close.
		if (dx2 <= 0.0f && dy2 <= 0.0f) {
			points[0] = new FloatPoint(this.baseX, this.baseY);
			points[1] = new FloatPoint(bounds.width + this.baseX, bounds.height / 2.0F + this.baseY);
			points[2] = new FloatPoint(this.baseX, bounds.height + this.baseY);
			Path2 path2 = new Path2();
			path2.addLine(points[0], points[1]);
			path2.addLine(points[1], points[2]);
			path2.addLine(points[2], points[0]);
			return path2;
		}
		// mode 3 leaves the points unshifted except for the fixed origin coordinates
		switch (this.cell.zoom) {
		case 1:
			// Points 0 to 2 put a tip at the top centre between side points at height - dy2;
			// points 5 to 7 do the same at dy2 around the bottom centre.
			points[0] = new FloatPoint(this.baseX, bounds.height - dy2 + this.baseY);
			points[1] = new FloatPoint(bounds.width / 2.0F + this.baseX, this.baseY);
			points[2] = new FloatPoint(bounds.width + this.baseX, bounds.height - dy2 + this.baseY);
			// Points 3, 4 and 8, 9 are the inner corners between the tips, at affineQuotientPlus
			// on one side and (width - dx2) / 2 on the other.
			points[3] = new FloatPoint(Calculations.affineQuotientPlus(bounds.width, dx2, 2.0F, dx2) + this.baseX, bounds.height - dy2 + this.baseY);
			points[4] = new FloatPoint(Calculations.affineQuotientPlus(bounds.width, dx2, 2.0F, dx2) + this.baseX, this.baseY + dy2);
			points[5] = new FloatPoint(bounds.width + this.baseX, this.baseY + dy2);
			points[6] = new FloatPoint(bounds.width / 2.0F + this.baseX, bounds.height + this.baseY);
			points[7] = new FloatPoint(this.baseX, this.baseY + dy2);
			points[8] = new FloatPoint((bounds.width - dx2) / 2.0F + this.baseX, this.baseY + dy2);
			points[9] = new FloatPoint((bounds.width - dx2) / 2.0F + this.baseX, bounds.height - dy2 + this.baseY);
			break;
		case 2:
			points[0] = new FloatPoint(this.baseX, bounds.height - dy2 + this.baseY);
			points[1] = new FloatPoint(bounds.width / 2.0F + this.baseX, this.baseY);
			points[2] = new FloatPoint(bounds.width + this.baseX, bounds.height - dy2 + this.baseY);
			points[3] = new FloatPoint(Calculations.affineQuotientPlus(bounds.width, dx2, 2.0F, dx2) + this.baseX, bounds.height - dy2 + this.baseY);
			points[4] = new FloatPoint(Calculations.affineQuotientPlus(bounds.width, dx2, 2.0F, dx2) + this.baseX, this.baseY + dy2);
			points[5] = new FloatPoint(bounds.width + this.baseX, this.baseY + dy2);
			points[6] = new FloatPoint(bounds.width / 2.0F + this.baseX, bounds.height + this.baseY);
			points[7] = new FloatPoint(this.baseX, this.baseY + dy2);
			points[8] = new FloatPoint((bounds.width - dx2) / 2.0F + this.baseX, this.baseY + dy2);
			points[9] = new FloatPoint((bounds.width - dx2) / 2.0F + this.baseX, bounds.height - dy2 + this.baseY);
			break;
		case 3:
			points[0] = new FloatPoint(this.baseX, bounds.height - dy2);
			points[1] = new FloatPoint(bounds.width / 2.0F, this.baseY);
			points[2] = new FloatPoint(bounds.width, bounds.height - dy2);
			points[3] = new FloatPoint(Calculations.affineQuotientPlus(bounds.width, dx2, 2.0F, dx2), bounds.height - dy2);
			points[4] = new FloatPoint(Calculations.affineQuotientPlus(bounds.width, dx2, 2.0F, dx2), dy2);
			points[5] = new FloatPoint(bounds.width, dy2);
			points[6] = new FloatPoint(bounds.width / 2.0F, bounds.height);
			points[7] = new FloatPoint(this.baseX, dy2);
			points[8] = new FloatPoint((bounds.width - dx2) / 2.0F, dy2);
			points[9] = new FloatPoint((bounds.width - dx2) / 2.0F, bounds.height - dy2);
			break;
		case 4:
			points[0] = new FloatPoint(this.baseX, bounds.height - dy2 + this.baseY);
			points[1] = new FloatPoint(bounds.width / 2.0F + this.baseX, this.baseY);
			points[2] = new FloatPoint(bounds.width + this.baseX, bounds.height - dy2 + this.baseY);
			points[3] = new FloatPoint(Calculations.affineQuotientPlus(bounds.width, dx2, 2.0F, dx2) + this.baseX, bounds.height - dy2 + this.baseY);
			points[4] = new FloatPoint(Calculations.affineQuotientPlus(bounds.width, dx2, 2.0F, dx2) + this.baseX, this.baseY + dy2);
			points[5] = new FloatPoint(bounds.width + this.baseX, this.baseY + dy2);
			points[6] = new FloatPoint(bounds.width / 2.0F + this.baseX, bounds.height + this.baseY);
			points[7] = new FloatPoint(this.baseX, this.baseY + dy2);
			points[8] = new FloatPoint((bounds.width - dx2) / 2.0F + this.baseX, this.baseY + dy2);
			points[9] = new FloatPoint((bounds.width - dx2) / 2.0F + this.baseX, bounds.height - dy2 + this.baseY);
			break;
		}


		// The path visits the points in index order and returns to points[0] before close, so
		// reordering the array changes the drawn shape.
		Path2 path = new Path2();
		path.addLine(points[0], points[1]);
		path.addLine(points[1], points[2]);
		path.addLine(points[2], points[3]);
		path.addLine(points[3], points[4]);
		path.addLine(points[4], points[5]);
		path.addLine(points[5], points[6]);
		path.addLine(points[6], points[7]);
		path.addLine(points[7], points[8]);
		path.addLine(points[8], points[9]);
		path.addLine(points[9], points[0]);
		path.close();
		return path;
	}

	public ChartSymbolPath10(AbstractGraphicsContext context,
			float x, float y, ViewElement element) {
		super(context, x, y, element);
	}
}
