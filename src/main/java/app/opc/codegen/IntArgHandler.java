/*
 * Passes the low byte of a SetInterpolationModeRecord's low flags to the surface's
 * setRenderingMode, but only when Nullable2.equalsNullable(palette.interpolation, null) holds.
 */
package app.opc.codegen;

import app.text.Nullable2;
import app.drawing3.Graphics;
import emf.plus.records.SetInterpolationModeRecord;
import svg.render.RenderContext;
import app.ops.typed.NodeTypedHandler;

public class IntArgHandler extends NodeTypedHandler {
	@Override
	public void handle(final SetInterpolationModeRecord pOffsetRecord, final RenderContext pContext) {
		if ( !Nullable2.equalsNullable(pContext.graphics.palette.interpolation, null) ) return;
		final int flags = pOffsetRecord.getLowFlags();
		final Graphics g = pContext.getSurface();
		// Only bits 0-7 survive the mask, so the value passed is 0 to 255.
		g.setRenderingMode(flags & 0xff);
	}
}
