/*
 * Restores the clip region, transforms, opacity, mode and brush from the ctx.records slot at the
 * record's stackIndex, as filled by SaveStateOp, then empties that slot.
 */
package graphics.stateops;

import app.drawing3.Graphics;
import graphics.metafile.BaseRecord;
import graphics.metafile.RestoreStackRecord;
import app.render.state2.GraphicsState;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;

public class RestoreStateOp extends ShapeConverter{
	
	@Override
	public void render(BaseRecord arg, RenderContext ctx) {
		
		int index = (int) ((RestoreStackRecord)arg).stackIndex;
		Graphics g = (Graphics) ctx.getSurface();

		GraphicsState[] records = ctx.records;
		// An index at or past the array length is ignored; an already empty slot is cleared again
		// without changing state.
		if(index < records.length) {
			GraphicsState ent = records[index];
			if (ent != null) {
				// Restore the saved renderer state
				ctx.transform = ent.clipMatrix.copy();
				ctx.worldTransform = ent.matrix.copy();
				ctx.renderer.inbound = (ent.clipRegion.copyDeep());
				ctx.opacity = ent.scale;
				ctx.mode = ent.flags;
				g.setBrush(ent.fillStyle);
			}

			// A saved entry is restored only once
			ctx.records[index] = null;
		}
	}
}
