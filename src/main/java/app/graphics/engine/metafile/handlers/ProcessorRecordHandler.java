package app.graphics.engine.metafile.handlers;

import app.graphics.engine.metafile.playback.PlaybackContext;
import app.graphics.engine.metafile.playback.RecordHandler;
import app.graphics.engine.metafile.records.MetafileRecord;

/**
 * The before, after and process hooks all forward to getProcessor(), which is called again for
 * each hook. Only processRecord is final, and apply and accepts are left to subclasses.
 */
public abstract class ProcessorRecordHandler extends RecordHandler
	{

	@Override
	public void beforeRecord(MetafileRecord record, PlaybackContext context) {
		getProcessor().beforeRecord(record, context);
	}

	@Override
	public void afterRecord(MetafileRecord record, PlaybackContext context) {
		getProcessor().afterRecord(record, context);
	}

	@Override
	public final void processRecord(MetafileRecord record, PlaybackContext context) {
		getProcessor().processRecord(record, context);
	}

	public abstract RecordProcessor getProcessor();

	public abstract void apply(MetafileRecord record, PlaybackContext context);

	public abstract boolean accepts(MetafileRecord record, PlaybackContext context);

	}
