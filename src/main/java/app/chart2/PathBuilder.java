package app.chart2;

import app.collections.Collection2;
import app.collections2.IEnumerable;

/**
 * Entries are addressed by storage index; the add methods return the Extent they create.
 */
public interface PathBuilder extends IndexedCollection, IEnumerable, Collection2
{
	public Extent addCornerPoint(final int colIndex, final int rowIndex, final float value);

	public Extent addPointWithWeight(final int storageIndex, final float dividerValueString);

	public Extent add(final int storageIndex);

	public Extent getEntry(final int storageIndex);

	public void clear();
}
