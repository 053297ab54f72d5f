/*
 * Draws an elliptical dial cell. drawDecorations reads up to two adjust entries (ids 327, 328,
 * 329) from cell.transformMatrix into a start and an end value. When both are positive and scale
 * within the cell bounds, it fills a plain ellipse; otherwise it hands the static tables and the
 * angles field to ShapeGeometry2 and draws that through a Layout. Either way it then calls
 * drawContent, which narrows the cell rectangle by the frame, the alignment spacing and the data
 * source margins before drawing the text. All of this runs between a saveState and restoreState
 * pair on the shared canvas.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.IntPoint;
import drawing.brush.Path2;

/**
 * Renders an elliptical shape, falling back to a custom geometry when its
 * adjust values are out of range.
 *
 */
public class DialRenderer extends BaseShape2 {

	/**
	 * Static tables passed unchanged to ShapeGeometry2 in the fallback branch; being static, they
	 * are shared by every DialRenderer.
	 */
	public static IntPoint ANGLE_POINTS[] = new IntPoint[] {new IntPoint(0, 0), new IntPoint(21600, 21600),
	                                                        new IntPoint(Integer.MIN_VALUE, -2147483647),
	                                                        new IntPoint(-2147483646, -2147483645),
	                                                        new IntPoint(-2147483644, -2147483643)};
	public static int SIZE_FACTORS[] = new int[] {46340, 1, 24576, 32768};
	public static IntPoint HOUR_POINTS[] = new IntPoint[] {new IntPoint(10800, 0), new IntPoint(3160, 3160),
	                                                       new IntPoint(0, 10800), new IntPoint(3160, 18440),
	                                                       new IntPoint(10800, 21600), new IntPoint(18440, 18440),
	                                                       new IntPoint(21600, 10800),
	                                                       new IntPoint(18440, 3160),
	                                                       new IntPoint(-2147483644, -2147483643)};
	public static ConnectorData HOUR_STYLES[] = new ConnectorData[] {new ConnectorData(16384, 10800, 1030, 0), new ConnectorData(16384, 10800, 1031,
	                                                                                            0),
	                                                 new ConnectorData(16384, 10800, 1032, 0), new ConnectorData(16384, 10800, 1033,
	                                                                                             0),
	                                                 new ConnectorData(8192, 327, 0, 0), new ConnectorData(8192, 328, 0, 0),
	                                                 new ConnectorData(16393, 10800, 1034, 0), new ConnectorData(16394, 10800, 1034,
	                                                                                             0),
	                                                 new ConnectorData(16393, 10800, 1035, 0), new ConnectorData(16394, 10800, 1035,
	                                                                                             0),
	                                                 new ConnectorData(8206, 1036, 0, 11), new ConnectorData(8206, 1036, 11, 0),
	                                                 new ConnectorData(24584, 1038, 1037, 0), new ConnectorData(8192, 327, 0, 10800),
	                                                 new ConnectorData(8192, 328, 0, 10800)};
	public static CurveSpec FRAME_BOUNDS[] = new CurveSpec[] {new CurveSpec(new IntPoint(3200, 3200),
	                                                                        new IntPoint(18400, 18400))};

	/**
	 * Angle pair handed to ShapeGeometry2; it is replaced only when the cell has adjust entries,
	 * so otherwise it keeps {1350, 25920} or the pair set by an earlier call.
	 */
	public int[] angles = new int[] {1350, 25920};

	public DialRenderer(AbstractGraphicsContext canvas, float baseX, float baseY, ViewElement bean) {
		super(canvas, baseX, baseY, bean);
	}

	/**
	 * Draws the shape and its text.
	 */
	@Override
	public void drawDecorations() throws Exception {

		final Bounds bounds = new Bounds(cell.x, cell.y, (int)cell.width, (int)cell.height);

		canvas.saveState();

		// Both stay 0 when there are no adjust entries, which fails the positive test below and
		// sends drawing to the custom geometry.
		int startAngle = 0;
		int endAngle = 0;

		// Start from 1350 and 25920; a single 327 entry replaces the start, a single 328 replaces
		// the end, and any other single id resets both to 0.
		if (cell.transformMatrix.items.size() > 0) {
			startAngle = 1350;
			endAngle = 25920;
			if (cell.transformMatrix.items.size() == 1) {
				if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327) {
					startAngle = ByteUtil.decodeValue(((Attribute2) cell.transformMatrix.items.get(0)).value);
					endAngle = 25920;
				} else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 328) {
					endAngle = ByteUtil.decodeValue(((Attribute2) cell.transformMatrix.items.get(0)).value);
				} else {
					startAngle = 0;
					endAngle = 0;
				}
			} else if (cell.transformMatrix.items.size() == 2) {
				// Two entries: 327 then 328 set both values, 327 then 329 set only the start, 328
				// then 329 take the end from the first entry, and any other pair resets both to 0;
				// three or more entries keep the defaults.
				if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 328) {
					startAngle = ByteUtil.decodeValue(((Attribute2) cell.transformMatrix.items.get(0)).value);
					endAngle = ByteUtil.decodeValue(((Attribute2) cell.transformMatrix.items.get(1)).value);
				} else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 329) {
					startAngle = ByteUtil.decodeValue(((Attribute2) cell.transformMatrix.items.get(0)).value);
					endAngle = 25920;
				} else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 328 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 329) {
					startAngle = 1350;
					endAngle = ByteUtil.decodeValue(((Attribute2) cell.transformMatrix.items.get(0)).value);
				} else {
					startAngle = 0;
					endAngle = 0;
				}
			}
			// This is the only place the field changes, so the fallback geometry gets the same
			// pair the range test used.
			angles = new int[] {startAngle, endAngle};
		}

		// Each value is taken as a fraction of 21600 of its side: with width 200 and height 100,
		// 1350 gives 12.5 and 25920 gives 120, so the default end value (1.2 times the side)
		// exceeds any positive height and forces the fallback.
		final float angle1 = Math.abs((float)startAngle / 21600F * bounds.width);
		final float angle2 = Math.abs((float)endAngle / 21600F * bounds.height);
		final PageStyle contentFormat = ShapeFactory.createPageStyle(cell.frameHandle);

		// For positive sizes, this holds only when both raw values lie in 1 to 21600.
		if (startAngle > 0 && endAngle > 0 && angle1 <= bounds.width && angle2 <= bounds.height) {
			// The page-style fill from frameHandle is skipped once frameHandle reports finished;
			// the brush fill from resizeHandle is painted after it, on top.
			if (!cell.frameHandle.isFinished()) {
				canvas.fillEllipse(contentFormat, bounds);
			}
			if (!cell.resizeHandle.isEmpty()) {
				final Path2 path = new Path2();
				path.setBounds(bounds);
				final Brush brush = ShapeFactory.createBrush(cell.resizeHandle, path);
				canvas.fillEllipseWithBrush(brush, bounds);
			}
		} else {
			final ShapeGeometry2 customShape = new ShapeGeometry2(ANGLE_POINTS, SIZE_FACTORS, HOUR_STYLES, angles, FRAME_BOUNDS, 21600, 21600,
			                                                      Integer.MIN_VALUE, Integer.MIN_VALUE, HOUR_POINTS);

			// An empty resizeHandle gets a white buffer before the Layout reads it; this writes
			// into the cell itself, so later draws find it non-empty.
			if (this.cell.resizeHandle.isEmpty()) {
				this.cell.resizeHandle.buffer = Color2.white();
			}

			// Layout receives the kind 63, the cell box, the frame color and width, the fill
			// buffer and the geometry, and drawShape does the drawing.
			Layout ms = new Layout(63, cell.x, cell.y, (int)cell.width, (int)cell.height,
			                                         cell.frameHandle.color, cell.frameHandle.width, cell.resizeHandle.buffer,
			                                         customShape);
			final int rotation = cell.rotation;
			ms.drawShape(canvas, cell, bounds);
		}

		// Text is drawn after the shape so it lies on top, and restoreState balances the saveState
		// above.
		drawContent(cell.getRect());
		canvas.restoreState();
	}

	/**
	 * Renders the text of the shape.
	 *
	 * @param textRect the text area
	 *
	 * @exception Exception if drawing fails
	 */
	@Override
	public void drawContent(Bounds textRect) throws Exception {

		final Bounds outerRect = WidgetPainter.copyBounds(textRect);

		if (!cell.frameHandle.isFinished()) {
			// With a frame present, the rectangle is offset by minus half the frame width on both
			// axes; a frame of width 4 gives (-2, -2).
			float f2 = -cell.frameHandle.width / 2F;
			outerRect.offset(f2, f2);
		}

		final float lineSpace = ShapeFactory.lineSpacing(cell.font.getLineHeight());

		// Alignments 7 and 9 move the text right by one line spacing when there is no left margin,
		// and 0 and 8 trim the width by one spacing when there is no right margin; the int cast
		// makes any margin strictly between -1 and 1 count as none.
		switch (cell.alignH) {
		case 7:
		case 9:
			if ((int)cell.dataSource.left == 0) {
				outerRect.x += lineSpace;
			}
			break;

		case 0:
		case 8:
			if ((int)cell.dataSource.right == 0) {
				outerRect.width -= lineSpace;
			}
			break;

		default:
			break;
		}

		// Margins apply on top of that: left 5 and right 3 move x by 5 and shrink the width by 8,
		// and top and bottom act the same way on y and height.
		outerRect.x += (float)cell.dataSource.left;
		outerRect.width -= (float)(cell.dataSource.left + cell.dataSource.right);
		outerRect.y += (float)cell.dataSource.top;
		outerRect.height -= (float)(cell.dataSource.top + cell.dataSource.bottom);

		// When the rectangle is shorter than the font, it is offset down by half the shortfall:
		// font height 14 and rectangle height 10 give a shift of 2.
		if (outerRect.height < cell.font.getHeight()) {
			final float yShift = (cell.font.getHeight() - outerRect.height) / 2F;
			outerRect.offset(0.0F, yShift);

			// Keep the text area within the cell height
			if (outerRect.height > cell.getRect().height) {
				outerRect.height = cell.getRect().height;
			}
		}

		// A text made of a single newline draws nothing; any other text, the empty string
		// included, goes to ShapeFactory.drawText.
		if (cell.text.equals("\n")) {
			return;
		}
		ShapeFactory.drawText(canvas, cell, outerRect, cell.text, cell.strokeWidth, cell.font, cell.fillColor, cell.alignH, cell.alignV);
	}

}
