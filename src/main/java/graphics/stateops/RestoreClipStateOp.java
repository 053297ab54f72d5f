/*
 * Pops ctx.states down to the record's stackIndex and restores the clip region, transforms,
 * opacity, mode and font from the last entry popped, which is the one PushMarkOp placed at that
 * depth. A stack no deeper than the index is left unchanged.
 */
package graphics.stateops;

import app.drawing3.Graphics;
import graphics.metafile.BaseRecord;
import graphics.metafile.SaveStackRecord;
import app.render.state2.GraphicsState;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;

public class RestoreClipStateOp extends ShapeConverter {
	
	@Override
	public void render(BaseRecord entry, RenderContext ctx) {
		
		int index = (int)((SaveStackRecord)entry).stackIndex;
		Graphics g = (Graphics) ctx.getSurface();

		// Pop saved states down to the given depth, keeping the last one popped
		GraphicsState ent = null;
		if (ctx.states.size > index) {
			while (ctx.states.size > index)
				ent = ctx.states.pop();
		}

		// A null padding entry at that depth restores nothing.
		if (ent != null) {
			// Restore the saved renderer state
			if (g != null) {
				g.setFont(ent.lineStyle);
			}

			ctx.renderer.inbound = (ent.clipRegion.copyDeep());
			ctx.worldTransform = ent.matrix.copy();
			ctx.transform = ent.clipMatrix.copy();
			ctx.opacity = ent.scale;
			ctx.mode = ent.flags;
		}

	}
}
