/*
 * Implements SystemArray.IndexSwapper by exchanging two entries of the wrapped SystemArray in
 * place.
 */
package app.text;

public final class ListSwapper implements SystemArray.IndexSwapper
{
	public final SystemArray list;
	
	public ListSwapper(SystemArray list)
	{
		this.list = list;
	}
	
	@Override
	public void swap(int i, int j)
	{
		SystemArray list = this.list;
		
		// Saved first because the next write overwrites slot i.
		Object item = list.getValueAt(i);
		
		list.setFlat(list.getAt(j), i);
		list.setFlat(item, j);
	}
}
