/*
 * Abstract record type whose constructor only hands the header to RecordHeader.
 */
package app.graphics.core.metafile.records;

public abstract class RecordBase
  extends RecordHeader
{
  public RecordBase(RecordHeader header)
  {
    super(header);
  }
}
