/*
 * Abstract header-derived record type that only forwards a header to RecordHeader's constructor.
 */
package app.graphics.core.metafile.records;

public abstract class GraphicsRecordBase
  extends RecordHeader
{
  public GraphicsRecordBase(RecordHeader header)
  {
    super(header);
  }
}
