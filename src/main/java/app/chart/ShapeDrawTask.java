/*
 * Reads the cell's adjustment items into three slots, keeps them on the instance, and sets the
 * cell's resizeHandle buffer to white when it is empty before drawing. Items are matched by their
 * id, except that exactly three items are taken by position. The canvas state saved at the start
 * is restored after both the shape and the content are drawn.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.IntPoint;

/**
 * Draws its shape by handing the static tables below, plus three adjustment values, to
 * ShapeGeometry2 and Layout, then draws the cell content.
 */
public class ShapeDrawTask extends BaseShape2 {

	/**
	 * The static tables are shared by every instance; this class never changes them and passes
	 * each one unchanged into every ShapeGeometry2 it builds.
	 */
	public static IntPoint[] anglePairs = {
		new IntPoint(0x80000003, 0x80000003),
		new IntPoint(0x80000014, 0x80000014),
		new IntPoint(0x80000013, 0x80000012),
		new IntPoint(0x80000011, 0x80000010),
		new IntPoint(0, 0),
		new IntPoint(21600, 21600),
		new IntPoint(0x80000009, 0x80000008),
		new IntPoint(0x8000000B, 0x8000000A),
		new IntPoint(0x80000018, 0x80000017),
		new IntPoint(0x8000001F, 0x8000001E),
		new IntPoint(0x8000001D, 0x8000001C)};

	public static int[] fillCodes = { 0xa404, 0xa504, 0x3, 0x6000, 0x8000 };

	public static IntPoint[] altAnglePairs = {
		new IntPoint(0x80000032, 0x80000031),
		new IntPoint(0x8000002A, 0x8000002B),
		new IntPoint(0x80000034, 0x80000033),
		new IntPoint(0x80000018, 0x80000017),
		new IntPoint(0x8000001F, 0x8000001E),
		new IntPoint(0x8000001D, 0x8000001C)
	};

	public static ConnectorData[] commandTable = {
		new ConnectorData(0x2000, 0x147, 0, 0),
		new ConnectorData(0x2000, 0x148, 0, 0),
		new ConnectorData(0x2000, 0x149, 0, 0),
		new ConnectorData(0x8000, 0x2a30, 0, 0x149),
		new ConnectorData(0x4009, 0x2a30, 0x147, 0),
		new ConnectorData(0x400A, 0x2a30, 0x147, 0),
		new ConnectorData(0x4009, 0x2a30, 0x148, 0),
		new ConnectorData(0x400A, 0x2a30, 0x148, 0),
		new ConnectorData(0x2000, 0x404, 0x2a30, 0),
		new ConnectorData(0x2000, 0x405, 0x2a30, 0),
		new ConnectorData(0x2000, 0x406, 0x2a30, 0),
		new ConnectorData(0x2000, 0x407, 0x2a30, 0),
		new ConnectorData(0x6009, 0x402, 0x147, 0),
		new ConnectorData(0x600A, 0x402, 0x147, 0),
		new ConnectorData(0x6009, 0x402, 0x148, 0),
		new ConnectorData(0x600A, 0x402, 0x148, 0),
		new ConnectorData(0x2000, 0x40c, 0x2a30, 0),
		new ConnectorData(0x2000, 0x40d, 0x2a30, 0),
		new ConnectorData(0x2000, 0x40e, 0x2a30, 0),
		new ConnectorData(0x2000, 0x40f, 0x2a30, 0),
		new ConnectorData(0x8000, 0x5460, 0, 0x403),
		new ConnectorData(0x4009, 0x34bc, 0x148, 0),
		new ConnectorData(0x400A, 0x34bc, 0x148, 0),
		new ConnectorData(0x2000, 0x415, 0x2a30, 0),
		new ConnectorData(0x2000, 0x416, 0x2a30, 0),
		new ConnectorData(0x2000, 0x149, 0, 0xa8c),
		new ConnectorData(0x6009, 0x419, 0x148, 0),
		new ConnectorData(0x600A, 0x419, 0x148, 0),
		new ConnectorData(0x2000, 0x41a, 0x2a30, 0),
		new ConnectorData(0x2000, 0x41b, 0x2a30, 0),
		new ConnectorData(0x6000, 0x422, 0x424, 0),
		new ConnectorData(0x6000, 0x423, 0x425, 0),
		new ConnectorData(0x6009, 0x427, 0x148, 0),
		new ConnectorData(0x600A, 0x427, 0x148, 0),
		new ConnectorData(0x2000, 0x420, 0x2a30, 0),
		new ConnectorData(0x2000, 0x421, 0x2a30, 0),
		new ConnectorData(0x6009, 0x429, 0x426, 0),
		new ConnectorData(0x600A, 0x429, 0x426, 0),
		new ConnectorData(0x200E, 0x148, 90, 0),
		new ConnectorData(0x8000, 0x2a30, 0, 0x428),
		new ConnectorData(0x2001, 0x403, 1, 2),
		new ConnectorData(0x2000, 0x428, 0xa8c, 0),
		new ConnectorData(0x6002, 0x411, 0x409, 0),
		new ConnectorData(0x6002, 0x410, 0x408, 0),
		new ConnectorData(0x6002, 0x400, 0x438, 0),
		new ConnectorData(0x4009, 0x2a30, 0x42c, 0),
		new ConnectorData(0x400A, 0x2a30, 0x42c, 0),
		new ConnectorData(0x6009, 0x402, 0x42c, 0),
		new ConnectorData(0x600A, 0x402, 0x42c, 0),
		new ConnectorData(0x2000, 0x42d, 0x2a30, 0),
		new ConnectorData(0x2000, 0x42e, 0x2a30, 0),
		new ConnectorData(0x2000, 0x42f, 0x2a30, 0),
		new ConnectorData(0x2000, 0x430, 0x2a30, 0),
		new ConnectorData(0xa000, 0x401, 0, 0x400),
		new ConnectorData(0x200E, 0, 360, 0),
		new ConnectorData(0xa006, 0x435, 0, 0x436),
		new ConnectorData(0x6000, 0x401, 0x437, 0)
	};

	public static CurveSpec[] defaultRanges = {
		new CurveSpec(3200, 3200, 18400, 18400)
	};


	/**
	 * Starts as the three default adjustment values, the same ones each branch below falls back
	 * to; drawDecorations replaces it whenever the cell has adjustment items.
	 */
	public int[] defaultValues = { 0xb40000, 0x0, 0x157c };

	public ShapeDrawTask(AbstractGraphicsContext ctx, float x, float y, ViewElement element) {
		super(ctx, x, y, element);
	}

	@Override
	public void drawDecorations() throws Exception {

		// The cell's float position and size are truncated to ints, so 10.7 becomes 10; both rect
		// and the Layout use these truncated values.
		int left = (int)cell.left;
		int top = (int)cell.top;
		int width = (int)cell.width;
		int height = (int)cell.height;
		Bounds rect = new Bounds(left, top, width, height);
		// Paired with restoreState at the end, which runs even when drawing throws.
		canvas.saveState();

		// With no items the switch is skipped and defaultValues keeps its current contents, which
		// may be values stored by an earlier call on this object.
		if (cell.transformMatrix.items.size() > 0) {
			int adjust1;
			int adjust2;
			int adjust3;

			// adjustment values present, matched by count and type, replace the defaults
			switch(cell.transformMatrix.items.size()) {

				// One item fills the slot its id selects: 0x147 the first, 0x148 the second, and
				// any other id the third; the other two slots take the defaults.
				case 1: {
					if(((Attribute2) cell.transformMatrix.items.get(0)).id == 0x147) {
						adjust1 = ByteUtil.toIntValue(((Attribute2) cell.transformMatrix.items.get(0)).value);
						adjust2 = 0;
						adjust3 = 0x157c;
					} else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 0x148) {
						adjust2 = ByteUtil.toIntValue(((Attribute2) cell.transformMatrix.items.get(0)).value);
						adjust1 = 0xb40000;
						adjust3 = 0x157c;
					} else {
						adjust3 = ByteUtil.toIntValue(((Attribute2) cell.transformMatrix.items.get(0)).value);
						adjust1 = 0xb40000;
						adjust2 = 0;
					}
					break;
				}

				// Two items fill the slots their types select, in either order. Slots not given, or
				// items of an unrecognised type, leave the defaults.
				case 2: {
					// The three explicit pairs cover only items in ascending id order; any other
					// combination, such as 0x148 followed by 0x147, goes to the loop below.
					if(((Attribute2) cell.transformMatrix.items.get(0)).id == 0x147 &&  ((Attribute2) cell.transformMatrix.items.get(1)).id == 0x148) {
						adjust1 = ByteUtil.toIntValue(((Attribute2) cell.transformMatrix.items.get(0)).value);
						adjust2 = ByteUtil.toIntValue(((Attribute2) cell.transformMatrix.items.get(1)).value);
						adjust3 = 0x157c;
					} else if(((Attribute2) cell.transformMatrix.items.get(0)).id == 0x147 &&  ((Attribute2) cell.transformMatrix.items.get(1)).id == 0x149) {
						adjust1 = ByteUtil.toIntValue(((Attribute2) cell.transformMatrix.items.get(0)).value);
						adjust3 = ByteUtil.toIntValue(((Attribute2) cell.transformMatrix.items.get(1)).value);
						adjust2 = 0;
					} else if(((Attribute2) cell.transformMatrix.items.get(0)).id == 0x148 &&  ((Attribute2) cell.transformMatrix.items.get(1)).id == 0x149) {
						adjust2 = ByteUtil.toIntValue(((Attribute2) cell.transformMatrix.items.get(0)).value);
						adjust3 = ByteUtil.toIntValue(((Attribute2) cell.transformMatrix.items.get(1)).value);
						adjust1 = 0xb40000;
					} else {
						adjust1 = 0xb40000;
						adjust2 = 0;
						adjust3 = 0x157c;
						// If both items share a recognised id, the second one wins; for example,
						// two 0x147 items leave adjust1 at the second value and the other slots at
						// the defaults.
						for (int n = 0; n < 2; n++) {
							Attribute2 item = (Attribute2) cell.transformMatrix.items.get(n);
							if (item.id == 0x147) {
								adjust1 = ByteUtil.toIntValue(item.value);
							} else if (item.id == 0x148) {
								adjust2 = ByteUtil.toIntValue(item.value);
							} else if (item.id == 0x149) {
								adjust3 = ByteUtil.toIntValue(item.value);
							}
						}
					}
					break;
				}

				// Three items are taken by position, whatever their ids.
				case 3: {
					adjust1 = ByteUtil.toIntValue(((Attribute2) cell.transformMatrix.items.get(0)).value);
					adjust2 = ByteUtil.toIntValue(((Attribute2) cell.transformMatrix.items.get(1)).value);
					adjust3 = ByteUtil.toIntValue(((Attribute2) cell.transformMatrix.items.get(2)).value);
					break;
				}

				// Four or more items are all ignored and the defaults are used.
				default: {
					adjust1 = 0xb40000;
					adjust2 = 0;
					adjust3 = 0x157c;
					break;
				}
			}

			// A new array replaces the field rather than being written in place, so the old array
			// object is left unchanged; the new values stay for later calls.
			defaultValues = new int[] {
				adjust1,
				adjust2,
				adjust3
			};
		}


		// The numbers passed here are fixed for every shape this class draws; only defaultValues
		// varies between calls.
		ShapeGeometry2 geometry = new ShapeGeometry2(anglePairs, fillCodes, commandTable, defaultValues, defaultRanges, 21600, 21600, 0x80000000, 0x80000000, altAnglePairs);

		// This writes white into the cell itself, so the change remains after drawing.
		if (cell.resizeHandle.isEmpty()) {
			cell.resizeHandle.buffer = Color2.white();
		}

		Layout drawer = new Layout(99, left, top, width, height, cell.frameHandle.color, cell.frameHandle.width,
			cell.resizeHandle.buffer, geometry);
		// Content is drawn only if drawShape returns normally; an exception from either call skips
		// the rest but still reaches restoreState.
		try {
			drawer.drawShape(canvas, cell, rect);
			super.drawCellContent();
		} finally {
			canvas.restoreState();
		}
	}
}
