/*
 * Record parser that hands each metafile record to an EmfRecordPlayer and returns that player's
 * current layout brush as its result. The calls must come in order: beforeRecords creates the
 * player, readRecord runs once per record, then buildResult and cleanup run.
 */
package app.codec2;

public final class ContentStreamReader extends RecordParser implements Releasable {
    public EmfRecordPlayer delegate;

    public ContentStreamReader(Metafile metafile, RenderOptions settings) {
        super(metafile, settings);
    }

    @Override
    public final void release() throws Exception {
        if (delegate != null) {
            delegate.release();
        }
    }

    @Override
    public final void cleanup() throws Exception {
        // There is no null check here, unlike release, so this relies on beforeRecords having run
        // first.
        this.delegate.release();
        this.delegate = null;
    }

    @Override
    public final Brush buildResult() {
        return delegate.renderer.context.layoutEngine.current;
    }

    @Override
    public final void beforeRecords() {
        // The player is created only now because it needs the input stream and deferred state that
        // the base parser set up.
        delegate = new EmfRecordPlayer(metafile, input, deferred, options);
    }

    @Override
    public final void readRecord() throws Exception {
        delegate.dispatchRecord(tableRecord.type);
    }
}
