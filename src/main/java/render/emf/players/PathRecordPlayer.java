/*
 * Casts each record passed to applyLayer to ExtendedInfoRecord and forwards it to the subclass's
 * playRecord.
 */
package render.emf.players;

import app.events.dispatch.BitmapFilterDrawer;
import app.geometry.model.ExtendedInfoRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public abstract class PathRecordPlayer extends BitmapFilterDrawer
{
	@Override
	public void applyLayer(RecordHeader record, EmfRenderContext context)
	{
		// A record of any other type throws ClassCastException here.
		playRecord((ExtendedInfoRecord)record, context);
	}
	
	public abstract void playRecord(ExtendedInfoRecord wmfObject, EmfRenderContext context);
}
