/*
 * Abstract base for coordinate records; it only forwards to the BaseRecord constructors.
 */
package graphics.metafile;

public abstract class AbstractCoordinateRecord extends BaseRecord
{
  public AbstractCoordinateRecord()
  {
  }

  public AbstractCoordinateRecord(BaseRecord emfPlusRecord) { super(emfPlusRecord); }
}
