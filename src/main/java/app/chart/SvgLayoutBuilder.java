/*
 * Draws a cell as a geometry-driven shape: static tables of points, rules and curve specs are
 * combined with three adjustment values into a ShapeGeometry2, which a Layout renders before the
 * cell's own content. The adjustment values start at 13000, 19400 and 14400 and are overridden
 * from attributes with ids 327, 328 and 329 in the cell's transformMatrix. Drawing is wrapped in
 * saveState and restoreState.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.IntPoint;

public class SvgLayoutBuilder extends BaseShape2 {
	/**
	 * Filled once by the static block and shared, mutably, by every instance.
	 */
	public static IntPoint projections[], tickProjections[];
	public static int[] emptyOffsets;
	public static ConnectorData[] sourceRules;
	public static CurveSpec[] fallbackRules;
	/**
	 * Replaced whenever drawDecorations finds attributes on the cell, and the replacement stays
	 * for later draws of this instance.
	 */
	public int defaultSizes[] = { 13000, 19400, 14400 };

	static {
		projections = new IntPoint[] { new IntPoint(0, 0), new IntPoint(43200, -2147483643), new IntPoint(21600, 0),
				new IntPoint(-2147483635, -2147483633), new IntPoint(0, -2147483642), new IntPoint(43200, -2147483634),
				new IntPoint(-2147483635, -2147483633), new IntPoint(21600, -2147483642), new IntPoint(21600, 0),
				new IntPoint(0, 0), new IntPoint(43200, -2147483643), new IntPoint(0, -2147483639),
				new IntPoint(-2147483646, -2147483637), new IntPoint(-2147483646, -2147483631),
				new IntPoint(21600, -2147483629), new IntPoint(-2147483646, -2147483630),
				new IntPoint(-2147483646, -2147483632), new IntPoint(0, -2147483642), new IntPoint(43200, -2147483634),
				new IntPoint(-2147483646, -2147483632), new IntPoint(0, -2147483640), new IntPoint(0, -2147483639) };
		emptyOffsets = new int[] {};
		sourceRules = new ConnectorData[] { new ConnectorData(8192, 327, 0, 0), new ConnectorData(8192, 328, 0, 0),
				new ConnectorData(8192, 329, 0, 0), new ConnectorData(32768, 21600, 0, 328),
				new ConnectorData(32768, 21600, 0, 329), new ConnectorData(24576, 327, 1027, 0),
				new ConnectorData(57344, 328, 328, 1031), new ConnectorData(8192, 327, 21600, 0),
				new ConnectorData(24576, 1033, 1030, 0), new ConnectorData(8193, 1029, 1, 2),
				new ConnectorData(40975, 1028, 21600, 1033), new ConnectorData(24576, 1034, 1033, 0),
				new ConnectorData(24591, 1030, 1029, 21600), new ConnectorData(32768, 21600, 0, 1036),
				new ConnectorData(24576, 1029, 1030, 0), new ConnectorData(8193, 1038, 1, 2),
				new ConnectorData(24576, 1035, 1030, 0), new ConnectorData(40960, 1035, 0, 1027),
				new ConnectorData(24576, 1040, 1027, 0), new ConnectorData(24576, 1039, 1033, 0),
				new ConnectorData(8193, 327, 2, 7), new ConnectorData(40960, 328, 0, 1044),
				new ConnectorData(8193, 1030, 1, 2), };
		fallbackRules = new CurveSpec[] { new CurveSpec(2900, -2147483628, 18700, -2147483627) };
		tickProjections = new IntPoint[] { new IntPoint(0, -2147483633), new IntPoint(-2147483646, -2147483630),
				new IntPoint(21600, -2147483629), new IntPoint(-2147483646, -2147483631),
				new IntPoint(21600, -2147483626) };
	}

	@Override
	public void drawDecorations() throws Exception {
		// Cell bounds are truncated to ints for both the Bounds and the Layout.
		int left = (int) cell.left;
		int top = (int) cell.top;
		int width = (int) cell.width;
		int height = (int) cell.height;
		Bounds r = new Bounds(left, top, width, height);
		canvas.saveState();
		// With no attributes, defaultSizes keeps whatever it already holds.
		if (cell.transformMatrix.items.size() > 0) {
			// adjustment values by id: 327 -> index 0, 328 -> index 1, 329 -> index 2
			Attribute2 attr1, attr2;
			// Starts from the defaults so any id not supplied keeps its default value.
			int[] sizes = new int[] { 13000, 19400, 14400 };
			// Three attributes are read by position, without checking their ids.
			if (cell.transformMatrix.items.size() == 3) {
				sizes[0] = ByteUtil
						.toInt(((Attribute2) cell.transformMatrix.items.get(0)).value);
				sizes[1] = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(1)).value);
				attr1 = (Attribute2) cell.transformMatrix.items.get(2);
				sizes[2] = ByteUtil.toInt(attr1.value);
			} else if (cell.transformMatrix.items.size() == 2) {
				// Two attributes are recognised only as the ordered pairs 327/328, 327/329 and
				// 328/329; any other pair, such as 329 then 327, sets all three values to zero.
				if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327
						&& ((Attribute2) cell.transformMatrix.items.get(1)).id == 328) {
					sizes[0] = ByteUtil
							.toInt(((Attribute2) cell.transformMatrix.items.get(0)).value);
					attr1 = (Attribute2) cell.transformMatrix.items.get(1);
					sizes[1] = ByteUtil.toInt(attr1.value);
				} else {
					if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327
							&& ((Attribute2) cell.transformMatrix.items.get(1)).id == 329) {
						sizes[0] = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(0)).value);
						attr1 = (Attribute2) cell.transformMatrix.items.get(1);
						sizes[2] = ByteUtil.toInt(attr1.value);
					} else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 328
							&& ((Attribute2) cell.transformMatrix.items.get(1)).id == 329) {
						sizes[1] = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(0)).value);
						attr2 = (Attribute2) cell.transformMatrix.items.get(1);
						sizes[2] = ByteUtil.toInt(attr2.value);
					} else {
						sizes[0] = 0;
						sizes[1] = 0;
						sizes[2] = 0;
					}
				}
			} else if (cell.transformMatrix.items.size() == 1) {
				// A single attribute fills index 0 for id 327, index 1 for 328, and index 2 for
				// any other id.
				if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327) {
					sizes[0] = ByteUtil
							.toInt(((Attribute2) cell.transformMatrix.items
									.get(0)).value);
				} else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 328) {
					sizes[1] = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items
							.get(0)).value);
				} else {
					sizes[2] = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items
							.get(0)).value);
				}
			}
			// Stored back so the geometry below and later draws use these values.
			defaultSizes = sizes;
		}

		// The geometry combines the static tables with the current defaultSizes; the remaining
		// arguments are constants.
		ShapeGeometry2 geometry = new ShapeGeometry2(projections,

				emptyOffsets, sourceRules,
				defaultSizes, fallbackRules,

				21600, 21600,

				Integer.MIN_VALUE, Integer.MIN_VALUE,

				tickProjections);

		// An empty fill gets white, written into the cell itself so it stays white after this
		// draw.
		if (cell.resizeHandle.isEmpty())
			cell.resizeHandle.buffer = Color2.white();
		Layout drawer = new Layout(102, left, top, width, height, cell.frameHandle.color,
				cell.frameHandle.width, cell.resizeHandle.buffer, geometry);
		int rotation = cell.rotation;
		// The shape is drawn first, then the cell content over it, both before the state is
		// restored.
		drawer.drawShape(canvas, cell, r);
		super.drawCellContent();
		canvas.restoreState();
	}

	public SvgLayoutBuilder(AbstractGraphicsContext g, float f, float f1, ViewElement cell) {
		super(g, f, f1, cell);
	}
}
