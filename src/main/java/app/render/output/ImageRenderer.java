/*
 * Casts the record to a PenPathRecord and stores its pen in the context's handle table, using the
 * record's penWidth value as the key.
 */
package app.render.output;

import app.events.dispatch.CommandDispatcher;
import app.geometry.model.PenPathRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class ImageRenderer extends CommandDispatcher
{
	@Override
	public void handle(RecordHeader record, EmfRenderContext ctx)
	{
		PenPathRecord penPathRecord = (PenPathRecord) record;
		ctx.handleTable.put(penPathRecord.penWidth, penPathRecord.pen);
	}
}
