/*
 * A record parser that creates a PipelineContext in beforeRecords, passes only records of type
 * 0x46 to the context's cache, and returns the context's current tracked brush as its result.
 * buildResult and readRecord need beforeRecords to have run first, and they fail after cleanup,
 * which releases and clears the context. A second call to cleanup does nothing.
 */
package app.codec2;

public final class PdfStreamWriter extends RecordParser implements Releasable
{
  public PipelineContext writer;

  public PdfStreamWriter(Metafile metafile, RenderOptions options)
  {
    super(metafile, options);
  }

  @Override
  public final Brush buildResult()
  {
    return writer.writer.tracker.current;
  }

  @Override
  public final void beforeRecords()
  {
    writer = new PipelineContext(metafile, options);
  }

  @Override
  public final void readRecord() throws Exception
  {
    if (tableRecord.type != 0x46)
      return;

    writer.cache.processRecords(true, true);
  }

  @Override
  public final void release() throws Exception
  {
    cleanup();
  }

  @Override
  public final void cleanup() throws Exception
  {
    if (this.writer != null)
    {
      this.writer.release();
      this.writer = null;
    }
  }
}
