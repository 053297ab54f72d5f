/*
 * Casts the record to a PathObject and stores its brush in the context's handle table, keyed by
 * the record's handle field.
 */
package app.render.output;

import app.events.dispatch.CommandDispatcher;
import app.geometry.model.PathObject;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class EllipseRenderer extends CommandDispatcher
{
	@Override
	public void handle(RecordHeader record, EmfRenderContext ctx)
	{
		PathObject pathObject = (PathObject) record;
		ctx.handleTable.put(pathObject.handle, pathObject.brush);
	}
}
