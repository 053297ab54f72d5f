/*
 * Treats the generic metafile record as a SetCompositingModeRecord and sets the surface's
 * compositing quality from the low byte of its low flags, skipping the work unless
 * Nullable2.equalsNullable(palette.antialiasing, null) holds.
 */
package app.opc.codegen;

import app.text.Nullable2;
import app.drawing3.Graphics;
import emf.plus.records.MetafileRecord;
import emf.plus.records.SetCompositingModeRecord;
import svg.render.ElementConverter;
import svg.render.RenderContext;

public class CharHandler extends ElementConverter {
	@Override
	public void render(final MetafileRecord pTR, final RenderContext pContext) {
		// The cast runs before the guard, so a record of any other type throws ClassCastException
		// even when the guard would have returned.
		final MetafileRecord pShadowFlagsRecord = (SetCompositingModeRecord)pTR;
		if ( !Nullable2.equalsNullable(pContext.graphics.palette.antialiasing, null) ) return;
		final int flags = pShadowFlagsRecord.getLowFlags();
		final Graphics g = pContext.getSurface();
		g.setCompositingQuality(flags & 0xff);
	}
}
