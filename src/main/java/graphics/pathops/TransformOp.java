/*
 * Combines ctx.backgroundPen, mapped through the current transform and buildTransform(), with the
 * owner's rightMap according to regionMode, and does nothing while backgroundPen is null. Modes 2
 * to 4 edit rightMap in place and return; modes 1 and 5 reassign rightMap and set transformDirty.
 */
package graphics.pathops;

import app.graphics.brush.AffineMatrix;
import app.events.dispatch.OverlayCommand;
import app.drawing3.Brush;
import emf.render.state.EmfRenderContext;
import app.geometry.model.RecordHeader;
import app.geometry.model.RegionModeRecord;

public class TransformOp extends OverlayCommand {
	
	@Override
	public void draw(RecordHeader arg, EmfRenderContext ctx) {
		
		RegionModeRecord entry = (RegionModeRecord)arg;

		if (ctx.backgroundPen != null) {
			AffineMatrix mat = ctx.getCurrentTransform();
			mat.concatenate(ctx.buildTransform(), 0);
			
			Brush curPath = new Brush(ctx.backgroundPen);
			 
			curPath.applyTransform(mat);
			
			Brush newPath; 

				switch ((int)entry.regionMode) {
				
				
				case 1:
					newPath = ctx.owner.rightMap; 
					try {
						// On success curPath becomes the intersected rightMap; if intersect
						// throws, curPath is still the transformed pen region and replaces
						// rightMap below.
						newPath.intersect(curPath);  
						curPath = newPath;
					} catch (RuntimeException ax) {
						// Fall back to the new region alone when the intersection fails
					}
					break;

				case 2:
					 ctx.owner.rightMap.exclude( curPath);
					return;

				case 3:
					ctx.owner.rightMap.union( curPath);
					return;

				case 4:
					ctx.owner.rightMap.setFrom(curPath);
					return;

				case 5:
					break;

				default:
					return;
				}

				ctx.owner.rightMap = curPath;
				 
				ctx.transformDirty = true;
		}
	}

}
