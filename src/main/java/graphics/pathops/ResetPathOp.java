/*
 * Folds the current clip into paletteCache, then resets the owner's rightMap to an empty Brush and
 * pageTransform to a new AffineMatrix.
 */
package graphics.pathops;

import app.graphics.brush.AffineMatrix;
import app.events.dispatch.OverlayCommand;
import app.drawing3.Brush;
import emf.render.state.EmfRenderContext;
import app.geometry.model.RecordHeader;
import app.geometry.model.ReservedRecord;

public class ResetPathOp extends OverlayCommand {

	@Override
	public void draw(RecordHeader arg, EmfRenderContext ctx) {
		
		ReservedRecord entry = (ReservedRecord)arg;
				
				// The first reset stores a deep copy; later resets intersect it with the current
				// rightMap, so paletteCache holds the overlap of every reset region.
				if (ctx.paletteCache == null) {
					ctx.paletteCache = ctx.owner.rightMap.copyDeep();
				} else {
					ctx.paletteCache.intersect(ctx.owner.rightMap);
				}
				
				// Start over with an empty clip region and a fresh page transform
				ctx.owner.rightMap =  new Brush();
				
				ctx.transformDirty = true;
				
				ctx.pageTransform =  new AffineMatrix();

				ctx.transformDirty = true;
	}
}
