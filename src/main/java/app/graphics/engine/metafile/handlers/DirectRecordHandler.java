package app.graphics.engine.metafile.handlers;

import emf.render.state.EmfRenderContext;
import emf.render.state.OpHandler;
import app.geometry.model.RecordHeader;

/**
 * run is final and passes every record straight to handle, which subclasses implement.
 */
public abstract class DirectRecordHandler extends OpHandler
	{

	@Override
	public final void run(RecordHeader record, EmfRenderContext context) {
		handle(record, context);
	}

	public abstract void handle(RecordHeader record, EmfRenderContext context);

	}
