package app.graphics.engine.metafile.handlers;

import app.graphics.engine.metafile.playback.RecordHandler;

/**
 * This class adds no members and keeps RecordHandler's behaviour unchanged.
 */
public abstract class EmptyRecordHandler extends RecordHandler
	{
	}
