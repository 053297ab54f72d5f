/*
 * Builds the outline of a banner arrow: a full-width box at one end, and a narrower stem ending in
 * a triangular head at the other. createMatrix first resolves four lengths in 21600-unit space,
 * either from the cell's adjust values or from fixed defaults: box height, head inset, head start
 * and stem inset. It then places eleven corners inside the cell rectangle, starting at
 * baseX/baseY. shapeType 1 and 4 draw the head at the top and the box at the bottom; 2 and 3
 * reverse them, using the same four lengths.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class BannerShape extends BaseShape2 {

	public BannerShape(AbstractGraphicsContext abstractGraphicsContext, float baseX, float baseY, ViewElement viewElement){ super(abstractGraphicsContext,baseX,baseY,viewElement); }

	/**
	 * Width and height come from the cell rectangle and the origin from baseX/baseY. Adjust values
	 * are read only when the list holds one to four items; an empty list, or one with more than
	 * four items, uses every default. With defaults on a 21600 by 21600 cell the lengths are box
	 * 14294, head inset 5233, head start 18106 and stem inset 7905.
	 */
	@Override
	public Path2 createMatrix(Bounds bounds) {
		float stemOffset;
		float headStart;
		float headOffset;
		float boxHeight;
		float x = this.baseX;
		float y = this.baseY;
		float width = this.cell.getRect().width;
		float height = this.cell.getRect().height;
		// each adjust value is matched to its role by id (327..330); missing ones use defaults
		int size = this.cell.transformMatrix.items.size();
		if (size != 1) {
			if (size != 2) {
				if (size != 3) {
					if (size != 4) {
						// Reached for zero items or more than four: every length takes its default
						// fraction of the cell, e.g. box height is 14294/21600 of the height,
						// about 66%.
						boxHeight = (14294.0f * height) / 21600.0f;
						headOffset = (5233.0f * width) / 21600.0f;
						headStart = (18106.0f * height) / 21600.0f;
						stemOffset = (7905.0f * width) / 21600.0f;
					} else {
						// With four items, position alone decides the role (box, head inset, head
						// start, stem inset) and ids are not checked. Box height counts back from
						// the full height: a normalized value of 5400 on a 200-high cell gives 200
						// - 50 = 150.
						boxHeight = height - ByteUtil.normalize(((Attribute2) this.cell.transformMatrix.items.get(0)).value) / 21600.0f * height;
						headOffset = (CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(1)).value, width, 21600.0f));
						headStart = height - ((ByteUtil.normalize(((Attribute2) this.cell.transformMatrix.items.get(2)).value) * height) / 21600.0f);
						// Unlike the one-, two- and three-item branches, the stem inset here goes
						// through ByteUtil.normalize rather than scaleDivideGroup.
						stemOffset = (ByteUtil.normalize(((Attribute2) this.cell.transformMatrix.items.get(3)).value) * width) / 21600.0f;
					}
				} else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 328 && ((Attribute2) this.cell.transformMatrix.items.get(2)).id == 329) {
					// Three items must appear in ascending id order; each recognised triple fills
					// its three roles and the missing role takes its default.
					boxHeight = height - ByteUtil.normalize(((Attribute2) this.cell.transformMatrix.items.get(0)).value) / 21600.0f * height;
					headOffset = (CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(1)).value, width, 21600.0f));
					headStart = height - ((ByteUtil.normalize(((Attribute2) this.cell.transformMatrix.items.get(2)).value) * height) / 21600.0f);
					stemOffset = (7905.0f * width) / 21600.0f;
				} else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 328 && ((Attribute2) this.cell.transformMatrix.items.get(2)).id == 330) {
					boxHeight = height - ByteUtil.normalize(((Attribute2) this.cell.transformMatrix.items.get(0)).value) / 21600.0f * height;
					headOffset = (CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(1)).value, width, 21600.0f));
					headStart = (18106.0f * height) / 21600.0f;
					stemOffset = (CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(2)).value, width, 21600.0f));
				} else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 329 && ((Attribute2) this.cell.transformMatrix.items.get(2)).id == 330) {
					boxHeight = height - ByteUtil.normalize(((Attribute2) this.cell.transformMatrix.items.get(0)).value) / 21600.0f * height;
					headOffset = (5233.0f * width) / 21600.0f;
					headStart = height - ((ByteUtil.normalize(((Attribute2) this.cell.transformMatrix.items.get(1)).value) * height) / 21600.0f);
					stemOffset = (CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(2)).value, width, 21600.0f));
				} else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 328 && ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 329 && ((Attribute2) this.cell.transformMatrix.items.get(2)).id == 330) {
					boxHeight = (14294.0f * height) / 21600.0f;
					headOffset = (CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(0)).value, width, 21600.0f));
					headStart = height - ((ByteUtil.normalize(((Attribute2) this.cell.transformMatrix.items.get(1)).value) * height) / 21600.0f);
					stemOffset = (CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(2)).value, width, 21600.0f));
				} else {
					// An unrecognised triple, such as one out of order or with a repeated id, sets
					// every length to zero instead of taking defaults. For shapeType 1 the corners
					// then reduce to a triangle from the bottom corners to the top centre.
					boxHeight = 0.0f;
					headOffset = 0.0f;
					headStart = 0.0f;
					stemOffset = 0.0f;
				}
			} else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 328) {
				// Two items follow the same ascending-id rule; the two roles not present keep
				// their defaults.
				boxHeight = height - ByteUtil.normalize(((Attribute2) this.cell.transformMatrix.items.get(0)).value) / 21600.0f * height;
				headOffset = (CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(1)).value, width, 21600.0f));
				headStart = (18106.0f * height) / 21600.0f;
				stemOffset = (7905.0f * width) / 21600.0f;
			} else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 329) {
				boxHeight = height - ByteUtil.normalize(((Attribute2) this.cell.transformMatrix.items.get(0)).value) / 21600.0f * height;
				headOffset = (5233.0f * width) / 21600.0f;
				headStart = height - ((ByteUtil.normalize(((Attribute2) this.cell.transformMatrix.items.get(1)).value) * height) / 21600.0f);
				stemOffset = (7905.0f * width) / 21600.0f;
			} else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 330) {
				boxHeight = height - ByteUtil.normalize(((Attribute2) this.cell.transformMatrix.items.get(0)).value) / 21600.0f * height;
				headOffset = (5233.0f * width) / 21600.0f;
				headStart = (18106.0f * height) / 21600.0f;
				stemOffset = (CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(1)).value, width, 21600.0f));
			} else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 328 && ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 329) {
				boxHeight = (14294.0f * height) / 21600.0f;
				headOffset = (CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(0)).value, width, 21600.0f));
				headStart = height - ((ByteUtil.normalize(((Attribute2) this.cell.transformMatrix.items.get(1)).value) * height) / 21600.0f);
				stemOffset = (7905.0f * width) / 21600.0f;
			} else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 328 && ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 330) {
				boxHeight = (14294.0f * height) / 21600.0f;
				headOffset = (CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(0)).value, width, 21600.0f));
				headStart = (18106.0f * height) / 21600.0f;
				stemOffset = (CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(1)).value, width, 21600.0f));
			} else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 329 && ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 330) {
				boxHeight = (14294.0f * height) / 21600.0f;
				headOffset = (5233.0f * width) / 21600.0f;
				headStart = height - ((ByteUtil.normalize(((Attribute2) this.cell.transformMatrix.items.get(0)).value) * height) / 21600.0f);
				stemOffset = (CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(1)).value, width, 21600.0f));
			} else {
				// Any other pair zeroes all four lengths, as in the three-item case.
				boxHeight = 0.0f;
				headOffset = 0.0f;
				headStart = 0.0f;
				stemOffset = 0.0f;
			}
		} else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 327) {
			// A single item is matched on its id alone; the other three roles take defaults.
			boxHeight = height - ByteUtil.normalize(((Attribute2) this.cell.transformMatrix.items.get(0)).value) / 21600.0f * height;
			headOffset = (5233.0f * width) / 21600.0f;
			headStart = (18106.0f * height) / 21600.0f;
			stemOffset = (7905.0f * width) / 21600.0f;
		} else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 328) {
			boxHeight = (14294.0f * height) / 21600.0f;
			headOffset = (CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(0)).value, width, 21600.0f));
			headStart = (18106.0f * height) / 21600.0f;
			stemOffset = (7905.0f * width) / 21600.0f;
		} else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 329) {
			boxHeight = (14294.0f * height) / 21600.0f;
			headOffset = (5233.0f * width) / 21600.0f;
			headStart = height - ((ByteUtil.normalize(((Attribute2) this.cell.transformMatrix.items.get(0)).value) * height) / 21600.0f);
			stemOffset = (7905.0f * width) / 21600.0f;
		} else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 330) {
			boxHeight = (14294.0f * height) / 21600.0f;
			headOffset = (5233.0f * width) / 21600.0f;
			headStart = (18106.0f * height) / 21600.0f;
			stemOffset = (CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(0)).value, width, 21600.0f));
		} else {
			// An id outside 327..330 zeroes every length.
			boxHeight = 0.0f;
			headOffset = 0.0f;
			headStart = 0.0f;
			stemOffset = 0.0f;
		}
		// headLength is the distance from headStart to the bottom edge; the up arrow also uses it
		// as the offset from the top to the head base. The default headStart of 18106 on a 21600
		// cell gives 3494.
		float headLength = height - headStart;
		// headBaseY, headInset and stemInset work out to headStart, headOffset and stemOffset. The
		// down arrow puts its head base headBaseY below the top, so both orientations have a head
		// depth of headLength.
		float headBaseY = height - headLength;
		float headRemainder = (width / 2.0f) - headOffset;
		float headInset = (width / 2.0f) - headRemainder;
		float stemInset = (width / 2.0f) - ((width - (2.0f * stemOffset)) / 2.0f);
		// Eleven corners, listed in order around the outline, handed to addPoints as one sequence.
		FloatPoint[] pointArr = new FloatPoint[11];
		Path2 path = new Path2();
		switch (this.cell.shapeType) {
			case 1:
			case 4:
				// arrow pointing up, box at the bottom
				pointArr[0] = new FloatPoint(x, height + y - boxHeight);
				pointArr[1] = new FloatPoint(x + stemInset, height + y - boxHeight);
				pointArr[2] = new FloatPoint(x + stemInset, headLength + y);
				pointArr[3] = new FloatPoint(x + headInset, headLength + y);
				pointArr[4] = new FloatPoint(x + width / 2.0f, y);
				pointArr[5] = new FloatPoint(x + width - headInset, headLength + y);
				pointArr[6] = new FloatPoint(x + width - stemInset, headLength + y);
				pointArr[7] = new FloatPoint(x + width - stemInset, height + y - boxHeight);
				pointArr[8] = new FloatPoint(x + width, height + y - boxHeight);
				pointArr[9] = new FloatPoint(x + width, height + y);
				pointArr[10] = new FloatPoint(x, height + y);
				path.addPoints(pointArr);
				break;
			case 2:
			case 3:
				// arrow pointing down, box at the top
				pointArr[0] = new FloatPoint(x, y);
				pointArr[1] = new FloatPoint(x, boxHeight + y);
				pointArr[2] = new FloatPoint(x + stemInset, boxHeight + y);
				pointArr[3] = new FloatPoint(x + stemInset, y + headBaseY);
				pointArr[4] = new FloatPoint(x + headInset, y + headBaseY);
				pointArr[5] = new FloatPoint(x + width / 2.0f, y + height);
				pointArr[6] = new FloatPoint(x + width - headInset, y + headBaseY);
				pointArr[7] = new FloatPoint(x + width - stemInset, y + headBaseY);
				pointArr[8] = new FloatPoint(x + width - stemInset, y + boxHeight);
				pointArr[9] = new FloatPoint(x + width, y + boxHeight);
				pointArr[10] = new FloatPoint(x + width, y);
				path.addPoints(pointArr);
				break;
			default:
				path.addPoints(pointArr);
				break;
		}
		return path;
	}
}
