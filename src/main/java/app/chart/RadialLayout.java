/*
 * Builds the outline of a shape made of a full-height box with an arrow running out of it,
 * pointing right for zoom 1 or 2 and left for zoom 3 or 4. createMatrix takes four adjustments
 * from defaults or from the cell's transformMatrix items and turns them into eleven points. It
 * also stores in clipRect the region that drawCellContent later reads, so createMatrix has to run
 * first.
 */
package app.chart;

import app.helpers.Calculations;
import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.layout.model.Vector2F;
import drawing.brush.Path2;

public class RadialLayout extends BaseShape2 {

	/**
	 * Reset to a copy of pos on every createMatrix call; it is narrowed to the box only on the
	 * right-pointing branch.
	 */
	public Bounds clipRect;
	
	@Override
	public Path2 createMatrix(Bounds pos) {

		clipRect = new Bounds(pos.x, pos.y,
			pos.width, pos.height);
		
		float left = this.baseX;
		float top = this.baseY;
		float width = cell.getRect().width;
		float height = cell.getRect().height;

		// Adjustment values are given in units of 1/21600 of the shape's size
		float adj1 = 14294 * width / 21600;
		float adj2 = 5233 * height / 21600;
		float adj3 = 18106 * width / 21600;
		float adj4 = 7905 * height / 21600;

		// With one item, its id picks the single adjustment to override: 327 for adj1, 328 for
		// adj2, 329 for adj3 and 330 for adj4. The other three keep their defaults.
		if (cell.transformMatrix.items.size() == 1) {
			if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327) {
				// adj1 goes through scaleGroupRatio(value, 21600, width), while adj2 to adj4 use
				// scaleDivideGroup(value, side, 21600). adj1 and adj3 scale against width, and
				// adj2 and adj4 against height.
				adj1 = CellsCalculations.scaleGroupRatio(((Attribute2) cell.transformMatrix.items.get(0)).value, 21600, width);
				adj2 = 5233 * height / 21600;
				adj3 = 18106 * width / 21600;
				adj4 = 7905 * height / 21600;
			} else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 328) {
				adj1 = 14294 * width / 21600;
				adj2 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(0)).value, height, 21600);
				adj3 = 18106 * width / 21600;
				adj4 = 7905 * height / 21600;
			} else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 329) {
				adj1 = 14294 * width / 21600;
				adj2 = 5233 * height / 21600;
				adj3 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(0)).value, width, 21600);
				adj4 = 7905 * height / 21600;
			} else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 330) {
				adj1 = 14294 * width / 21600;
				adj2 = 5233 * height / 21600;
				adj3 = 18106 * width / 21600;
				adj4 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(0)).value, height, 21600);
			} else {
				// Unrecognized adjustment codes collapse the shape
				adj1 = 0;
				adj2 = 0;
				adj3 = 0;
				adj4 = 0;
			}
		} else if (cell.transformMatrix.items.size() == 2) {
			if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 328) {
				adj1 = CellsCalculations.scaleGroupRatio(((Attribute2) cell.transformMatrix.items.get(0)).value, 21600, width);
				adj2 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, height, 21600);
				adj3 = 18106 * width / 21600;
				adj4 = 7905 * height / 21600;
			} else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 329) {
				adj1 = CellsCalculations.scaleGroupRatio(((Attribute2) cell.transformMatrix.items.get(0)).value, 21600, width);
				adj2 = 5233 * height / 21600;
				adj3 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, width, 21600);
				adj4 = 7905 * height / 21600;
			} else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 330) {
				adj1 = CellsCalculations.scaleGroupRatio(((Attribute2) cell.transformMatrix.items.get(0)).value, 21600, width);
				adj2 = 5233 * height / 21600;
				adj3 = 18106 * width / 21600;
				adj4 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, height, 21600);
			} else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 328 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 329) {
				adj1 = 14294 * width / 21600;
				adj2 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(0)).value, height, 21600);
				adj3 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, width, 21600);
				adj4 = 7905 * height / 21600;
			} else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 328 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 330) {
				adj1 = 14294 * width / 21600;
				adj2 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(0)).value, height, 21600);
				adj3 = 18106 * width / 21600;
				adj4 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, height, 21600);
			} else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 329 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 330) {
				adj1 = 14294 * width / 21600;
				adj2 = 5233 * height / 21600;
				adj3 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(0)).value, width, 21600);
				adj4 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, height, 21600);
			} else {
				adj1 = 0;
				adj2 = 0;
				adj3 = 0;
				adj4 = 0;
			}
		} else if (cell.transformMatrix.items.size() == 3) {
			if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 328
				&& ((Attribute2) cell.transformMatrix.items.get(2)).id == 329) {
				adj1 = CellsCalculations.scaleGroupRatio(((Attribute2) cell.transformMatrix.items.get(0)).value, 21600, width);
				adj2 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, height, 21600);
				adj3 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(2)).value, width, 21600);
				adj4 = 7905 * height / 21600;
			} else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 328
				&& ((Attribute2) cell.transformMatrix.items.get(2)).id == 330) {
				adj1 = CellsCalculations.scaleGroupRatio(((Attribute2) cell.transformMatrix.items.get(0)).value, 21600, width);
				adj2 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, height, 21600);
				adj3 = 18106 * width / 21600;
				adj4 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(2)).value, height, 21600);
			} else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 329
				&& ((Attribute2) cell.transformMatrix.items.get(2)).id == 330) {
				adj1 = CellsCalculations.scaleGroupRatio(((Attribute2) cell.transformMatrix.items.get(0)).value, 21600, width);
				adj2 = 5233 * height / 21600;
				adj3 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, width, 21600);
				adj4 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(2)).value, height, 21600);
			} else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 328 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 329
				&& ((Attribute2) cell.transformMatrix.items.get(2)).id == 330) {
				adj1 = 14294 * width / 21600;
				adj2 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(0)).value, height, 21600);
				adj3 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, width, 21600);
				adj4 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(2)).value, height, 21600);
			} else {
				adj1 = 0;
				adj2 = 0;
				adj3 = 0;
				adj4 = 0;
			}
		} else if (cell.transformMatrix.items.size() == 4) {
			adj1 = CellsCalculations.scaleGroupRatio(((Attribute2) cell.transformMatrix.items.get(0)).value, 21600, width);
			adj2 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, height, 21600);
			adj3 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(2)).value, width, 21600);
			adj4 = ByteUtil.unsignedValue(((Attribute2) cell.transformMatrix.items.get(3)).value) * height / 21600;
		}

		// An empty list or more than four items skips every branch above and keeps the defaults.
		float centerY = height / 2;

		// mLeft is the head's base when the arrow points left, and a1 works out to adj3, the base
		// when it points right. With the defaults and width 216, mLeft is 34.94 and a1 is 181.06.
		float mLeft = width - adj3;
		float a1 = width - mLeft;
		// mTop reduces to adj2, the y offset of the head's outer corners: 26.165 in the example.
		float mTop = centerY - (centerY - adj2);

		// aNum3 is the shaft thickness and ry reduces to adj4, the shaft's upper edge: 108 - 79.05
		// gives 28.95 and ry 39.525.
		float aNum3 = height - adj4 * 2;
		float ry = centerY - aNum3 / 2;

		Path2 path = new Path2();
		FloatPoint[] points = new FloatPoint[11];

		// Points start at the box's top-left corner, run along the upper shaft edge to the head's
		// upper corner, reach the tip at the right edge's mid-height, (216, 54) relative to the
		// top-left in the example, then mirror back below.
		if (cell.zoom == 1 || cell.zoom == 2) {
			points[0] = new FloatPoint(left, top);
			points[1] = new FloatPoint(left + adj1, top);
			points[2] = new FloatPoint(left + adj1, top + ry);

			points[3] = new FloatPoint(left + a1, top + ry);
			points[4] = new FloatPoint(left + a1, top + mTop);
			points[5] = new FloatPoint(left + width, top + centerY);
			points[6] = new FloatPoint(left + a1, top + height - mTop);
			points[7] = new FloatPoint(left + a1, top + height - ry);
			points[8] = new FloatPoint(left + adj1, top + height - ry);
			points[9] = new FloatPoint(left + adj1, top + height);
			points[10] = new FloatPoint(left, top + height);
			path.addPoints(points);

			// clipRect becomes just the box, adj1 wide and full height: 142.94 by 108 in the
			// example.
			clipRect = new Bounds(points[0], new Vector2F(
				points[1].x - points[0].x, height));
		} else if (cell.zoom == 3 || cell.zoom == 4) {
			// Mirrors the branch above: the box spans the rightmost adj1, the head's base sits at
			// mLeft and the tip lands at the left edge's mid-height. clipRect stays the copy of
			// pos.
			points[0] = new FloatPoint(left + width - adj1, top);
			points[1] = new FloatPoint(left + width, top);
			points[2] = new FloatPoint(left + width, top + height);

			points[3] = new FloatPoint(left + width - adj1, top + height);
			points[4] = new FloatPoint(left + width - adj1, top + height - ry);
			points[5] = new FloatPoint(left + mLeft, top + height - ry);
			points[6] = new FloatPoint(left + mLeft, top + height - mTop);
			points[7] = new FloatPoint(left, top + centerY);
			points[8] = new FloatPoint(left + mLeft, top + mTop);
			points[9] = new FloatPoint(left + mLeft, top + ry);
			points[10] = new FloatPoint(left + width - adj1, top + ry);
			path.addPoints(points);
		}

		// Any other zoom adds no points, so the returned path is empty and clipRect stays the copy
		// of pos.
		return path;
	}

	public RadialLayout(AbstractGraphicsContext canvas, float baseX, float baseY,
		ViewElement cell)
	{
		super(canvas, baseX, baseY, cell);
	}

	@Override
	public void drawCellContent() throws Exception {
		super.drawContent(clipRect);
	}
}
