/*
 * Exposes an ObjectList held in the public delegate field as a Collection2 and Enumerable. size,
 * copyTo and getSyncRoot forward to delegate, and getEnumerator and iterator each return a new
 * ListIterator2 over this wrapper.
 */
package app.crypto.md5;

import app.collections.Collection2;
import app.collections.Enumerable;
import app.collections.Enumerator;
import app.collections.ObjectList;
import app.text.SystemArray;
import java.util.Iterator;

public final class CollectionWrapper implements Collection2, Enumerable
{
	public ObjectList delegate = new ObjectList();
	
	@Override
	public Enumerator getEnumerator()
	{
		return new ListIterator2(this);
	}
	
	@Override
	public Iterator iterator()
	{
		return new ListIterator2(this);
	}
	
	@Override
	public void copyTo(SystemArray array, int index)
	{
		this.delegate.copyTo(array, index);
	}
	
	@Override
	public Object getSyncRoot()
	{
		return this.delegate.getSyncRoot();
	}
	
	@Override
	public int size()
	{
		return this.delegate.size();
	}
	
}
