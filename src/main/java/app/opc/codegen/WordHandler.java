/*
 * Sets the surface's text rendering hint from the low byte of a SetCompositingQualityRecord's low
 * flags; nothing happens unless Nullable2.equalsNullable(palette.textAntialias, null) holds.
 */
package app.opc.codegen;

import app.text.Nullable2;
import app.drawing3.Graphics;
import emf.plus.records.SetCompositingQualityRecord;
import svg.render.RenderContext;
import app.ops.typed.GraphicTypedHandler;

public class WordHandler extends GraphicTypedHandler {
	@Override
	public void handle(final SetCompositingQualityRecord pShadowFlagsRecord, final RenderContext pContext) {
		if ( !Nullable2.equalsNullable(pContext.graphics.palette.textAntialias, null) ) return;
		// The flags are read only after the guard passes, and the 0xff mask below keeps the hint
		// between 0 and 255.
		final int flags = pShadowFlagsRecord.getLowFlags();
		final Graphics g = pContext.getSurface();
		g.setTextRenderingHint(flags & 0xff);
	}
}
