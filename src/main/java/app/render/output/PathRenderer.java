/*
 * Casts the record to a BrushRecord and stores its logBrush in the context's handle table, keyed
 * by the record's ihBrush index.
 */
package app.render.output;

import app.events.dispatch.CommandDispatcher;
import app.geometry.model.BrushRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class PathRenderer extends CommandDispatcher
{
	@Override
	public void handle(RecordHeader record, EmfRenderContext ctx)
	{
		BrushRecord brushRecord = (BrushRecord) record;
		ctx.handleTable.put(brushRecord.ihBrush, brushRecord.logBrush);
	}
}
