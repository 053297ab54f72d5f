/*
 * Translates the owner's rightMap in place by the record's point, after mapping the point through
 * the matrix built from the current transform and buildTransform().
 */
package graphics.pathops;

import app.graphics.brush.AffineMatrix;
import app.events.dispatch.OverlayCommand;
import app.drawing3.Brush;
import emf.render.state.EmfRenderContext;
import app.geometry.model.LineToRecord;
import app.geometry.model.RecordHeader;

public class MoveToOp  extends OverlayCommand{

	@Override
	public void draw(RecordHeader arg, EmfRenderContext ctx) {
		
		LineToRecord entry = (LineToRecord)arg;
		AffineMatrix mat = ctx.getCurrentTransform();
		mat.concatenate(ctx.buildTransform(), 0);
			
		// rightMap itself is moved.
		Brush curPath = ctx.owner.rightMap;
			
		// Apply the matrix's linear part to the point by hand
		float x = entry.point.width * mat.getElements()[0] + entry.point.height * mat.getElements()[2];

		// Only elements 0 to 3 are read, so the matrix's translation terms are dropped: elements
		// [2, 0, 0, 3] with point (4, 5) give x = 8 and y = 15.
		float y = entry.point.width * mat.getElements()[1] + entry.point.height * mat.getElements()[3];
 
		curPath.translate(x, y);
	}

}
