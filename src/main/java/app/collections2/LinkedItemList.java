/*
 * Keeps values in a circular doubly linked ring of ListNode objects, where head is the first node
 * and head.prev the last, with count tracking the size and version bumped on every structural
 * change. Insert methods build a ListNode whose constructor splices it between two neighbours,
 * then adjust head and the counters, while removeNode unlinks one node and detaches it.
 * LinkedItemIterator walks the ring from head until it wraps, and fails with "list modified" once
 * version no longer matches the value it captured at creation. Nodes carry a back reference to
 * their list, which checkNode uses to reject nodes from other lists.
 */
package app.collections2;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.ObjectDisposedException;

import app.collections.Enumerator;
import app.placeholder.Placeholder;
import app.registry.BaseValue;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

import java.util.Iterator;

public class LinkedItemList<T> implements ICollection<T>
{
	public long count;
	/**
	 * Incremented by each add, insert, remove and clear; iterators compare it with their snapshot
	 * to detect changes made after they were created.
	 */
	public long version;
	/**
	 * Null when the list is empty; every traversal starts here and stops on coming back to it.
	 */
	public ListNode<T> head;
	
	@Override
	public void copyTo(T[] arr, int index)
	{
		if (arr == null)
		{
			throw new ArgumentNullException("array");
		}
		long start = ObjectConverter.toUInt32(ObjectConverter.toUInt32(index, 9), 10);
		SystemArray.wrap(arr).getLowerBound(0);
		if (start < ObjectConverter.toUInt32(ObjectConverter.toUInt32(0, 9), 10))
		{
			throw new ArgumentOutOfRangeException("index");
		}
		if (SystemArray.wrap(arr).getRank() != 1)
		{
			throw new ArgumentException("array", "Array is multidimensional");
		}
		if (SystemArray.wrap(arr).getLength() < ObjectConverter.toUInt32(count, 10))
		{
			throw new ArgumentException("number of items exceeds capacity");
		}
		int remaining = SystemArray.wrap(arr).getLength() - index;
		SystemArray.wrap(arr).getLowerBound(0);
		if (remaining + 0 < ObjectConverter.toUInt32(count, 10))
		{
			throw new ArgumentOutOfRangeException("number of items exceeds capacity");
		}
		if (index < 0)
		{
			throw new ArgumentOutOfRangeException();
		}
		// An empty list copies nothing; otherwise the do-while visits each node once and stops on
		// reaching head again.
		ListNode t = head;
		if (t == null)
		{
			return;
		}
		do
		{
			arr[index] = (T) t.value;
			++index;
			t = t.next;
		} while (!(t == head));
	}
	
	@Override
	public ObjectIterator<T> objectIterator()
	{
		return new LinkedItemIterator(this);
	}
	
	public void removeNode(ListNode<T> node)
	{
		checkNode(node);
		// When the last node goes, the list becomes empty; otherwise removing the head hands the
		// head role to its successor so the ring keeps a valid start.
		if (ObjectConverter.toUInt32(Long.valueOf(--count), 10) == 0)
		{
			head = null;
		}
		else if (node == head)
		{
			head = head.next;
		}
		version++;
		// Join the neighbours to each other, then clear the node's links and owner so checkNode
		// rejects it from now on.
		node.prev.next = node.next;
		node.next.prev = node.prev;
		node.next = node.prev = null;
		node.list = null;
	}
	
	@Override
	public int size()
	{
		return ObjectConverter.toInt32(count, 10);
	}
	
	@Override
	public void appendItem(T item)
	{
		add(item);
	}

	@Override
	public boolean removeItem(T item)
	{
		return remove(item);
	}

	@Override
	public boolean containsItem(T item)
	{
		return contains(item);
	}

	/**
	 * Removes only the first node, scanning from head, whose value matches: null matches a null
	 * value, otherwise item.equals is applied to the unwrapped stored value. Returns false without
	 * touching version when nothing matches.
	 */
	public boolean remove(T item)
	{
		ListNode t = head;
		ListNode ln = null;
		if (t != null)
		{
			do
			{
				if ((item == null) && (t.value == null) || (item != null) && item.equals(ObjectConverter.unwrapValue(t.value)))
				{
					ln = t;
					break;
				}
				t = t.next;
			} while (!(t == head));
		}
		if (ln == null)
		{
			return false;
		}
		removeNode(ln);
		return true;
	}
	
	/**
	 * Uses the same matching rule as remove, stopping at the first hit or after one full lap of
	 * the ring.
	 */
	public boolean contains(T item)
	{
		ListNode t = head;
		if (t == null)
		{
			return false;
		}
		do
		{
			if ((item == null) && (t.value == null) || (item != null) && item.equals(ObjectConverter.unwrapValue(t.value)))
			{
				return true;
			}
		} while (!((t = t.next) == head));
		return false;
	}
	
	@Override
	public void clear()
	{
		// Drops the whole ring at once by nulling head; bumping version makes open iterators fail
		// on their next hasNext.
		count = ObjectConverter.toUInt32(0, 9);
		head = null;
		version++;
	}
	
	@Override
	public Enumerator enumerator()
	{
		return new LinkedItemIterator(this);
	}
	
	/**
	 * Guards node-based operations: a null node gives ArgumentNullException, and a node owned by
	 * another list or already removed gives InvalidOperationException.
	 */
	public final void checkNode(ListNode<T> node)
	{
		if (node == null)
		{
			throw new ArgumentNullException("node");
		}
		if (node.list != this)
		{
			throw new InvalidOperationException();
		}
	}
	
	/**
	 * The new node goes between node and node.next; head never changes here, even when node is the
	 * last element, because the new node then lands just before head in ring order.
	 */
	public ListNode<T> insertAfter(ListNode<T> node, T value)
	{
		checkNode(node);
		ListNode<T> result = new ListNode(this, value, node, node.next);
		count++;
		version++;
		return result;
	}
	
	/**
	 * On an empty list a one-node ring is created; otherwise the node is placed between the tail
	 * and head and then becomes head.
	 */
	public ListNode<T> addFirst(T value)
	{
		ListNode t = head;
		ListNode<T> result = t == null ? new ListNode(this, value) : new ListNode(this, value, t.prev, t);
		count++;
		version++;
		head = result;
		return result;
	}
	
	/**
	 * Inserting before head makes the new node the head, so it ends up first rather than last in
	 * the ring.
	 */
	public ListNode<T> insertBefore(ListNode<T> node, T value)
	{
		checkNode(node);
		ListNode<T> result = new ListNode(this, value, node.prev, node);
		count++;
		version++;
		if (node == head)
		{
			head = result;
		}
		return result;
	}
	
	/**
	 * Placing the node between tail and head makes it the new tail while head stays put; an empty
	 * list gets a one-node ring that also becomes head.
	 */
	public ListNode<T> addLast(T value)
	{
		ListNode t = head;
		ListNode<T> result;
		if (t == null)
		{
			result = new ListNode(this, value);
			head = result;
		}
		else
		{
			result = new ListNode(this, value, t.prev, t);
		}
		count++;
		version++;
		return result;
	}
	
	@Override
	public Iterator iterator()
	{
		return new LinkedItemIterator(this);
	}
	
	public void add(T value)
	{
		addLast(value);
	}
	
	/**
	 * Cursor over the ring: hasNext moves to the next node and reports whether one exists, while
	 * next only returns the current value, so each next call must follow a successful hasNext.
	 */
	public static class LinkedItemIterator<T> extends BaseValue<LinkedItemIterator> implements ObjectIterator<T>, Callback
	{
		public Placeholder state;
		public LinkedItemList<T> list;
		public ListNode<T> current;
		public int index;
		/**
		 * Snapshot of list.version taken when the iterator is built.
		 */
		public long expectedVersion;
		
		@Override
		public LinkedItemIterator copyValue()
		{
			// Copies the cursor position and version snapshot so the copy continues on its own
			// from the same place; state is not carried over.
			LinkedItemIterator result = new LinkedItemIterator();
			result.list = list;
			result.current = current;
			result.index = index;
			result.expectedVersion = expectedVersion;
			result.state = null;
			return result;
		}
		
		@Override
		public boolean equals(Object obj)
		{
			if (ValueConverter.referenceEquals(null, obj))
			{
				return false;
			}
			if (ValueConverter.referenceEquals(this, obj))
			{
				return true;
			}
			if (!(obj instanceof LinkedItemIterator))
			{
				return false;
			}
			LinkedItemIterator other = (LinkedItemIterator)obj;
			return 	((ValueConverter.objectsEqual(other.list, list)) &&
					(ValueConverter.objectsEqual(other.current, current)) &&
					(other.index == index) &&
					(other.expectedVersion == expectedVersion) &&
					(ValueConverter.objectsEqual(null, null)));
		}
		
		@Override
		public int hashCode()
		{
			int ha = 0;
			ha = 31 * ha + (this.list == null ? 0 : this.list.hashCode());
			ha = 31 * ha + (this.current == null ? 0 : this.current.hashCode());
			ha = 31 * ha + this.index;
			// Folds the 64-bit version into an int by XORing its high and low halves.
			ha = 31 * ha + (int)(this.expectedVersion ^ (this.expectedVersion >>> 32));
			ha = 31 * ha + 0;
			return ha;
		}
		
		public LinkedItemIterator(LinkedItemList<T> list)
		{

			state = null;
			this.list = list;
			this.current = null;
			// An index of -1 with current null means the cursor sits before the first node.
			this.index = -1;
			this.expectedVersion = list.version;
		}
		
		@Override
		public boolean hasNext()
		{
			if (list == null)
			{
				throw new ObjectDisposedException(null);
			}
			if (ObjectConverter.toUInt32(Long.valueOf(expectedVersion), 10) != ObjectConverter.toUInt32(Long.valueOf(list.version), 10))
			{
				throw new InvalidOperationException("list modified");
			}
			// The first call starts at head; later calls step forward and treat arriving back at
			// head as the end of the lap.
			if (current == null)
			{
				current = list.head;
			}
			else
			{
				current = current.next;
				if (current == list.head)
				{
					current = null;
				}
			}
			if (current != null)
			{
				index++;
				return true;
			}
			else
			{
				// The index goes back to -1 when the walk ends.
				index = -1;
				return false;
			}
		}
		
		@Override
		public T next()
		{
			if (list == null)
			{
				throw new ObjectDisposedException(null);
			}
			ListNode<T> t = current;
			return t == null ? null : t.value;
		}
		
		@Override
		public void remove()
		{
			throw new UnsupportedOperationException();
		}
		
		@Override
		public Object clone()
		{
			return copyValue();
		}
		
		public LinkedItemIterator()
		{
		}
		
		/**
		 * Clears list so every later hasNext, next or dispose call throws ObjectDisposedException.
		 */
		@Override
		public void dispose()
		{
			if (list == null)
			{
				throw new ObjectDisposedException(null);
			}
			current = null;
			list = null;
		}
		
	}
	
}
