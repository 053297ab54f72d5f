/*
 * Wraps a RecordCallback as a RecordHandler, forwarding each processed record and its context to
 * that callback.
 */
package app.graphics.engine.metafile.handlers;

import app.graphics.engine.metafile.callbacks.RecordCallback;
import app.graphics.engine.metafile.playback.PlaybackContext;
import app.graphics.engine.metafile.playback.RecordHandler;
import app.graphics.engine.metafile.records.MetafileRecord;

public class CallbackRecordHandler extends RecordHandler
	{

	public final RecordCallback callback;

	public CallbackRecordHandler(RecordCallback callback) {
		this.callback = callback;
		// Overwrites callback.handler, so a callback reused in a second handler points only at the
		// later one; a null callback throws NullPointerException here.
		callback.handler = this;
	}

	@Override
	public final void processRecord(MetafileRecord record, PlaybackContext context) {
		callback.handle(record, context);
	}

	}
