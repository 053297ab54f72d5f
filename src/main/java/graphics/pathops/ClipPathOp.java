/*
 * Narrows the owner's rightMap to a record's clip rectangle, after mapping the rectangle through
 * the current transform concatenated with buildTransform().
 */
package graphics.pathops;

import app.graphics.brush.AffineMatrix;
import app.events.dispatch.OverlayCommand;
import app.drawing3.Brush;
import app.drawing3.IntRectangle;
import emf.render.state.EmfRenderContext;
import app.geometry.model.ClipRecord;
import app.geometry.model.RecordHeader;

public class ClipPathOp extends OverlayCommand {

	@Override
	public void draw(RecordHeader arg, EmfRenderContext ctx) {
		
		ClipRecord entry = (ClipRecord)arg;
			
		IntRectangle clip = entry.clip.toRectangle().duplicate();
		Brush curPath = new Brush(clip.duplicate());
		AffineMatrix mat = ctx.getCurrentTransform();
		mat.concatenate(ctx.buildTransform(), 0);
		curPath.applyTransform(mat);
		// defaultSet gets the rectangle in record coordinates, before any transform is applied.
		clip.duplicate().duplicate().copyTo(ctx.owner.defaultSet);
		ctx.owner.rightMap.intersect(curPath);
		
	}

}
