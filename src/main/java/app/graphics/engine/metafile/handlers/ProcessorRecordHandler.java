package app.graphics.engine.metafile.handlers;

import emf.render.state.EmfRenderContext;
import emf.render.state.OpHandler;
import app.geometry.model.RecordHeader;

/**
 * The before, after and process hooks all forward to getProcessor(), which is called again for
 * each hook. Only run is final, and apply and accepts are left to subclasses.
 */
public abstract class ProcessorRecordHandler extends OpHandler
	{

	@Override
	public void beforeExecute(RecordHeader record, EmfRenderContext context) {
		getProcessor().beforeExecute(record, context);
	}

	@Override
	public void afterExecute(RecordHeader record, EmfRenderContext context) {
		getProcessor().afterExecute(record, context);
	}

	@Override
	public final void run(RecordHeader record, EmfRenderContext context) {
		getProcessor().run(record, context);
	}

	public abstract OpHandler getProcessor();

	public abstract void apply(RecordHeader record, EmfRenderContext context);

	public abstract boolean accepts(RecordHeader record, EmfRenderContext context);

	}
