/*
 * Casts each record passed to applyLayer to BitBltRecord and hands it to the subclass's playState.
 */
package render.emf.players;

import app.events.dispatch.BitmapFilterDrawer;
import app.geometry.model.BitBltRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public abstract class StateRecordPlayer extends BitmapFilterDrawer
{
	@Override
	public void applyLayer(RecordHeader record, EmfRenderContext context)
	{
		// Any other record type makes this cast throw ClassCastException.
		playState((BitBltRecord)record, context);
	}
	
	public abstract void playState(BitBltRecord wmfObject, EmfRenderContext context);
}
