/*
 * Swaps two elements of the object array behind a SystemArray, fetching that array through
 * SystemArray.getUnderlying on every call.
 */
package app.text;

public final class ArraySwapper implements SystemArray.IndexSwapper
{
	public final SystemArray owner;

	public ArraySwapper(SystemArray owner)
	{
		this.owner = owner;
	}

	@Override
	public void swap(int index1, int index2)
	{
		Object underlying = SystemArray.getUnderlying(owner);
		Object[] array = underlying instanceof Object[] ? (Object[])underlying : null;
		Object obj = array[index1];
		array[index1] = array[index2];
		array[index2] = obj;
	}
	
}
