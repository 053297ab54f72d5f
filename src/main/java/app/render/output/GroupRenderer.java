/*
 * Casts the record to a FontRecord3 and stores its font in the context's handle table, using the
 * record's weight value as the key.
 */
package app.render.output;

import app.events.dispatch.CommandDispatcher;
import app.geometry.model.FontRecord3;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class GroupRenderer extends CommandDispatcher
{
	@Override
	public void handle(RecordHeader record, EmfRenderContext ctx)
	{
		FontRecord3 fontRecord = (FontRecord3) record;
		ctx.handleTable.put(fontRecord.weight, fontRecord.font);
	}
}
