/*
 * Casts each record passed to applyLayer to DrawTextRecord and hands it to the subclass's
 * playBrush.
 */
package render.emf.players;

import app.events.dispatch.BitmapFilterDrawer;
import app.geometry.model.DrawTextRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public abstract class BrushRecordPlayer extends BitmapFilterDrawer
{
	@Override
	public void applyLayer(RecordHeader record, EmfRenderContext context)
	{
		// Any other record type makes this cast throw ClassCastException.
		playBrush((DrawTextRecord)record, context);
	}
	
	public abstract void playBrush(DrawTextRecord wmfObject, EmfRenderContext context);
}
