/*
 * Feeds the low byte of a PixelOffsetModeRecord's low flags to the surface's setTextContrast,
 * returning early unless Nullable2.equalsNullable(palette.smoothing, null) holds.
 */
package app.opc.codegen;

import app.text.Nullable2;
import app.drawing3.Graphics;
import emf.plus.records.PixelOffsetModeRecord;
import svg.render.RenderContext;
import app.ops.typed.FontTypedHandler;

public class UnsignedArgHandler extends FontTypedHandler {
	@Override
	public void handle(final PixelOffsetModeRecord pRed, final RenderContext pContext) {
		if ( !Nullable2.equalsNullable(pContext.graphics.palette.smoothing, null) ) return;
		final int flags = pRed.getLowFlags();
		final Graphics g = pContext.getSurface();
		// The mask keeps only the low byte; 0x2C8 becomes 0xC8, which is 200.
		g.setTextContrast(flags & 0xff);
	}
}
