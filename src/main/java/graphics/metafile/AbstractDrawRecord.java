/*
 * Abstract base for draw records; it only forwards to the BaseRecord constructors.
 */
package graphics.metafile;

public abstract class AbstractDrawRecord extends BaseRecord
{
  public AbstractDrawRecord()
  {
  }

  public AbstractDrawRecord(BaseRecord emfPlusRecord) { super(emfPlusRecord); }
}
