/*
 * Abstract base for state records; it only forwards to the BaseRecord constructors.
 */
package graphics.metafile;

public abstract class AbstractStateRecord extends BaseRecord
{
  public AbstractStateRecord()
  {
  }

  public AbstractStateRecord(BaseRecord emfPlusRecord)
  {
    super(emfPlusRecord);
  }

}
