/*
 * Draws a shape from a fixed guide and path table handed to DrawingLayer, using one adjustment
 * value taken from the element's first segment. The second path built is filled and stroked as the
 * element's settings allow, the element's content is then drawn via drawCurrent, and all of it
 * runs between saveState and restoreState.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.layout.model.Brush;
import drawing.brush.Matrix2;
import drawing.brush.Path2;

public class RouteOverlay extends ElementRenderer {
	public RouteOverlay(AbstractGraphicsContext g, float d, float f, ViewElement cell) throws Exception {
		super(g, d, f, cell);
		if (element.variant == 4) {
			// mirror horizontally across the element's width
			Matrix2 tr = new Matrix2(-1f, 0f, 0f, 1f, element.getBounds().width, 0f);
			canvas.applyTransformAt(tr, 0);
		}
	}

	@Override
	public void draw() throws Exception {
		// Without segments the value 8333 is used; a stored zero is raised to 1, so the value
		// passed on is never zero.
		long length = 8333;
		if (element.segments != null && element.segments.items.size() > 0) {
			length = ByteUtil.toLongValue(element.segments.items.get(0));
			if (length == 0)
				length = 1;
		}

		// The single unnamed tag carries that value into DrawingLayer together with the constant
		// guide, band, connection-site and range tables.
		Tag con[] = new Tag[] { new Tag("", length) };
		DrawingLayer pdrawing = new DrawingLayer(
				con,
				new GuideDef[] { new GuideDef("", (byte) 0, 50000, -27273042329603l, -27273042329604l, false),
						new GuideDef("", (byte) 11, 0, 27273042316901l, -27273042329612l, false),
						new GuideDef("", (byte) 0, -27273042329604l, -27273042329613l, 100000, false),
						new GuideDef("", (byte) 1, -27273042329611l, 0, -27273042329614l, false),
						new GuideDef("", (byte) 7, -27273042329602l, 2700000, 0, false),
						new GuideDef("", (byte) 13, -27273042329614l, 2700000, 0, false),
						new GuideDef("", (byte) 1, -27273042329608l, -27273042329616l, 0, false),
						new GuideDef("", (byte) 1, -27273042329614l, 0, -27273042329617l, false),
						new GuideDef("", (byte) 1, -27273042329611l, -27273042329617l, -27273042329614l, false),
						new GuideDef("", (byte) 0, -27273042329601l, 1, 4, true),
						new GuideDef("", (byte) 0, -27273042329601l, 3, 4, true),
						new GuideDef("", (byte) 0, -27273042329601l, 1, 2, true) },
				new TimingBand[] { new TimingBand(-27273042329608l, -27273042329609l, -27273042329621l),
						new TimingBand(-27273042329608l, -27273042329611l, -27273042329622l),
						new TimingBand(-27273042329610l, -27273042329607l, -27273042329623l) },
				new ConnectionSite[] { new ConnectionSite(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901l,
						0, -27273042329612l, -27273042329610l, -27273042329614l) },
				new SharedStringData[] {},
				new LongRange(-27273042329608l, -27273042329619l), new LongRange(-27273042329618l, -27273042329620l));

		pdrawing.loadStyle(0);
		float startX = this.startX;
		float startY = this.startY;

		float sx = element.getSize().width;
		float sy = element.getSize().height;

		canvas.saveState();

		PageStyle p = LabelLayout.createDefaultStroke(element.frameHandle);
		Path2 path[] = pdrawing.buildPaths(startX, startY, sx, sy);
		// With no paths the saved state is restored before returning, keeping saveState and
		// restoreState paired.
		if (path.length == 0) {
			canvas.restoreState();
			return;
		}
		// Only the second path is used for both fill and stroke; the brush is built even when the
		// fill is empty.
		Brush brush0 = LabelLayout.createFillPaint(element.fill, path[1]);
		if (!element.fill.isEmpty()) {
			canvas.drawShapeFromPath(null, brush0, path[1]);
		}
		if (!element.frameHandle.isEmpty()) {
			canvas.strokePath(p, path[1]);
		}
		// Content is drawn after the outline and before restoreState, so it shares the same canvas
		// state.
		super.drawCurrent();

		canvas.restoreState();
	}
}
