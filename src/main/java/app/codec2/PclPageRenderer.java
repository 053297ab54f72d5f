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

    /**
     * Fields are nulled after release, so a second call does nothing.
     */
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

       return pageInfo.writer.tracker.currentBrush;
    }

    @Override
    public final void beforeRecords() {
        // pageInfo must exist first, because the player is built on its buffer.
        PipelineContext info = this.pageInfo = new PipelineContext(metafile, loadOptions);
        this.drawState = new EmfRecordPlayer(metafile, info.buffer, device, loadOptions);
    }

    @Override
    public final void readRecord() throws Exception {
        int recordType = this.tableRecord.code;

        // Record 70 always stores the page. Only with the cache enabled does it first copy the
        // page brush and reset entries. Other records are dispatched only when the cache is
        // enabled.
        if (recordType == 70) {
            PipelineContext info = this.pageInfo;
            if (info.cache.enabled) {
                ResourceTracker tracker = info.writer.tracker;
                Brush pageBrush = ((ViewCache) this.drawState.renderer).content.page.brush;
                if (tracker == null) {
                    throw null;
                }
                if (pageBrush != null) {
                    tracker.pendingOutput = null;
                    tracker.currentBrush.copyFrom(pageBrush);
                }

                for (ResetEntry entry : ((ViewCache) this.drawState.renderer).content.entries) {
                    entry.reset();
                }
            }
            this.pageInfo.cache.store(pageIndex, this.device);
        } else if (this.pageInfo.cache.enabled) {
            this.drawState.dispatchRecord(recordType);
        }
    }

}
