package font.opentype.layout;

import app.collections.CollectionBase;

public class ObjectList extends CollectionBase
{
	/**
	 * <summary>
	 * Gets an item from a collection.
	 * </summary>
	 * <value>
	 * An item that is based upon the index value of the collection.
	 * </value>
	 * <param name="index">
	 * A zero-based index value for an item within a collection.
	 * </param>
	 */
	@Override
	public Object get(int index)
	{
		return (EffectsHandler) this.getInnerList().getAt(index);
	}
}
