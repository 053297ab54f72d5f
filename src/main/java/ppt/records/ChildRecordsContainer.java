package ppt.records;

public class ChildRecordsContainer extends EscherContainerBase
{
	public ChildRecordsContainer()
	{
		this.header.type = 11010;
		this.header.version = 0x0F;
	}

	/**
	* Gets the child records.
	* @return the child records, or null when there are none.
	*/
	public GeneralContainer[] getChildRecords()
	{
		// Every child is cast to GeneralContainer. A child of any other type throws
		// ClassCastException.
		int size = children.size;
		GeneralContainer recs[] = null;
		if (size > 0)
		{
			recs = new GeneralContainer[size];
			for (int i = 0; i < size; i++)
				recs[i] = (GeneralContainer) children.getAt(i);
		}

		return recs;
	}
}
