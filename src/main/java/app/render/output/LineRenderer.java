/*
 * Casts the record to a PenRecord and stores its logPen in the context's handle table, keyed by
 * the record's ihPen index.
 */
package app.render.output;

import app.events.dispatch.CommandDispatcher;
import app.geometry.model.PenRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class LineRenderer extends CommandDispatcher
{
	@Override
	public void handle(RecordHeader record, EmfRenderContext ctx)
	{
		PenRecord penRecord = (PenRecord) record;
		ctx.handleTable.put(penRecord.ihPen, penRecord.logPen);
	}
}
