/*
 * Casts each record passed to applyLayer to BitmapBlendObject and hands it to the subclass's
 * playText.
 */
package render.emf.players;

import app.events.dispatch.BitmapFilterDrawer;
import app.geometry.model.BitmapBlendObject;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public abstract class TextRecordPlayer extends BitmapFilterDrawer
{
	@Override
	public void applyLayer(RecordHeader record, EmfRenderContext context)
	{
		// Any other record type makes this cast throw ClassCastException.
		playText((BitmapBlendObject)record, context);
	}
	
	public abstract void playText(BitmapBlendObject record, EmfRenderContext context);
}
