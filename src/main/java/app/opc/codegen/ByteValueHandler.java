/*
 * Sets the surface's smoothing mode from the low byte of a SetTextRenderingHintRecord's low flags,
 * and does nothing unless Nullable2.equalsNullable(palette.compositing, null) holds.
 */
package app.opc.codegen;

import app.text.Nullable2;
import app.drawing3.Graphics;
import emf.plus.records.SetTextRenderingHintRecord;
import svg.render.RenderContext;
import app.ops.typed.ShapeTypedHandler;

public class ByteValueHandler extends ShapeTypedHandler {
	@Override
	public void handle(final SetTextRenderingHintRecord pRecord, final RenderContext pContext) {
		if ( !Nullable2.equalsNullable(pContext.graphics.palette.compositing, null) ) return;
		final Graphics g = pContext.getSurface();
		final int flags = pRecord.getLowFlags();
		// The 0xff mask keeps the mode between 0 and 255; low flags 0x105 pass 5.
		g.setSmoothingMode(flags & 0xff);
	}
}
