/*
 * Adds the record's point to the surface's clip points, converting both coordinates with int casts
 * and applying no palette guard.
 */
package app.opc.codegen;

import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import emf.plus.records.PointRecord;
import svg.render.RenderContext;
import app.ops.typed.ImageTypedHandler;

public class PairHandler extends ImageTypedHandler {
	@Override
	public void handle(final PointRecord pPoint, final RenderContext pContext) {
		// If pointX is a floating-point type, the cast drops the fraction toward zero, so 3.9
		// becomes 3 and -3.9 becomes -3.
		final int pX = (int)pPoint.pointX;
		final int pY = (int)pPoint.pointY;
		final Graphics g = pContext.getSurface();
		g.addClipPoint(new IntPoint(pX, pY));
	}
}
