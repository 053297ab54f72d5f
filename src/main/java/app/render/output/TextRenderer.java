/*
 * Casts the record to a BitmapRecord and stores its xform in the context's handle table, using the
 * record's reserved value as the key.
 */
package app.render.output;

import app.events.dispatch.CommandDispatcher;
import app.geometry.model.BitmapRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class TextRenderer extends CommandDispatcher
{
	@Override
	public void handle(RecordHeader record, EmfRenderContext ctx)
	{
		BitmapRecord bitmapRecord = (BitmapRecord) record;
		ctx.handleTable.put(bitmapRecord.reserved, bitmapRecord.xform);
	}
}
