/*
 * Plays metafile records into a page pipeline. beforeRecords creates the PipelineContext and an
 * EmfRecordPlayer on its buffer, readRecord routes each record, and buildResult returns the brush
 * held by the pipeline writer's tracker. cleanup releases both objects and nulls them, so a second
 * call does nothing; release delegates to it.
 */
package app.codec2;

public final class PclPageRenderer extends RecordParser implements Releasable
{

    public PipelineContext pageInfo;

    public EmfRecordPlayer drawState;

    public PclPageRenderer(Metafile metafile, RenderOptions loadOptions)
    {
        super(metafile, loadOptions);
    }

    @Override
    public final void release() throws Exception {
        cleanup();
    }

    @Override
    public final void cleanup() throws Exception {
        PipelineContext info = this.pageInfo;
        if (info != null) {
            info.release();
            this.pageInfo = null;
        }

        EmfRecordPlayer player = this.drawState;
        if (player != null) {
            player.release();
            this.drawState = null;
        }
    }

    @Override
    public final Brush buildResult() {

       // Needs beforeRecords to have run; after cleanup pageInfo is null and this throws
       // NullPointerException.
       return pageInfo.writer.tracker.current;
    }

    @Override
    public final void beforeRecords() {
        PipelineContext info = this.pageInfo = new PipelineContext(metafile, options);
        this.drawState = new EmfRecordPlayer(metafile, info.buffer, deferred, options);
    }

    @Override
    public final void readRecord() throws Exception {
        int recordType = this.tableRecord.type;

        // For type 70, when the cache is pending, the player's current brush is copied into the
        // writer's tracker and the player's tracker is reset, then the cache processes its
        // records. Other types reach the player only while the flag is set.
        if (recordType == 70) {
            PipelineContext info = this.pageInfo;
            if (info.cache.pendingFlag) {
                ResourceTracker tracker = info.writer.tracker;
                ResourceTracker pageTracker = this.drawState.renderer.context.layoutEngine;
                Brush pageBrush = pageTracker.current;
                if (tracker == null) {
                    // A missing writer tracker fails here with a NullPointerException.
                    throw null;
                }
                if (pageBrush != null) {
                    tracker.pendingOutput = null;
                    tracker.current.copyFrom(pageBrush);
                }

                pageTracker.reset();
                pageTracker.clearOutput();
            }
            this.pageInfo.cache.processRecords(true, true);
        } else if (this.pageInfo.cache.pendingFlag) {
            this.drawState.dispatchRecord(recordType);
        }
    }

}
