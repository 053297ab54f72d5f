package graphics.stateops;

import app.drawing3.Graphics;
import graphics.metafile.BaseRecord;
import graphics.metafile.DrawImageRecord2;
import app.render.state2.GraphicsState;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;

/**
 * Like SaveStateOp, except that fillStyle is a gradient brush built from the record's rectangles
 * rather than the current surface brush.
 */
public class SaveClipStateOp extends ShapeConverter {
	
	@Override
	public void render(BaseRecord arg, RenderContext ctx) {
		
		DrawImageRecord2 entry = (DrawImageRecord2)arg;
		GraphicsState ent = new GraphicsState();

		// Capture the current renderer state
		ent.clipRegion = ctx.renderer.inbound.copyDeep();
		ent.scale = ctx.opacity;
		ent.flags = ctx.mode;
		ent.clipMatrix = ctx.transform.copy();
		ent.matrix = ctx.worldTransform.copy();

		Graphics g = (Graphics) ctx.getSurface();

		// A page unit of zero falls back to 2
		ent.fillStyle = g.createGradientBrush(entry.destRect.toRectangle(),
				entry.srcRect.toRectangle(),
				entry.pageUnit() == 0 ? 2 : entry.pageUnit());
		ent.lineStyle = null;

		// Store the entry under the record's stack index
		ctx.setRecord((int)entry.stackIndex, ent);
	}
}
