package app.graphics.engine.metafile.handlers;

import app.graphics.engine.metafile.playback.PlaybackContext;
import app.graphics.engine.metafile.playback.RecordHandler;
import app.graphics.engine.metafile.records.MetafileRecord;

/**
 * processRecord is final and passes every record straight to handle, which subclasses implement.
 */
public abstract class DirectRecordHandler extends RecordHandler
	{

	@Override
	public final void processRecord(MetafileRecord record, PlaybackContext context) {
		handle(record, context);
	}

	public abstract void handle(MetafileRecord record, PlaybackContext context);

	}
