/*
 * Casts the record to a FontRecord and stores its fontList in the context's handle table, keyed by
 * the record's ihFonts index.
 */
package app.render.output;

import app.events.dispatch.CommandDispatcher;
import app.geometry.model.FontRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class RectRenderer extends CommandDispatcher
{
	@Override
	public void handle(RecordHeader record, EmfRenderContext ctx)
	{
		FontRecord fontRecord = (FontRecord) record;
		ctx.handleTable.put(fontRecord.ihFonts, fontRecord.fontList);
	}
}
