/*
 * Container of type 4101 with a fixed child type table. The default constructor seeds a ShapeAtom
 * and then an entry added through SlidesCalculations.addShortEntry, while the int constructor only
 * sets the type.
 */
package ppt.records;

import app.helpers.Calculations;
import app.chart2.SlidesCalculations;

public class ListRecordContainer extends EscherContainerBase
{
	public static final int[] childTypes = {4100, Integer.MAX_VALUE, 4026, 0};

	public ListRecordContainer()
	{
		this.header.type = 4101;
		this.children.appendItem(new ShapeAtom());
		SlidesCalculations.addShortEntry("", (short)0, this.children);
	}

	public ListRecordContainer(int i)
			{
				this.header.type = 4101;
			}

	@Override
	public int[] getChildTypes()
	{
		return childTypes;
	}
}
