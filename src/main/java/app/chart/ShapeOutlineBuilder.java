/*
 * Builds the polygon outline of a box joined to an arrow that points left or right. createMatrix
 * turns up to four adjust entries on cell.transformMatrix (ids 327 to 330) into the control values
 * x0, y0, x1 and y1, and uses fixed fractions of 21600 for any value not given. It derives the
 * band and head positions from these and lays out eleven points, with cell.zoom choosing the side
 * of the tip. Every point is absolute, offset by the baseX and baseY passed to the constructor,
 * and the cell rectangle supplies only the width and height.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class ShapeOutlineBuilder extends BaseShape2 {


	/**
	 * Builds the outline of the shape from its adjust values.
	 *
	 * @param clip      the shape coords (not used)
	 * @return the outline, empty for an unsupported direction
	 */
	@Override
	public Path2 createMatrix(final Bounds clip) {

		// x_top and y_top shift every point; the width and height come from the cell rectangle,
		// and the clip argument is ignored.
		float x_top = baseX;
		float y_top = baseY;
		final float width = cell.getRect().width;
		final float height = cell.getRect().height;

		// As the polygon below uses them, x0 sets the box edge, x1 the base of the head, y0 the
		// head's inset from the top and y1 the band's inset from the top.
		float x0 = 0;
		float y0 = 0;
		float x1 = 0;
		float y1 = 0;

		// Entries are recognised only in ascending id order; an unrecognised id or combination
		// leaves all four values at 0, which turns the outline into a triangle spanning the full
		// width to the tip.
		switch (cell.transformMatrix.items.size()) {
		case 1: {
			if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327) {
				// 327 measures x0 from the right edge: a decoded value of 5400 on width 216 gives
				// 216 - 54 = 162.
				x0 = width - ByteUtil.decodeScale(((Attribute2) cell.transformMatrix.items.get(0)).value) / 21600F * width;
				// Defaults are fixed fractions of 21600: on a 216 by 216 cell, x0 = 142.94, y0 =
				// 52.33, x1 = 181.06 and y1 = 79.05.
				y0 = 5233F * height / 21600F;
				x1 = 18106F * width / 21600F;
				y1 = 7905F * height / 21600F;
			} else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 328) {
				x0 = 14294F * width / 21600F;
				// 328 and 330 are scaled through CellsCalculations.scaleDivideGroup with the
				// height and 21600, rather than through ByteUtil.decodeScale.
				y0 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(0)).value, height, 21600F);
				x1 = 18106F * width / 21600F;
				y1 = 7905F * height / 21600F;
			} else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 329) {
				x0 = 14294F * width / 21600F;
				y0 = 5233F * height / 21600F;
				// 329 is also measured from the right edge, like 327.
				x1 = width - ByteUtil.decodeScale(((Attribute2) cell.transformMatrix.items.get(0)).value) * width / 21600F;
				y1 = 7905F * height / 21600F;
			} else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 330) {
				x0 = 14294F * width / 21600F;
				y0 = 5233F * height / 21600F;
				x1 = 18106F * width / 21600F;
				y1 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(0)).value, height, 21600F);
			}
		}
		break;
		case 2: {
			// Each given id overrides only its own value and the rest keep their defaults; 328
			// followed by 327 matches no branch and leaves all four values at 0.
			if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 328) {
				x0 = width - ByteUtil.decodeScale(((Attribute2) cell.transformMatrix.items.get(0)).value) / 21600F * width;
				y0 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, height, 21600F);
				x1 = 18106F * width / 21600F;
				y1 = 7905F * height / 21600F;
			} else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 329) {
				x0 = width - ByteUtil.decodeScale(((Attribute2) cell.transformMatrix.items.get(0)).value) / 21600F * width;
				y0 = 5233F * height / 21600F;
				x1 = width - ByteUtil.decodeScale(((Attribute2) cell.transformMatrix.items.get(1)).value) * width / 21600F;
				y1 = 7905F * height / 21600F;
			} else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 330) {
				x0 = width - ByteUtil.decodeScale(((Attribute2) cell.transformMatrix.items.get(0)).value) / 21600F * width;
				y0 = 5233F * height / 21600F;
				x1 = 18106F * width / 21600F;
				y1 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, height, 21600F);
			} else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 328 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 329) {
				x0 = 14294F * width / 21600F;
				y0 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(0)).value, height, 21600F);
				x1 = width - ByteUtil.decodeScale(((Attribute2) cell.transformMatrix.items.get(1)).value) * width / 21600F;
				y1 = 7905F * height / 21600F;
			} else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 328 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 330) {
				x0 = 14294F * width / 21600F;
				y0 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(0)).value, height, 21600F);
				x1 = 18106F * width / 21600F;
				y1 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, height, 21600F);
			} else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 329 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 330) {
				x0 = 14294F * width / 21600F;
				y0 = 5233F * height / 21600F;
				x1 = width - ByteUtil.decodeScale(((Attribute2) cell.transformMatrix.items.get(0)).value) * width / 21600F;
				y1 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, height, 21600F);
			}
		}
		break;
		case 3: {
			// Three entries follow the same rule: the missing id keeps its default, and a
			// misordered triple leaves all four values at 0.
			if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 328 && ((Attribute2) cell.transformMatrix.items.get(2)).id == 329) {
				x0 = width - ByteUtil.decodeScale(((Attribute2) cell.transformMatrix.items.get(0)).value) / 21600F * width;
				y0 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, height, 21600F);
				x1 = width - ByteUtil.decodeScale(((Attribute2) cell.transformMatrix.items.get(2)).value) * width / 21600F;
				y1 = 7905F * height / 21600F;
			} else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 328 && ((Attribute2) cell.transformMatrix.items.get(2)).id == 330) {
				x0 = width - ByteUtil.decodeScale(((Attribute2) cell.transformMatrix.items.get(0)).value) / 21600F * width;
				y0 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, height, 21600F);
				x1 = 18106F * width / 21600F;
				y1 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(2)).value, height, 21600F);
			} else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 329 && ((Attribute2) cell.transformMatrix.items.get(2)).id == 330) {
				x0 = width - ByteUtil.decodeScale(((Attribute2) cell.transformMatrix.items.get(0)).value) / 21600F * width;
				y0 = 5233F * height / 21600F;
				x1 = width - ByteUtil.decodeScale(((Attribute2) cell.transformMatrix.items.get(1)).value) * width / 21600F;
				y1 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(2)).value, height, 21600F);
			} else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 328 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 329 && ((Attribute2) cell.transformMatrix.items.get(2)).id == 330) {
				x0 = 14294F * width / 21600F;
				y0 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(0)).value, height, 21600F);
				x1 = width - ByteUtil.decodeScale(((Attribute2) cell.transformMatrix.items.get(1)).value) * width / 21600F;
				y1 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(2)).value, height, 21600F);
			}
		}
		break;
		case 4: {
			// With four entries, the ids are not checked: positions 0 to 3 feed x0, y0, x1 and y1
			// in that order, and y1 here is decoded with ByteUtil.decodeScale instead of
			// scaleDivideGroup.
			x0 = width - ByteUtil.decodeScale(((Attribute2) cell.transformMatrix.items.get(0)).value) / 21600F * width;
			y0 = CellsCalculations.scaleDivideGroup(((Attribute2) cell.transformMatrix.items.get(1)).value, height, 21600F);
			x1 = width - ByteUtil.decodeScale(((Attribute2) cell.transformMatrix.items.get(2)).value) * width / 21600F;
			y1 = ByteUtil.decodeScale(((Attribute2) cell.transformMatrix.items.get(3)).value) * height / 21600F;
		}
		break;
		default: {
			// No entries, or more than four, keep all four defaults.
			x0 = 14294F * width / 21600F;
			y0 = 5233F * height / 21600F;
			x1 = 18106F * width / 21600F;
			y1 = 7905F * height / 21600F;
		}
		}

		// The derivations reduce algebraically: pen equals x1, y2 equals y0 and y3 equals y1 (up
		// to float rounding), while x2 is x1's distance from the right edge; with the 216
		// defaults, x2 = 34.94, pen = 181.06, y2 = 52.33 and y3 = 79.05.
		final float height2 = height / 2;
		final float x2 = width - x1;
		final float pen = width - x2;
		final float y2 = height2 - (height2 - y0);
		final float y3 = height2 - (height - y1 * 2F) / 2F;

		Path2 path = new Path2();
		FloatPoint coords[];

		// zoom chooses the side of the tip; any value other than 1 to 4 returns the path with no
		// points set.
		switch (cell.zoom) {

		case 3: // tip on the right
		case 4:
		{
			// Clockwise from the top-left corner: along the box top to x0, in to the band at y3,
			// across to the head base at pen, out to y2, on to the tip at the right middle, then
			// mirrored about height2 back to the bottom-left corner.
			coords = new FloatPoint[11];
			coords[0] = new FloatPoint(x_top, y_top);
			coords[1] = new FloatPoint(x_top + x0, y_top);
			coords[2] = new FloatPoint(x_top + x0, y_top + y3);
			coords[3] = new FloatPoint(x_top + pen, y_top + y3);
			coords[4] = new FloatPoint(x_top + pen, y_top + y2);
			coords[5] = new FloatPoint(x_top + width, y_top + height2);
			coords[6] = new FloatPoint(x_top + pen, y_top + height - y2);
			coords[7] = new FloatPoint(x_top + pen, y_top + height - y3);
			coords[8] = new FloatPoint(x_top + x0, y_top + height - y3);
			coords[9] = new FloatPoint(x_top + x0, y_top + height);
			coords[10] = new FloatPoint(x_top, y_top + height);
			path.setPoints(coords);
		}
		break;

		case 1: // tip on the left
		case 2:
		{
			// Mirror image: the box spans width - x0 to the right edge, the band runs left to x2
			// and the tip sits at the left middle; the points start at the box's top-left corner
			// and go round through the right side.
			coords = new FloatPoint[11];
			coords[0] = new FloatPoint(x_top + width - x0, y_top);
			coords[1] = new FloatPoint(x_top + width, y_top);
			coords[2] = new FloatPoint(x_top + width, y_top + height);
			coords[3] = new FloatPoint(x_top + width - x0, y_top + height);
			coords[4] = new FloatPoint(x_top + width - x0, y_top + height - y3);
			coords[5] = new FloatPoint(x_top + x2, y_top + height - y3);
			coords[6] = new FloatPoint(x_top + x2, y_top + height - y2);
			coords[7] = new FloatPoint(x_top, y_top + height2);
			coords[8] = new FloatPoint(x_top + x2, y_top + y2);
			coords[9] = new FloatPoint(x_top + x2, y_top + y3);
			coords[10] = new FloatPoint(x_top + width - x0, y_top + y3);
			path.setPoints(coords);
		}
		break;

		default:
			break;

		}
		// The path is returned even when no case set its points.
		return path;
	}

	/**
	 * @param canvas the graphics to draw into
	 * @param baseX the initial x position of the shape inside the graphics
	 * @param baseY the initial y position of the shape inside the graphics
	 * @param cell the graphical properties to use for drawing the shape
	 */
	public ShapeOutlineBuilder(AbstractGraphicsContext canvas, float baseX, float baseY, ViewElement cell) {
		super(canvas, baseX, baseY, cell);
	}

}
