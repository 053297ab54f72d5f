/*
 * Snapshots the clip region, both transforms, opacity, mode and the surface brush into a
 * GraphicsState. The state is stored in ctx.records at the record's stackIndex, where
 * RestoreStateOp reads it and then clears it.
 */
package graphics.stateops;

import app.drawing3.Graphics;
import graphics.metafile.BaseRecord;
import graphics.metafile.StackIndexRecord;
import app.render.state2.GraphicsState;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;

public class SaveStateOp extends ShapeConverter{

	@Override
	public void render(BaseRecord args, RenderContext ctx) {

		StackIndexRecord record = (StackIndexRecord) args;
		GraphicsState ent = new GraphicsState();

		// Capture the current renderer state
		ent.clipRegion = ctx.renderer.inbound.copyDeep();
		ent.matrix = ctx.worldTransform.copy();
		ent.clipMatrix = ctx.transform.copy();
		ent.scale = ctx.opacity;
		ent.flags = ctx.mode;

		Graphics g = (Graphics) ctx.getSurface();

		ent.fillStyle = g.getBrush();
		// No font is kept, since RestoreStateOp restores only the brush.
		ent.lineStyle = null;

		// Store the entry under the record's stack index
		ctx.setRecord((int)record.stackIndex, ent);
	}
	
}
