/*
 * Casts the record to a BoundsRecord3 and stores its region in the context's handle table, using
 * the record's left value as the key.
 */
package app.render.output;

import app.events.dispatch.CommandDispatcher;
import app.geometry.model.BoundsRecord3;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class FrameRenderer extends CommandDispatcher
{
	@Override
	public void handle(RecordHeader record, EmfRenderContext ctx)
	{
		BoundsRecord3 boundsRecord = (BoundsRecord3) record;
		ctx.handleTable.put(boundsRecord.left, boundsRecord.region);
	}
}
