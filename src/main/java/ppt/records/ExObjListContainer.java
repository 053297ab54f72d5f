/*
 * RawDataRecord subclass that only passes 6000 to its base constructor.
 */
package ppt.records;

public class ExObjListContainer extends RawDataRecord
{
	public ExObjListContainer()
	{
		super(6000);
	}
}
