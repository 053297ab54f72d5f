/*
 * Declares an abstract split over table records and provides a helper that adds up getCount of
 * every path in every record.
 */
package app.layout;

import app.codec2.ByteSource;
import app.codec2.GraphicsObject;
import app.codec2.PointPath;
import app.codec2.TableRecord;

public abstract class ItemCounter
{

	public abstract TableRecord[] split(TableRecord[] values, float tolerance, ByteSource window, GraphicsObject m, int mask2);

	/** Sums the counts of all paths of all records. */
	public final int countItems(TableRecord[] instructions)
	{
		// An empty record array gives zero.
		int count = 0;
		for (TableRecord v : instructions)
		{
			for (PointPath pt : v.items)
			{
				count += pt.getCount();
			}
		}
		return count;
	}
}
