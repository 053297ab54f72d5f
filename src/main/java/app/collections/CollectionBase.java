package app.collections;

import com.aspose.slides.exceptions.ArgumentNullException;

import app.text.SystemArray;

import java.util.Iterator;

/**
 * Provide typesafe, strongly typed collection base abstract class.
 */
public abstract class CollectionBase implements Collection2, Enumerable, List2
{
	/// <summary>
	/// A simple list backing store that all operations operate on.
	/// </summary>
	public ObjectList innerList;

	/// <summary>
	/// Gets the number of elements contained in the <see cref="CollectionBase"/> instance.
	/// </summary>
	public int size()
	{
		// Every member reaches the list through getInnerList, so a null innerList is never
		// dereferenced.
		return getInnerList().size();
	}

	/// <summary>
	/// Remove all objects from the <see cref="CollectionBase"/> instance.
	/// </summary>
	public void clear()
	{
		// The hook runs before the list is emptied, so overrides still see the old contents.
		onClear();
		getInnerList().clear();
	}

	public Enumerator getEnumerator()
	{
		return getInnerList().getEnumerator();
	}

	/// <summary>
	/// Adds a value to the end of the inner list and returns its index.
	/// </summary>
	public int add( Object value )
	{
		// Null is rejected before onValidate runs, so overrides never receive null.
		if( value == null )
			throw new ArgumentNullException( "CollectionBase.OnValidate: Invalid parameter value passed to method: null" );

		// onValidate receives the index the value will take, which is the current size. If it
		// throws, nothing is stored.
		int index = getInnerList().size();
		onValidate( index, value );
		getInnerList().add( value );
		return index;
	}

	/// <summary> 
	/// Called for every add operation before the value is stored.
	/// </summary>
	public void onValidate( int index, Object value )
	{
	}
	
	/// <summary>
	/// Executed before a clear operation.
	/// </summary>
	public void onClear()
	{
	}

	/// <summary>
	/// Returns the inner list, creating it on first use.
	/// </summary>
	public ObjectList getInnerList()
	{
		// The list is created lazily on first access and reused afterwards.
		if( innerList == null )
		{
			innerList = new ObjectList();
		}

		return innerList;
	}

	/// <summary>
	/// Gets an object that can be used to synchronize access to the <see cref="CollectionBase"/> instance.
	/// </summary>
	public Object getSyncRoot()
	{
		return getInnerList().getSyncRoot();
	}

	/// <summary>
	/// Copies the elements of the <see cref="CollectionBase"/> instance to an Array, 
	/// starting at a particular Array index.
	/// </summary>
	public void copyTo( SystemArray array, int index )
	{
		getInnerList().copyTo( array, index );
	}

	@Override
	public Iterator iterator() {
		// The inner list's enumerator also serves as the Java Iterator.
		return getEnumerator();
	}
}
