/*
 * A record of type 13 attached to a parent list; uid is ignored.
 */
package app.chart;

public class NamedNode extends RecordBase
{
	public NamedNode(RecordList2 parent, String uid)
	{
		super(parent);
	}
	
	@Override
	public int getRecordType()
	{
		return 13;
	}
}
