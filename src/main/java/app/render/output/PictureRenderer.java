/*
 * Casts the record to an ArcRecord and stores its origin in the context's handle table, using the
 * record's left value as the key.
 */
package app.render.output;

import app.events.dispatch.CommandDispatcher;
import app.geometry.model.ArcRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class PictureRenderer extends CommandDispatcher
{
	@Override
	public void handle(RecordHeader record, EmfRenderContext ctx)
	{
		ArcRecord arcRecord = (ArcRecord) record;
		ctx.handleTable.put(arcRecord.left, arcRecord.origin);
	}
}
