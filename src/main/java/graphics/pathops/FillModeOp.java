/*
 * Combines a record's region data with the owner's rightMap according to regionMode: 1 intersects,
 * 2 excludes, 3 unions, 4 copies into the existing region and 5 replaces the rightMap reference.
 * Modes 1 to 4 return at once, so only mode 5 reaches the line that sets transformDirty.
 */
package graphics.pathops;

import app.events.dispatch.OverlayCommand;
import app.drawing3.Brush;
import emf.render.state.EmfRenderContext;
import app.geometry.model.RecordHeader;
import app.geometry.model.RegionDataRecord;
import app.imaging.core.metafile.objects.ArrayHolder;

public class FillModeOp extends OverlayCommand {
	
	@Override
	public void draw(RecordHeader arg, EmfRenderContext ctx) {
		
		RegionDataRecord entry = (RegionDataRecord) arg;

		ArrayHolder rgnData = entry.regionData;
			Brush newRgn = null;

			if (rgnData != null)
			{
				newRgn = rgnData.toBrush();

				// Only the current transform is applied here, without buildTransform().
				newRgn.applyTransform(ctx.getCurrentTransform());

				 
				switch ((int)entry.regionMode)
				{
					case 1:
						ctx.owner.rightMap.intersect(newRgn);
						return;

					case 2:
						ctx.owner.rightMap.exclude(newRgn);
						return;

					case 3:
						ctx.owner.rightMap.union(newRgn);
						return;

					case 4:
						ctx.owner.rightMap.setFrom(newRgn);
						return;

					// Replace the clip region outright
					case 5:
						ctx.owner.rightMap =  newRgn;
						break;

					default:
						return;
				}
				
				 
			}
			else if (entry.regionMode == 5)
			{
				
				// Mode 5 without region data leaves an empty Brush as rightMap.
				newRgn = new Brush();
				ctx.owner.rightMap =  newRgn;
			}
			else
			{
				return;
			}

			// Only a replaced clip region marks the transform as dirty
			ctx.transformDirty = true;
	}

}
