/*
 * Casts each record passed to applyLayer to ExtendedHeaderRecord and forwards it to the subclass's
 * playRecord.
 */
package render.emf.players;

import app.events.dispatch.BitmapFilterDrawer;
import app.geometry.model.ExtendedHeaderRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public abstract class ClipRecordPlayer extends BitmapFilterDrawer
{
	@Override
	public void applyLayer(RecordHeader record, EmfRenderContext context)
	{
		// A record of any other type throws ClassCastException here.
		playRecord((ExtendedHeaderRecord)record, context);
	}
	
	public abstract void playRecord(ExtendedHeaderRecord wmfObject, EmfRenderContext context);
}
