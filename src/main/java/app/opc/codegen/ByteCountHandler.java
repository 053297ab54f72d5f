/*
 * Copies the low 12 bits of a SetTextContrastRecord's flags to the surface's compositing mode, but
 * only when Nullable2.notEquals finds palette.blendMode unequal to null.
 */
package app.opc.codegen;

import app.text.Nullable2;
import app.drawing3.Graphics;
import emf.plus.records.SetTextContrastRecord;
import svg.render.RenderContext;
import app.ops.typed.BlockTypedHandler;

public class ByteCountHandler extends BlockTypedHandler {
	@Override
	public void handle(final SetTextContrastRecord pPlusRecord, final RenderContext pContext) {
		if ( !Nullable2.notEquals(pContext.graphics.palette.blendMode, null) ) return;
		final Graphics g = pContext.getSurface();
		final int flags = pPlusRecord.flags;
		// Only the low 12 bits carry the value.
		g.setCompositingMode((short)(flags & 0xfff));
	}
}
