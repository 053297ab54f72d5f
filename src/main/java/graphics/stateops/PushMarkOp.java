/*
 * Snapshots the clip region, both transforms, opacity, mode and the surface font into a
 * GraphicsState. It then pushes that state onto ctx.states at the depth named by the record's
 * stackIndex, and RestoreClipStateOp later pops back to that depth.
 */
package graphics.stateops;

import app.drawing3.Graphics;
import graphics.metafile.BaseRecord;
import graphics.metafile.StackIndexRecord2;
import app.render.state2.GraphicsState;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;

public class PushMarkOp extends ShapeConverter{

	@Override
	public void render(BaseRecord arg, RenderContext ctx) {
		
		StackIndexRecord2 entry = (StackIndexRecord2)arg;
		GraphicsState ent = new GraphicsState();

		// Capture the current renderer state
		 ent.clipRegion = ctx.renderer.inbound.copyDeep(); 
		 ent.clipMatrix = ctx.transform.copy();
		 ent.matrix = ctx.worldTransform.copy();
		 ent.scale = ctx.opacity;
		 ent.flags = ctx.mode;

		Graphics g = (Graphics) ctx.getSurface();

		ent.fillStyle = null;
		ent.lineStyle = g.getFont();

		// Pad or trim the state stack to the requested depth, then push the entry
		int index = (int) entry.stackIndex;
		// For example, size 1 with index 3 pushes two nulls, and size 5 with index 3 pops two;
		// either way the entry lands at position 3.
		if (ctx.states.size < index) {
			while (ctx.states.size < index)
				ctx.states.push(null);
		}

		if (ctx.states.size > index) {
			while (ctx.states.size > index)
				ctx.states.pop();
		}

		if (ctx.states.size == index) {
			ctx.states.push(ent);
		}

	}
}
