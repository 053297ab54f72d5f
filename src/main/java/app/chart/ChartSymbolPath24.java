/*
 * Builds a 24-point closed outline with a tip at the midpoint of each edge, anchored at bounds.x
 * and bounds.y. Three offsets, dx1, dx2 and dy1, come from up to three adjustment entries chosen
 * by id, or from fixed fractions of the width and height. Further widths derived from them place
 * the shafts and shoulders around each tip. The point array goes to
 * CellsCalculations.createFromArray to become the path.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class ChartSymbolPath24 extends BaseShape2 {
	@Override
	public Path2 createMatrix(Bounds bounds) {
		float cx = bounds.x, cy = bounds.y;
		float w = bounds.width, h = bounds.height;
		float dx1, dx2, dy1;
		// adjustment ids 327, 328 and 329 override the first, second and third default
		switch (cell.transformMatrix.items.size()) {
		case 1:
			if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327) {
				dx1 = CellsCalculations.scaleGroupRatio(((Attribute2) cell.transformMatrix.items.get(0)).value, 21600f, w);
				dx2 = 0.40097222f * w;
				dy1 = 0.20166667f * h;
			} else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 328) {
				dx1 = 0.29833335f * w;
				dx2 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(0)).value, w, 21600f);
				dy1 = 0.20166667f * h;
			} else {
				dx1 = 0.29833335f * w;
				dx2 = 0.40097222f * w;
				dy1 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(0)).value, h, 21600f);
			}
			break;
		case 2:
			// Two entries are matched only as the ordered id pairs 327-328, 327-329 and 328-329;
			// any other pair, a reversed one included, sets all three offsets to zero.
			if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 328) {
				dx1 = CellsCalculations.scaleGroupRatio(((Attribute2) cell.transformMatrix.items.get(0)).value, 21600f, w);
				dx2 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, w, 21600f);
				dy1 = 0.20166667f * h;
			} else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 329) {
				dx1 = CellsCalculations.scaleGroupRatio(((Attribute2) cell.transformMatrix.items.get(0)).value, 21600f, w);
				dx2 = 0.40097222f * w;
				dy1 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, h, 21600f);
			} else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 328 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 329) {
				dx1 = 0.29833335f * w;
				dx2 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(0)).value, w, 21600f);
				dy1 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, h, 21600f);
			} else {
				dx1 = 0.0f;
				dx2 = 0.0f;
				dy1 = 0.0f;
			}
			break;
		case 3:
			// Three entries are read by position, first to dx1, second to dx2 and third to dy1,
			// without checking their ids.
			dx1 = CellsCalculations.scaleGroupRatio(((Attribute2) cell.transformMatrix.items.get(0)).value, 21600f, w);
			dx2 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, w, 21600f);
			dy1 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(2)).value, h, 21600f);
			break;
		default:
			// For a 100 by 100 box the defaults give dx1 ≈ 29.83, dx2 ≈ 40.10 and dy1 ≈ 20.17.
			dx1 = 0.29833335f * w;
			dx2 = 0.40097222f * w;
			dy1 = 0.20166667f * h;
		}
		// dx3 is the width left after taking dx2 from both sides. With the default dx2 and a width
		// of 100, dx3 = 100 - 80.19444 = 19.80556, and dx7, its half, is 9.90278.
		float dx3 = w - 2f * dx2;
		float dx5 = Calculations.quotientDiffProduct(dx1, 2f, w, 2f);
		float dx6 = w / 2f - dx5;
		float dx7 = dx3 / 2f;
		float dx8 = dx5 - dx7;
		FloatPoint[] points = new FloatPoint[24];
		// dx6 + dx8 reduces to w/2 - dx7, so the vertical shaft spans w/2 ± dx7: points 23, 22, 16
		// and 15 on the left, and 3, 4, 10 and 11 on the right.
		points[0] = new FloatPoint(cx + dx6, cy + dy1);
		points[1] = new FloatPoint(cx + w / 2f, cy);
		points[2] = new FloatPoint(cx + w - dx6, cy + dy1);
		points[3] = new FloatPoint(cx + w - (w / 2f - dx7), cy + dy1);
		points[4] = new FloatPoint(cx + w - (w / 2f - dx7), cy + h / 2f - dx3 / 2f);
		// For the side tips the roles swap. dy1, taken from the height, is the horizontal inset of
		// their base, while dx3 / 2 and dx8, measured vertically around h/2, set the shaft
		// half-thickness and the extra reach of the head.
		points[5] = new FloatPoint(cx + w - dy1, cy + h / 2f - dx3 / 2f);
		points[6] = new FloatPoint(cx + w - dy1, cy + h / 2f - dx3 / 2f - dx8);
		points[7] = new FloatPoint(cx + w, cy + h / 2f);
		points[8] = new FloatPoint(cx + w - dy1, cy + h / 2f + dx3 / 2f + dx8);
		points[9] = new FloatPoint(cx + w - dy1, cy + h / 2f + dx3 / 2f);
		points[10] = new FloatPoint(cx + w - (w / 2f - dx7), cy + h / 2f + dx3 / 2f);
		points[11] = new FloatPoint(cx + w - (w / 2f - dx7), cy + h - dy1);
		points[12] = new FloatPoint(cx + w - dx6, cy + h - dy1);
		points[13] = new FloatPoint(cx + w / 2f, cy + h);
		points[14] = new FloatPoint(cx + dx6, cy + h - dy1);
		points[15] = new FloatPoint(cx + dx6 + dx8, cy + h - dy1);
		points[16] = new FloatPoint(cx + dx6 + dx8, cy + h / 2f + dx3 / 2f);
		points[17] = new FloatPoint(cx + dy1, cy + h / 2f + dx3 / 2f);
		points[18] = new FloatPoint(cx + dy1, cy + h / 2f + dx3 / 2f + dx8);
		points[19] = new FloatPoint(cx, cy + h / 2f);
		points[20] = new FloatPoint(cx + dy1, cy + h / 2f - dx3 / 2f - dx8);
		points[21] = new FloatPoint(cx + dy1, cy + h / 2f - dx3 / 2f);
		points[22] = new FloatPoint(cx + dx6 + dx8, cy + h / 2f - dx3 / 2f);
		points[23] = new FloatPoint(cx + dx6 + dx8, cy + dy1);
		return CellsCalculations.createFromArray(points);
	}

	/**
	 * Forwards all arguments to BaseShape2 unchanged.
	 */
	public ChartSymbolPath24(AbstractGraphicsContext context,
			float x, float y, ViewElement element) {
		super(context, x, y, element);
	}
}
