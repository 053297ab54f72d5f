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
	/** A copy of the whole collection (ColorTransformList.copy). */
	public Object copy();
	/** copy, as the colour values call it. */
	default Object deepCopy() { return copy(); }
	/** getEntry, under the indexer name the colour comparisons use. */
	default Extent getItem(final int storageIndex) { return getEntry(storageIndex); }
}
