/*
 * Enumerator over a CollectionWrapper in which hasNext advances the position and next reads the
 * element there without moving.
 */
package app.crypto.md5;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.collections.Enumerator;

public final class ListIterator2 implements Enumerator
{	
	public CollectionWrapper list;
	public int index;
    
    public ListIterator2(CollectionWrapper list)
    {
    	this.list = list;
	    this.index = -1;
    }

    @Override
    public boolean hasNext()
    {
    	if (++this.index < this.list.size()) return true;
    	
    	// At the end the index is pinned to the last position; an empty list leaves it at -1, so
    	// next then throws.
    	this.index = (this.list.size() - 1);
	    return false;
    }

    @Override
    public Object next()
    {
    	if (this.index < 0) throw new ArgumentOutOfRangeException();
    	
	    return this.list.delegate.get(this.index);
    }

    @Override
    public void remove()
    {
		throw new UnsupportedOperationException();
    }
}
