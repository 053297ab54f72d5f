/*
 * Draws a preset shape for a view element: it builds a DrawingLayer from one adjustable value plus
 * fixed guide, band, connection-site and path tables, turns that into paths fitted to the
 * element's size at the renderer's start point, then fills and outlines each path. All drawing
 * happens between canvas.saveState and canvas.restoreState, with the inherited drawCurrent running
 * last inside that bracket. The per-element inputs are the first segment item, the bounds, the
 * fill and the frame handle.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.layout.model.Brush;
import drawing.brush.Path2;

public class PathLayoutTask extends ElementRenderer{

	@Override
	public void draw() throws Exception {

		SegmentList segments = element.segments;
		// Uses the first segment item, converted by ByteUtil.toLongValue, as the adjustment; a
		// null or empty segment list falls back to 18750.
		long adj = segments != null && segments.items.size() > 0 ? ByteUtil.toLongValue(element.segments.items.get(0)) : 18750;

		// Apart from adj every argument is a literal table, so two elements with equal adj and
		// bounds size produce the same paths.
		DrawingLayer layer = new DrawingLayer(
			new Tag[] {new Tag("adj", adj)},
			new GuideDef[] {new GuideDef("a", (byte) 11, 0, 27273042316901L, 50000L, false), new GuideDef("dr", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false), new GuideDef("iwd2", (byte) 1, -27273042329644L, 0, -27273042329613L, false), new GuideDef("ihd2", (byte) 1, -27273042329645L, 0, -27273042329613L, false), new GuideDef("ang", (byte) 5, -27273042329602L, -27273042329603L, 0, false), new GuideDef("ct", (byte) 7, -27273042329615L, -27273042329616L, 0, false), new GuideDef("st", (byte) 13, -27273042329614L, -27273042329616L, 0, false), new GuideDef("m", (byte) 10, -27273042329617L, -27273042329618L, 0, false), new GuideDef("n", (byte) 0, -27273042329614L, -27273042329615L, -27273042329619L, false), new GuideDef("drd2", (byte) 0, -27273042329613L, 1, 2, false), new GuideDef("dang", (byte) 5, -27273042329620L, -27273042329621L, 0, false), new GuideDef("2dang", (byte) 0, -27273042329622L, 2, 1, false), new GuideDef("swAng", (byte) 1, -10800000L, -27273042329623L, 0, false), new GuideDef("t3", (byte) 5, -27273042329602L, -27273042329603L, 0, false), new GuideDef("stAng1", (byte) 1, -27273042329625L, 0, -27273042329622L, false), new GuideDef("stAng2", (byte) 1, -27273042329626L, 0, -27273042329646L, false), new GuideDef("ct1", (byte) 7, -27273042329615L, -27273042329626L, 0, false), new GuideDef("st1", (byte) 13, -27273042329614L, -27273042329626L, 0, false), new GuideDef("m1", (byte) 10, -27273042329628L, -27273042329629L, 0, false), new GuideDef("n1", (byte) 0, -27273042329614L, -27273042329615L, -27273042329630L, false), new GuideDef("dx1", (byte) 7, -27273042329631L, -27273042329626L, 0, false), new GuideDef("dy1", (byte) 13, -27273042329631L, -27273042329626L, 0, false), new GuideDef("x1", (byte) 1, -27273042329606L, -27273042329632L, 0, false), new GuideDef("y1", (byte) 1, -27273042329607L, -27273042329633L, 0, false), new GuideDef("x2", (byte) 1, -27273042329606L, 0, -27273042329632L, false), new GuideDef("y2", (byte) 1, -27273042329607L, 0, -27273042329633L, false), new GuideDef("idx", (byte) 7, -27273042329644L, 2700000, 0, false), new GuideDef("idy", (byte) 13, -27273042329645L, 2700000, 0, false), new GuideDef("il", (byte) 1, -27273042329606L, 0, -27273042329638L, false), new GuideDef("ir", (byte) 1, -27273042329606L, -27273042329638L, 0, false), new GuideDef("it", (byte) 1, -27273042329607L, 0, -27273042329639L, false), new GuideDef("ib", (byte) 1, -27273042329607L, -27273042329639L, 0, false), new GuideDef("wd2", (byte) 0, -27273042329602L, 1, 2, true), new GuideDef("hd2", (byte) 0, -27273042329603L, 1, 2, true), new GuideDef("cd2", (byte) 0, -27273042329601L, 1, 2, true), new GuideDef("3cd4", (byte) 0, -27273042329601L, 3, 4, true), new GuideDef("cd4", (byte) 0, -27273042329601L, 1, 4, true)},
			new TimingBand[] {new TimingBand(-27273042329606L, -27273042329609L, -27273042329647L), new TimingBand(-27273042329640L, -27273042329642L, -27273042329647L), new TimingBand(-27273042329608L, -27273042329607L, -27273042329646L), new TimingBand(-27273042329640L, -27273042329643L, -27273042329648L), new TimingBand(-27273042329606L, -27273042329611L, -27273042329648L), new TimingBand(-27273042329641L, -27273042329643L, -27273042329648L), new TimingBand(-27273042329610L, -27273042329607L, 0), new TimingBand(-27273042329641L, -27273042329642L, -27273042329647L)},
			new ConnectionSite[] {new ConnectionSite(true, 27273042316901L, 0, 50000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329613L, -27273042329607L)},
			new SharedStringData[] {new SharedStringData(
				new byte[] {1, 3, 3, 3, 3, 0, 1, 3, 0, 1, 3, 0},
				new long[] {-27273042329608L, -27273042329607L, -27273042329644L, -27273042329645L, -27273042329646L, -27273042329648L, -27273042329644L, -27273042329645L, -27273042329647L, -27273042329648L, -27273042329644L, -27273042329645L, 0, -27273042329648L, -27273042329644L, -27273042329645L, -27273042329648L, -27273042329648L, -27273042329634L, -27273042329635L, -27273042329614L, -27273042329615L, -27273042329626L, -27273042329624L, -27273042329636L, -27273042329637L, -27273042329614L, -27273042329615L, -27273042329627L, -27273042329624L},
				0L, 0L, (byte) 1, true, true
			)},
			new LongRange(-27273042329640L, -27273042329642L),
			new LongRange(-27273042329641L, -27273042329643L)

		);
		layer.loadStyle(0);

		// Paths are placed at the renderer's start coordinates and sized from the bounds, whose
		// own x and y are not used here.
		float ox = startX;
		float oy = startY;
		float w = element.getBounds().width;
		float h = element.getBounds().height;

		// Both exits restore this state, including the early return for an empty path array, so
		// the canvas is left as it was found.
		canvas.saveState();

		// Built once and reused for every path; it is created even when the frame handle is empty,
		// though only used when it is not.
		PageStyle stroke = LabelLayout.createDefaultStroke(element.frameHandle);
		Path2[] paths = layer.buildPaths(ox, oy, w, h);

		int length = paths.length;
		// With no paths nothing is filled or stroked and drawCurrent is skipped.
		if (length==0) {
			canvas.restoreState();
			return;
		}

		for (int i = 0; i < length; i++) {

			// The fill brush is made per path from that path, and the fill is drawn before the
			// stroke so the outline sits on top.
			if (!element.fill.isEmpty()) {
				Brush fill = LabelLayout. createFillPaint(element.fill, paths[i]);
				canvas.drawShapeFromPath(null, fill, paths[i]);
			}

			if (!element.frameHandle.isEmpty()) {
				canvas.strokePath(stroke, paths[i]);
			}
		}

		// Runs after all paths are drawn and before the state is restored, so it draws under the
		// same canvas state.
		super.drawCurrent();
		
		canvas.restoreState();

	}

	public PathLayoutTask(AbstractGraphicsContext context, float x, float y, ViewElement style) throws Exception {
		super(context, x, y, style);
	}

}
