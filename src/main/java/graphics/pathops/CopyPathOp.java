/*
 * Sets the owner's rightMap to a record's bounds rectangle, mapped through the current transform
 * concatenated with buildTransform(). setFrom changes the existing rightMap object in place, so
 * the field itself is not reassigned.
 */
package graphics.pathops;

import app.graphics.brush.AffineMatrix;
import app.events.dispatch.OverlayCommand;
import app.drawing3.Brush;
import emf.render.state.EmfRenderContext;
import app.geometry.model.RecordHeader;
import app.geometry.model.SimpleBoundsRecord;

public class CopyPathOp extends OverlayCommand {
	
	@Override
	public void draw(RecordHeader arg, EmfRenderContext ctx) {
		
		SimpleBoundsRecord entry = (SimpleBoundsRecord)arg;
		
		Brush pathPool = new Brush(entry.bounds.toRectangle().duplicate());
		AffineMatrix mat = ctx.getCurrentTransform();
		mat.concatenate(ctx.buildTransform(), 0);
		pathPool.applyTransform(mat);
		
		ctx.owner.rightMap.setFrom(pathPool);
	}
}
