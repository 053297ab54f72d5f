package app.collections;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotImplementedException;

import app.text.ChartElement;
import app.text.SystemArray;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Represents a first-in, first-out collection of objects.
 */
public class Queue2 implements Collection2, Enumerable, ChartElement
{
	/**
	 * Circular buffer: head is the oldest element and tail the next free slot. When full, head
	 * equals tail.
	 */
	public Object[] items;
	public int head = 0;
	public int count = 0;
	public int tail = 0;
	/**
	 * Growth factor times 100: 1.5 is stored as 150.
	 */
	public int growthPercent;
	// Lets enumerators detect that the queue was modified
	public int version = 0;

	/**
	 * Initializes a new instance of the Queue class that is empty, has the
	 * specified initial capacity and the specified growth factor.
	 *
	 * @param capacity   The initial number of elements that the Queue can contain.
	 * @param growFactor The growth factor. This growth factor must be greater than
	 *                   or equal to 1.0 and less than or equal to 10.0.
	 */
	public Queue2( int capacity, float growFactor ) {
		if ( capacity < 0 )
			throw new ArgumentOutOfRangeException( "capacity",
			                                       "Needs a non-negative number" );

		// Written negated so that NaN fails both tests and is rejected.
		if ( !( growFactor >= 1.0f ) || !( growFactor <= 10.0f ) )
			throw new ArgumentOutOfRangeException( "growFactor",
			                                       "Queue growth factor must be between 1.0 and 10.0, inclusive" );

		items = new Object[ capacity ];
		growthPercent = (int) ( 100.0f * growFactor );
	}

	// Since we don't have to worry about holes in this queue, we can
	// just perform array copies.

	@Override
	public Object cloneObject() {
		// Copies every slot and keeps head and tail, so the clone has the same circular layout.
		Queue2 queue = new Queue2( items.length, 2.0f );
		queue.growthPercent = growthPercent;
		SystemArray.copyRange( SystemArray.wrap( items ), 0, SystemArray.wrap(
				queue.items ), 0, items.length );

		queue.head = head;
		queue.count = count;
		queue.tail = tail;

		return queue;
	}

	@Override
	public void copyTo( SystemArray array, int index ) {
		if ( array == null )
			throw new ArgumentNullException( "array" );

		if ( index < 0 )
			throw new ArgumentOutOfRangeException( "index" );

		if ( array.getRank() > 1 )
			throw new ArgumentException();

		// Index 0 is allowed even for an empty target array.
		if ( ( index != 0 ) && ( index >= array.getLength() ) )
			throw new ArgumentException();

		if ( count > array.getLength() - index )
			throw new ArgumentException();

		// Number of slots from head to the array end. For example, length 8, head 6 and count 4
		// copy 2 items from slots 6–7, then 2 from slots 0–1.
		int headForCopyingToEnd = items.length - head;

		SystemArray.copyRange( SystemArray.wrap( items ), head, array, index,
		                       Math.min( count,
		                                 headForCopyingToEnd ) );

		if ( count > headForCopyingToEnd ) {
			SystemArray.copyRange( SystemArray.wrap( items ), 0, array, index
					+ headForCopyingToEnd, count - headForCopyingToEnd );
		}
	}

	@Override
	public Object getSyncRoot() {
		return this;
	}

	/**
	 * Removes all objects from the Queue.
	 */
	public void clear() {
		version++;
		head = 0;
		count = 0;
		tail = 0;

		// Clearing the slots releases the references held by the queue.
		for ( int i = items.length - 1; i >= 0; --i )
			items[ i ] = null;
	}

	/**
	 * Removes and returns the object at the beginning of the Queue.
	 *
	 * @return The object that is removed from the beginning of the Queue.
	 */
	public Object dequeue() {
		version++;

		// An empty queue throws. This also guarantees items.length is at least 1 for the modulo
		// below.
		if ( count < 1 )
			throw new InvalidOperationException();

		Object obj = items[ head ];

		// Free reference early-ish.
		items[ head ] = null;

		head = ( head + 1 ) % items.length;
		--count;

		return obj;
	}

	/**
	 * Adds an object to the end of the Queue.
	 *
	 * @param obj The object to add to the Queue. The value can be null.
	 */
	public void enqueue( Object obj ) {
		version++;

		// When full, the buffer grows. copyTo unrolls the ring into the new array, so head becomes
		// 0 and tail becomes count.
		if ( count == items.length ) {
			// Blow away the queue, so
			// that it's aligned with the head of the queue.
			Object[] newArray = new Object[ items.length * growthPercent / 100 ];
			// Small or zero capacities may not grow by the factor: length 1 at 150 percent stays
			// 1, so it is forced to 2.
			if ( newArray.length < items.length + 1 )
				newArray = new Object[ items.length + 1 ];

			copyTo( SystemArray.wrap( newArray ), 0 );
			items = newArray;
			head = 0;
			tail = count + 0;
		}
		items[ tail ] = obj;
		tail = ( tail + 1 ) % items.length;
		++count;
	}

	/**
	 * Returns the number of elements contained in the Queue.
	 */

	@Override
	public int size() {
		return count;
	}

	// <summary>
	// Returns the contents of the queue in an array of Objects
	// </summary>
	public <T> T[] toArray( T[] targetArray ) {
		// Take the items in queue order, starting at the head.
		Object[] ordered = new Object[ count ];
		for ( int i = 0; i < count; ++i )
			ordered[ i ] = items[ ( head + i ) % items.length ];

		// Too small a target gets a new array of its runtime type. A larger one gets null written
		// just after the last element.
		if ( targetArray.length < count ) {
			targetArray = Arrays.copyOf( ordered, count, (Class<? extends T[]>) targetArray.getClass() );
		} else {
			System.arraycopy( ordered, 0, targetArray, 0, count );
			if ( targetArray.length > count ) {
				targetArray[ count ] = null;
			}
		}
		return targetArray;
	}

	@Override
	public Iterator iterator() {
		return new QueueEnumerator( this );
	}

	@Override
	public Enumerator getEnumerator() {
		return new QueueEnumerator( this );
	}

	public static class QueueEnumerator implements Enumerator, ChartElement {
		public Queue2 queue;

		public int version;

		public int index;

		public QueueEnumerator( Queue2 queue ) {
			this.queue = queue;
			version = this.queue.version;
			index = -1;
		}

		@Override
		public boolean hasNext() {
			if ( version != queue.version )
				throw new InvalidOperationException();

			// At the end the index is parked at Integer.MAX_VALUE, so next throws from then on.
			if ( index >= queue.count - 1 ) {
				index = Integer.MAX_VALUE;
				return false;
			}

			// hasNext advances the position; next reads the slot without moving.
			++index;
			return true;
		}

		@Override
		public Object next() {
			if ( version != queue.version )
				throw new InvalidOperationException();

			if ( index < 0 || index >= queue.count )
				throw new InvalidOperationException();

			// Maps the logical position onto the ring, starting from head.
			int actualIndex = ( queue.head + index ) % queue.items.length;
			return queue.items[ actualIndex ];
		}

		@Override
		public Object cloneObject() {
			QueueEnumerator x = new QueueEnumerator( this.queue );
			x.version = version;
			x.index = index;
			return x;
		}

		@Override
		public void remove() {
			throw new NotImplementedException();
		}
	}
}
