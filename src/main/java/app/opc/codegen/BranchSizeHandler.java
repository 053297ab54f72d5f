/*
 * Applies a SetAntiAliasModeRecord to the render surface. It works out a mode from the record's
 * flags and passes it to setInterpolationModeValue. It returns early when Nullable2.notEquals
 * finds palette.quality unequal to null.
 */
package app.opc.codegen;

import app.text.Nullable2;
import app.drawing3.Graphics;
import emf.plus.records.SetAntiAliasModeRecord;
import svg.render.RenderContext;
import app.ops.typed.PathTypedHandler;

public class BranchSizeHandler extends PathTypedHandler {
	@Override
	public void handle(final SetAntiAliasModeRecord pPVar1Record, final RenderContext pContext) {
		if ( Nullable2.notEquals(pContext.graphics.palette.quality, null) ) return;
		final Graphics g = pContext.getSurface();
		int mode;
		// Flag bit 0 forces mode 4; otherwise bits 1-7 hold the mode.
		if ( pPVar1Record.isFlagSet(0) ) {
			mode = 4;
		} else {
			int flags = pPVar1Record.flags;
			// Masking with 0xfe and shifting right keeps bits 1-7 as a value from 0 to 127, so the
			// byte cast never turns it negative; flags 0x0A give 0x0A >> 1, which is mode 5.
			final int highNibble = (byte)((flags & 0xfe) >> 1);
			mode = highNibble & 0xff;
		}
		g.setInterpolationModeValue(mode);
	}
}
