/*
 * Keeps a growable, array-backed list of objects with an indexed API (getItem, insert, removeAt,
 * range operations) and also implements java.util.List, whose methods are routed onto the indexed
 * ones. Elements live in items[0, count), and mutators such as insert, removeAt, clear and setItem
 * raise modCount. ListEnumerator, RangeEnumerator and RangeView record that counter when created
 * and compare it later to detect changes. ListWrapper forwards calls to another ObjectList and is
 * the base for three views: ReadOnlyList rejects mutation through ReadOnlyBase, SyncList runs
 * forwarded calls under the wrapped list's sync root, and RangeView maps a window given by offset
 * and length onto the wrapped list.
 */
package app.collections;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.NotSupportedException;

import app.text.SystemArray;
import app.text.TypeRef;
import app.text.ValueProvider;
import app.wmf.math.ValueConverter;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public class ObjectList implements Collection2, List
{

	public static Object[] EMPTY_ARRAY = new Object[0];


	/**
	 * A requested capacity of 0 is raised to 4, so the first add does not have to grow the array
	 * at once. Negative values are rejected before anything is allocated.
	 */
	public ObjectList(int capactiy)
	{
		if (capactiy < 0)
			throw new ArgumentOutOfRangeException("capacity", capactiy,
					"The initial capacity can't be smaller than zero.");

		items = new Object[capactiy == 0 ? 4 : capactiy];
	}

	/**
	 * Validates a span of length elements starting at index inside a sequence of bound elements.
	 * The span must end at or before bound. For example, index 2, length 3 and bound 4 fail
	 * because 2 > 4 - 3, while index 1 with the same values passes. A zero length at index ==
	 * bound is accepted.
	 */
	public static void checkRange(int index, int length, int bound) {
		if (index < 0) {
			throw new ArgumentOutOfRangeException("index", index, "Can't be less than 0.");
		}
		if (length < 0) {
			throw new ArgumentOutOfRangeException("count", length, "Can't be less than 0.");
		}
		if (index > (bound - length)) {
			throw new ArgumentException("Index and count do not denote a valid range of elements.", "index");
		}
	}

	public void removeAt(int index) {
		if (index < 0 || index >= count)
			throw new ArgumentOutOfRangeException("index", index, "Less than 0 or more than list count.");

		// shiftItems reads the old count to know how much tail to move and which slot to clear, so
		// count is decremented only after it returns.
		shiftItems(index, -1);
		count--;
		modCount++;
	}

	/**
	 * index may equal count, which appends. shiftItems(index, 1) opens a one-slot gap at index,
	 * growing the array first if it is full.
	 */
	public void insert(int index, Object item)
	{
		if (index < 0 || index > count)
			throw new ArgumentOutOfRangeException("index", index, "Index must be >= 0 and <= Count.");

		shiftItems(index, 1);
		items[index] = item;
		count++;
		modCount++;
	}

	/**
	 * In the wrapped branch the new RangeView always reports isWrapped() false, so the returned
	 * view is always enclosed in a SyncList there. Otherwise the plain view is returned and shares
	 * this list's storage and modCount.
	 */
	public ObjectList subRange(int index, int length) {
		checkRange(index, length, count);
		if (isWrapped()) {
			ObjectList ret = new RangeView(this, index, length);
			return !ret.isWrapped() ? new SyncList(ret) : ret;
		}
		return new RangeView(this, index, length);
	}

	/**
	 * The parameter count shadows the field, so this.count is the list size. The span [startIndex,
	 * startIndex + count) must fit: with size 5, startIndex 3 and count 3, the check 3 > 5 - 3
	 * throws.
	 */
	public int indexOfRange(Object item, int startIndex, int count) {
		if (startIndex < 0 || startIndex > this.count)
			throw new ArgumentOutOfRangeException("startIndex", startIndex, "Does not specify valid index.");
		if (count < 0)
			throw new ArgumentOutOfRangeException("count", count, "Can't be less than 0.");

		if (startIndex > this.count - count) {
			throw new ArgumentOutOfRangeException("count", "Start index and count do not specify a valid range.");
		}
		return ValueConverter.indexOfInRange(items, item, startIndex, count);
	}

	/**
	 * Opens a gap of elements.size() slots at index and fills it from elements. Insertion into
	 * this same list needs a separate path, because the gap-opening step has already moved part of
	 * the source data.
	 */
	public void insertAll(int index, Collection2 elements) {
		if (elements == null)
			throw new ArgumentNullException("c");

		if (index < 0 || index > count)
			throw new ArgumentOutOfRangeException("index", index, "Index must be >= 0 and <= Count.");

		int num = elements.size();
		if (num > 0) {
			// Grows once, up front, to hold every new element, so the copies below never run past
			// the array.
			if (items.length < count + num) {
				ensureCapacity(count + num);
			}
			// Moves the tail [index, count) right by num to open the gap. Nothing moves when
			// inserting at the end.
			if (index < count) {
				SystemArray.copyRange(SystemArray.wrap(items), index, SystemArray.wrap(items), index + num, count - index);
			}
			// Taken when elements reports this list as its sync root, as this list itself does.
			// Trace with [a,b,c], index 1, num 3: the tail move gives a,b,c,_,b,c. The first copy
			// puts the original prefix (a) at 1, giving a,a,c,_,b,c. The second copy places the
			// shifted tail b,c, which is the rest of the original, at index*2 = 2, yielding
			// a,a,b,c,b,c.
			if (this == elements.getSyncRoot()) {
				// the list is inserted into itself
				SystemArray.copyRange(SystemArray.wrap(items), 0, SystemArray.wrap(items), index, index);
				SystemArray.copyRange(SystemArray.wrap(items), index + num, SystemArray.wrap(items), index << 1, count - index);
			} else {
				elements.copyTo(SystemArray.wrap(items), index);
			}
			// count is still the old size while the copies run. It is raised only after them, so
			// the self-insert path reads the original length.
			count += elements.size();
			modCount++;
		}
	}

	public Object getItem(int index) {
		if (index < 0 || index >= count)
			throw new ArgumentOutOfRangeException("index", index, "Index is less than 0 or more than or equal to the list count.");

		return items[index];
	}

	/**
	 * Arrays.copyOf truncates or pads with nulls. Because capacity >= count is enforced, no live
	 * element is dropped. The else branch is reached only when count is 0 as well, and it resets
	 * to a 4-slot array.
	 */
	public void setCapacity(int capacity) {
		if (capacity < count)
			throw new ArgumentOutOfRangeException("Capacity", capacity, "Must be more than count.");

		if (capacity > 0) {
			items = Arrays.copyOf(items, capacity);
		} else {
			items = new Object[4];
		}
	}

	/**
	 * Raises modCount even though the size is unchanged, so enumerators opened before the call
	 * throw on their next step.
	 */
	public void setItem(int index, Object value) {
		if (index < 0 || index >= count)
			throw new ArgumentOutOfRangeException("index", index, "Index is less than 0 or more than or equal to the list count.");

		items[index] = value;
		modCount++;
	}

	public ObjectList() {
		items = new Object[4];
	}

	/**
	 * The array is sized exactly to c.size(), which may be 0. ensureCapacity and shiftItems both
	 * handle a zero-length array, so later adds still grow correctly.
	 */
	public ObjectList(Collection2 c) {
		if (c == null)
			throw new ArgumentNullException("c", "collection is null");

		items = new Object[c.size()];

		addAll2(c);
	}

	/**
	 * The parameter count shadows the field and is assigned to it only after the copy. An empty
	 * source still gets a 4-slot array, so the list can grow without a special case.
	 */
	public ObjectList(SystemArray items, int index, int count) {
		if (count == 0) {
			this.items = new Object[4];
		} else {
			this.items = new Object[count];
		}
		SystemArray.copyRange(items, index, SystemArray.wrap(this.items), 0, count);
		this.count = count;
	}

	/**
	 * A list that already reports read-only is returned as is, so repeated calls do not stack
	 * ReadOnlyList wrappers.
	 */
	public static ObjectList asReadOnly(ObjectList list) {
		if (list == null) {
			throw new ArgumentNullException("list");
		} else if (list.isReadOnly()) {
			return list;
		} else {
			return new ReadOnlyList(list);
		}
	}

	/**
	 * Creates an array of the requested element type sized to count and fills it from the live
	 * prefix only, so spare capacity never appears in the result.
	 */
	public SystemArray toArrayOf(TypeRef tr) {
		SystemArray sa = SystemArray.createArray(tr, count);
		copyAll(sa);
		return sa;
	}

	@Override
	public void copyTo(SystemArray array, int arrayIndex) {
		copyRange(0, array, arrayIndex, count);
	}

	@Override
	public Object getSyncRoot() {
		return this;
	}

	public void addAll2(Collection2 c) {
		if (c == null) {
			throw new ArgumentNullException("c");
		}
		insertAll(count, c);
	}

	public void add(int index, Object element) {
		insert(index, element);
	}

	/**
	 * add2 always stores the element, growing the array if needed, so the size always changes and
	 * this returns true.
	 */
	public boolean add(Object e) {
		int oldSize = size();
		add2(e);
		return size() != oldSize;
	}

	/**
	 * Inserts one element at a time, moving index forward so c keeps its order. Each insert shifts
	 * the whole tail, so the cost grows with the tail length times c's size.
	 */
	public boolean addAll(int index, Collection c) {
		if (c == null) {
			throw new ArgumentNullException("c");
		}
		int oldSize = size();
		for (Object o : c) {
			insert(index, o);
			index++;
		}
		return oldSize != size();
	}

	public boolean addAll(Collection c) {
		return addAll(count, c);
	}

	/**
	 * Only one-dimensional targets are accepted. Bounds on index and count are left to
	 * SystemArray.copyRange.
	 */
	public void copyRange(int index, SystemArray array, int arrayIndex, int count) {
		if (array == null) {
			throw new ArgumentNullException("array");
		}
		if (array.getRank() != 1) {
			throw new ArgumentException("Must have only 1 dimensions.", "array");
		}

		SystemArray.copyRange(SystemArray.wrap(items), index, array, arrayIndex, count);
	}

	public void copyAll(SystemArray array) {
		SystemArray.copyRange(SystemArray.wrap(items), 0, array, 0, count);
	}

	/**
	 * Clears the used slots before resetting count, so the array keeps its capacity for reuse.
	 */
	public void clear() {
		ValueConverter.clearObjectRange(items, 0, count);
		count = 0;
		modCount++;
	}

	public boolean contains(Object item) {
		return indexOfRange(item, 0, count) > -1;
	}

	public boolean containsAll(Collection items) {
		for (Object o : items) {
			if (!contains(o)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The new list holds only the count live elements, in an array sized to count (or 4 when
	 * empty). Spare capacity is not carried over.
	 */
	public Object copy() {
		return new ObjectList(SystemArray.wrap(items), 0, count);
	}

	/**
	 * Doubles the current length, or starts at 4 from an empty array, and jumps straight to min
	 * when doubling is not enough. With length 4: min 5 gives 8, min 20 gives 20.
	 */
	public final void ensureCapacity(int min) {
		if (min > items.length) {
			int newCapacity = items.length == 0 ? 4 : items.length * 2;
			if (newCapacity < min)
				newCapacity = min;

			setCapacity(newCapacity);
		}
	}

	/**
	 * A positive shift opens a gap at index, and a negative shift closes -shift slots starting at
	 * index. count is not changed here, so callers must update it afterwards.
	 */
	public final void shiftItems(int index, int shift) {
		if (shift > 0) {
			if (count + shift > items.length) {
				// Grows by doubling until count + shift fits. With length 4, count 4 and shift 1
				// the new length is 8. The prefix and the shifted tail are copied separately, so
				// the gap is opened during the same copy.
				int length = items.length > 0 ? items.length << 1 : 1;
				while (length < count + shift) {
					length <<= 1;
				}
				Object[] newItems = new Object[length];
				SystemArray.copyRange(SystemArray.wrap(items), 0, SystemArray.wrap(newItems), 0, index);
				SystemArray.copyRange(SystemArray.wrap(items), index, SystemArray.wrap(newItems), index + shift, count - index);
				items = newItems;
			} else {
				SystemArray.copyRange(SystemArray.wrap(items), index, SystemArray.wrap(items), index + shift, count - index);
			}
		} else if (shift < 0) {
			// With index 1 and shift -2, newIndex is 3. Elements [3, count) move down to 1, then
			// the last two slots, [count-2, count), are cleared.
			int newIndex = index - shift;
			SystemArray.copyRange(SystemArray.wrap(items), newIndex, SystemArray.wrap(items), index, count - newIndex);
			ValueConverter.clearObjectRange(items, count + shift, -shift);
		}
	}

	public Object get(int index) {
		return getItem(index);
	}

	/** get */
	public Object getAt(int index) {
		return getItem(index);
	}

	/** add2, without the index. */
	public void appendItem(Object item) {
		add2(item);
	}

	/** add2 of a boxed int. */
	public int addInt(int value) {
		return add2(value);
	}

	/** iterator(), typed for the caller. */
	@SuppressWarnings("unchecked")
	public <T> Iterator<T> typedIterator() {
		return iterator();
	}

	/**
	 * Searches from startIndex to the end. startIndex == count yields an empty span rather than an
	 * error.
	 */
	public int indexOfFrom(Object item, int startIndex) {
		return indexOfRange(item, startIndex, count - startIndex);
	}

	public int indexOf(Object item) {
		return indexOfFrom(item, 0);
	}

	public boolean isEmpty() {
		return size() == 0;
	}

	@Override
	public Enumerator getEnumerator() {
		return new ListEnumerator(this);
	}

	public Iterator iterator() {
		return getEnumerator();
	}

	public boolean isReadOnly() {
		return false;
	}

	/**
	 * The array grows only when it is full. The value returned is the new element's index, the old
	 * count read before the post-increment.
	 */
	public int add2(Object item) {
		if (items.length <= count) {
			ensureCapacity(count + 1);
		}
		items[count] = item;
		modCount++;
		return count++;
	}

	/**
	 * For an empty list this passes start -1 and count 0.
	 */
	public int lastIndexOf(Object o) {
		return lastIndexOfFrom(o, count - 1);
	}

	public ListIterator listIterator() {
		return new ListIter(0);
	}

	public ListIterator listIterator(int index) {
		if (index < 0 || index > size()) {
			throw new IndexOutOfBoundsException("Index: " + index);
		}
		return new ListIter(index);
	}

	public boolean isWrapped() {
		return false;
	}

	/**
	 * Validates the span against the current size before creating the enumerator. The enumerator
	 * still reads the live list, so later changes are caught by its modCount check.
	 */
	public Enumerator enumerateRange(int index, int count) {
		checkRange(index, count, this.count);
		return new RangeEnumerator(this, index, count);
	}

	/**
	 * The count is startIndex + 1, the number of positions from 0 up to startIndex.
	 */
	public int lastIndexOfFrom(Object item, int startIndex) {
		return lastIndexOfRange(item, startIndex, startIndex + 1);
	}

	public int lastIndexOfRange(Object item, int startIndex, int count) {
		return ValueConverter.lastIndexOfInRange(items, item, startIndex, count);
	}

	/**
	 * Reads the element before removing it, because removeAt shifts the tail over that slot.
	 */
	public Object remove(int index) {
		Object ret = getItem(index);
		removeAt(index);
		return ret;
	}

	/**
	 * Reports success by comparing sizes, because removeItem itself returns nothing.
	 */
	public boolean remove(Object o) {
		int oldSize = size();
		removeItem(o);
		return size() != oldSize;
	}

	public boolean removeAll(Collection c) {
		if (c == null) {
			throw new ArgumentNullException("c");
		}
		int oldSize = size();
		for (Object o : c) {
			removeItem(o);
		}
		return oldSize != size();
	}

	/**
	 * Iterates over a toArray snapshot, so removing from the live list does not disturb the loop.
	 * Each snapshot entry missing from c removes one matching element, which removes every
	 * duplicate of it.
	 */
	public boolean retainAll(Collection c) {
		if (c == null) {
			throw new ArgumentNullException("c");
		}
		int oldSize = size();
		for (Object o : toArray()) {
			if (!c.contains(o)) {
				remove(o);
			}
		}
		return oldSize != size();
	}

	public void removeItem(Object val) {
		int i = indexOf(val);
		if (i > -1) {
			removeAt(i);
		}
		modCount++;
	}

	public Object set(int index, Object element) {
		Object ret = getItem(index);
		setItem(index, element);
		return ret;
	}

	public int size() {
		return count;
	}

	/**
	 * Converts java.util.List's [fromIndex, toIndex) bounds into the start-and-length form that
	 * subRange expects.
	 */
	public List subList(int fromIndex, int toIndex) {
		return subRange(fromIndex, toIndex - fromIndex);
	}

	/**
	 * Adds backward movement and in-place set and add to BaseIterator, using the same cursor and
	 * lastIndex fields.
	 */
	public class ListIter extends BaseIterator implements ListIterator {

        /**
         * cursor is the index that the next call to next() will return. Callers validate it first;
         * listIterator(int) allows 0 through size().
         */
        public ListIter(int index) {
            super();
            cursor = index;
        }

		public boolean hasPrevious() {
            return cursor != 0;
		}

		public Object previous() {
            int i = cursor - 1;
            if (i < 0) {
                throw new NoSuchElementException();
            }
            // Only a list that shrank below the cursor is caught here. modCount is not
            // consulted.
            if (i >= ObjectList.this.size()) {
                throw new ConcurrentModificationException();
            }
            cursor = i;
            return ObjectList.this.getItem(lastIndex = i);
		}

		public int nextIndex() {
            return cursor;
		}

		public int previousIndex() {
            return cursor - 1;
		}

		public void set(Object o) {
            if (lastIndex < 0) {
                throw new IllegalStateException();
            }
            // set goes through setItem, so a read-only list refuses it and modCount rises as with
            // any other setItem call.
            try {
                ObjectList.this.setItem(lastIndex, o);
            } catch (IndexOutOfBoundsException ex) {
                throw new ConcurrentModificationException();
            }
		}

		/**
		 * Inserts at the cursor and steps past the new element, so a following next() returns the
		 * element that was already there. lastIndex is reset, so set and remove need a fresh
		 * next() or previous() first.
		 */
		public void add(Object o) {
            try {
                int i = cursor;
                ObjectList.this.insert(i, o);
                cursor = i + 1;
                lastIndex = -1;
            } catch (IndexOutOfBoundsException ex) {
                throw new ConcurrentModificationException();
            }
		}

	}

	/**
	 * cursor is the next index to read. lastIndex is the index last returned, or -1 when none is
	 * available for remove or set.
	 */
	public class BaseIterator implements Iterator {
		public int cursor = 0;
		public int lastIndex = -1;

		public boolean hasNext() {
			return cursor != size();
		}

		/**
		 * lastIndex is recorded with the read, so remove() and set() act on the element just
		 * returned.
		 */
		public Object next() {
            int i = cursor;
            if (i >= size()) {
                throw new NoSuchElementException();
            }
            cursor = i + 1;
            return ObjectList.this.getItem(lastIndex = i);
		}

		/**
		 * After the removal, later elements slide down one slot. Moving cursor back to lastIndex
		 * makes the next call to next() return the element that took the removed one's place.
		 */
		public void remove() {
            if (lastIndex < 0) {
                throw new IllegalStateException();
            }
            try {
                ObjectList.this.remove(lastIndex);
                cursor = lastIndex;
                lastIndex = -1;
            } catch (IndexOutOfBoundsException ex) {
                throw new ConcurrentModificationException();
            }
		}
	}

	/**
	 * ListWrapper does not forward getItem, so this override sends reads to the wrapped list.
	 * Sorting, reversing and setting are refused here, in addition to the structural changes
	 * refused by ReadOnlyBase.
	 */
	public static final class ReadOnlyList extends ObjectList.ReadOnlyBase {

        public ReadOnlyList(ObjectList obj) {
            super(obj);
        }

		public String errorMessage()
		{
			return "Can't modify a readonly list.";
		}

		public boolean isReadOnly() {
			return true;
		} 

		public Object getItem(int index) {
			return wrapped.getItem(index);
		}

		public void sort(java.util.Comparator comparer)
		{
			throw new NotSupportedException(errorMessage()); 
		}

		public void reverse()
		{
			throw new NotSupportedException(errorMessage());
		}

		public void reverseRange(int index, int count)
		{
			throw new NotSupportedException(errorMessage());
		}

		public void setItem(int index, Object value)
		{
			throw new NotSupportedException(errorMessage());
		}

		public void sortAll()
		{
			throw new NotSupportedException(errorMessage());
		}

		public void sortRange(int index, int count, java.util.Comparator comparer)
		{
			throw new NotSupportedException(errorMessage());
		}

	}

	/**
	 * Overrides each structural mutator to throw NotSupportedException carrying the subclass's
	 * errorMessage(). Reads fall through to ListWrapper's forwarding.
	 */
	public static abstract class ReadOnlyBase extends ListWrapper {

		public ReadOnlyBase(ObjectList obj) {
			super(obj);
		}

		public abstract String errorMessage();

		@Override
		public void removeAt(int index) {
			throw new NotSupportedException(errorMessage());
		}

		@Override
		public void insert(int index, Object item) {
			throw new NotSupportedException(errorMessage());
		}

		@Override
		public void addAll2(Collection2 c) {
			throw new NotSupportedException(errorMessage());
		}

		@Override
		public void clear() {
			throw new NotSupportedException(errorMessage());
		}

		@Override
		public void insertAll(int index, Collection2 elements) {
			throw new NotSupportedException(errorMessage());
		}

		@Override
		public int add2(Object item) {
			throw new NotSupportedException(errorMessage());
		}

		@Override
		public void removeItem(Object val) {
			throw new NotSupportedException(errorMessage());
		}

		@Override
		public void removeRange(int index, int count) {
			throw new NotSupportedException(errorMessage());
		}

		@Override
		public void setCapacity(int capacity) {	
			throw new NotSupportedException(errorMessage());
		}
	}

	/**
	 * Forwards queries and copies to wrapped. Subclasses decide which mutations pass through, are
	 * refused or are locked. Iteration is routed through getEnumerator, so an override there also
	 * changes iterator().
	 */
	public static class ListWrapper extends ObjectList {

		/**
		 * The list every forwarded call acts on. It is shared, not copied, so changes made through
		 * it are visible through the wrapper.
		 */
		public ObjectList wrapped;

		public ListWrapper(ObjectList obj) {
			wrapped = obj;
		}

		@Override
		public SystemArray toArrayOf(TypeRef tr) {
			return wrapped.toArrayOf(tr);
		}

		@Override
		public void copyTo(SystemArray array, int arrayIndex) {
			wrapped.copyTo(array, arrayIndex);
		}

		@Override
		public Object getSyncRoot() {
			return wrapped.getSyncRoot();
		}

		@Override
		public void copyRange(int index, SystemArray array, int arrayIndex, int count) {
			wrapped.copyRange(index, array, arrayIndex, count);
		}

		@Override
		public void copyAll(SystemArray array) {
			wrapped.copyAll(array);
		}

		@Override
		public boolean contains(Object value) {
			return wrapped.contains(value);
		}

		@Override
		public Object copy() {
			return wrapped.copy();
		}

		@Override
		public ObjectList subRange(int index, int count) {
			return wrapped.subRange(index, count);
		}

		@Override
		public int indexOfFrom(Object item, int startIndex) {
			return wrapped.indexOfFrom(item, startIndex);
		}

		@Override
		public int indexOf(Object item) {
			return wrapped.indexOf(item);
		}

		@Override
		public Enumerator getEnumerator() {
			return wrapped.getEnumerator();
		}

		@Override
		public Iterator iterator() {
			return getEnumerator();
		}

		@Override
		public int indexOfRange(Object item, int startIndex, int count) {
			return wrapped.indexOfRange(item, startIndex, count);
		}

		@Override
		public boolean isReadOnly() {
			return wrapped.isReadOnly();
		}

		@Override
		public int lastIndexOf(Object o) {
			return wrapped.lastIndexOf(o);
		}

		@Override
		public boolean isWrapped() {
			return wrapped.isWrapped();
		}

		@Override
		public Enumerator enumerateRange(int index, int count) {
			return wrapped.enumerateRange(index, count);
		}

		@Override
		public int lastIndexOfFrom(Object item, int startIndex) {
			return wrapped.lastIndexOfFrom(item, startIndex);
		}

		@Override
		public int lastIndexOfRange(Object item, int startindex, int count) {
			return wrapped.lastIndexOfRange(item, startindex, count);
		}

		@Override
		public int size() {
			return wrapped.size();
		}

		@Override
		public Object[] toArray() {
			return wrapped.toArray();
		}

	}

	/**
	 * Runs each forwarded call inside a synchronized block on the wrapped list's sync root. Every
	 * SyncList over the same list therefore shares one monitor, and so does any other code that
	 * locks that root.
	 */
	public static final class SyncList extends ListWrapper {

		/**
		 * Captured once in the constructor, so the lock object stays the same for the lifetime of
		 * the wrapper.
		 */
		public final Object syncRoot;

		public SyncList(ObjectList obj) {
			super(obj);
			syncRoot = obj.getSyncRoot();
		}

		@Override
		public SystemArray toArrayOf(TypeRef tr) {
			synchronized (syncRoot) {
				return wrapped.toArrayOf(tr);
			}
		}

		@Override
		public void copyTo(SystemArray array, int arrayIndex) {
			synchronized (syncRoot) {
				wrapped.copyTo(array, arrayIndex);
			}
		}

		@Override
		public void removeAt(int index) {
			synchronized (syncRoot) {
				wrapped.removeAt(index);
			}
		}

		@Override
		public Object getSyncRoot() {
			return syncRoot;
		}

		@Override
		public void insert(int index, Object item) {
			synchronized (syncRoot) {
				wrapped.insert(index, item);
			}
		}

		@Override
		public void addAll2(Collection2 c) {
			synchronized (syncRoot) {
				wrapped.addAll2(c);
			}
		}

		@Override
		public void copyRange(int index, SystemArray array, int arrayIndex, int count) {
			synchronized (syncRoot) {
				wrapped.copyRange(index, array, arrayIndex, count);
			}
		}

		@Override
		public void copyAll(SystemArray array) {
			synchronized (syncRoot) {
				wrapped.copyAll(array);
			}
		}

		@Override
		public void clear() {
			synchronized (syncRoot) {
				wrapped.clear();
			}
		}

		@Override
		public boolean contains(Object value) {
			synchronized (syncRoot) {
				return wrapped.contains(value);
			}
		}

		@Override
		public Object copy() {
			synchronized (syncRoot) {
				return wrapped.copy();
			}
		}

		@Override
		public ObjectList subRange(int index, int count) {
			synchronized (syncRoot) {
				return wrapped.subRange(index, count);
			}
		}

		@Override
		public int indexOfFrom(Object item, int startIndex) {
			synchronized (syncRoot) {
				return wrapped.indexOfFrom(item, startIndex);
			}
		}

		@Override
		public int indexOf(Object item) {
			synchronized (syncRoot) {
				return wrapped.indexOf(item);
			}
		}

		@Override
		public Enumerator getEnumerator() {
			// The lock covers only creating the enumerator. Stepping through it afterwards runs
			// without the lock.
			synchronized (syncRoot) {
				return wrapped.getEnumerator();
			}
		}

		@Override
		public Iterator iterator() {
			return getEnumerator();
		}

		@Override
		public int indexOfRange(Object item, int startIndex, int count) {
			synchronized (syncRoot) {
				return wrapped.indexOfRange(item, startIndex, count);
			}
		}

		@Override
		public void insertAll(int index, Collection2 elements) {
			synchronized (syncRoot) {
				wrapped.insertAll(index, elements);
			}
		}

		@Override
		public boolean isReadOnly() {
			synchronized (syncRoot) {
				return wrapped.isReadOnly();
			}
		}

		@Override
		public int add2(Object item) {
			synchronized (syncRoot) {
				return wrapped.add2(item);
			}
		}

		@Override
		public int lastIndexOf(Object o) {
			synchronized (syncRoot) {
				return wrapped.lastIndexOf(o);
			}
		}

		@Override
		public boolean isWrapped() {
			return true;
		}

		@Override
		public Object getItem(int index) {
			synchronized (syncRoot) {
				return wrapped.getItem(index);
			}
		}

		@Override
		public Enumerator enumerateRange(int index, int count) {
			synchronized (syncRoot) {
				return wrapped.enumerateRange(index, count);
			}
		}

		@Override
		public int lastIndexOfFrom(Object item, int startIndex) {
			synchronized (syncRoot) {
				return wrapped.lastIndexOfFrom(item, startIndex);
			}
		}

		@Override
		public int lastIndexOfRange(Object item, int start, int count) {
			synchronized (syncRoot) {
				return wrapped.lastIndexOfRange(item, start, count);
			}
		}

		@Override
		public void removeItem(Object val) {
			synchronized (syncRoot) {
				wrapped.removeItem(val);
			}
		}

		@Override
		public int size() {
			synchronized (syncRoot) {
				return wrapped.size();
			}
		}

		@Override
		public void sort(Comparator comparer) {
			synchronized (syncRoot) {
				wrapped.sort(comparer);
			}
		}

		@Override
		public void removeRange(int index, int count) {
			synchronized (syncRoot) {
				wrapped.removeRange(index, count);
			}
		}

		@Override
		public Object[] toArray() {
			synchronized (syncRoot) {
				return wrapped.toArray();
			}
		}

		@Override
		public void reverse() {
			synchronized (syncRoot) {
				wrapped.reverse();
			}
		}

		@Override
		public void reverseRange(int index, int count) {
			synchronized (syncRoot) {
				wrapped.reverseRange(index, count);
			}
		}

		@Override
		public void setCapacity(int value) {
			synchronized (syncRoot) {
				wrapped.setCapacity(value);
			}
		}

		@Override
		public void setItem(int index, Object value) {
			synchronized (syncRoot) {
				wrapped.setItem(index, value);
			}
		}

		@Override
		public void sortAll() {
			synchronized (syncRoot) {
				wrapped.sortAll();
			}
		}

		@Override
		public void sortRange(int index, int count, Comparator comparer) {
			synchronized (syncRoot) {
				wrapped.sortRange(index, count, comparer);
			}
		}

	}

	/**
	 * Walks a window of a list. The enumerator advances inside hasNext(), and next() only returns
	 * the value fetched there, so each next() must follow a hasNext() that returned true.
	 */
	public static final class RangeEnumerator implements Enumerator, ValueProvider, Cloneable
	{
		public ObjectList list;
		public int startIndex;
		/**
		 * Holds the number of elements in the window, not an end position: hasNext compares the
		 * offset from startIndex against it.
		 */
		public int endIndex;
		public int index;
		public Object current;
		public int version;

		public RangeEnumerator(ObjectList list, int index, int count)
		{
			this.list = list;
			startIndex = index;
			endIndex = count;
			// Starts one before the window, so the first hasNext() moves onto startIndex.
			this.index = startIndex - 1;
			current = null;
			version = list.modCount;
		}

		@Override
		public Object cloneObject() {
			try {
				return clone();
			} catch (CloneNotSupportedException ex) {
				throw new IllegalStateException(ex);
			}
		}

		/**
		 * Throws if the list has been changed since creation. With startIndex 2 and endIndex 3,
		 * successive calls visit indexes 2, 3 and 4, then return false at 5.
		 */
		public boolean hasNext() {
			if (list.modCount != version) {
				throw new IllegalStateException("List has changed.");
			}
			if (++index - startIndex < endIndex) {
				current = list.getItem(index);
				return true;
			} else {
				return false;
			}
		}

		/**
		 * Used only by clone(), which fills in every field itself.
		 */
		public RangeEnumerator()
		{
		}

		/**
		 * The clone keeps the same list, position and recorded version, so it continues
		 * independently from the current element.
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			RangeEnumerator ret = new RangeEnumerator();
			ret.current = current;
			ret.list = list;
			ret.index = index;
			ret.startIndex = startIndex;
			ret.endIndex = endIndex;
			ret.version = version;
			return ret;
		}

		/**
		 * Before the first hasNext() this throws. After the window is exhausted, current still
		 * holds the last element, which is returned.
		 */
		public Object next() {
			if (index == startIndex - 1) {
				throw new IllegalStateException("Enumerator unusable (Reset pending, or past end of array.");
			}
			return current;
		}

		public void remove() {
			throw new NotSupportedException();
		}

	}

	/**
	 * Enumerates a whole list. hasNext() advances and loads current, and next() returns it, so
	 * calling hasNext() twice skips an element.
	 */
	public static final class ListEnumerator implements Enumerator, ValueProvider, Cloneable
	{
		// marks that the enumerator is not positioned on an element
		public static Object sentinel = new Object();
		public ObjectList list;
		public int index;
		public int version;
		public Object current;

		public ListEnumerator(ObjectList list)
		{
			this.list = list;
			index = -1;
			version = list.modCount;
			current = sentinel;
		}

		@Override
		public Object cloneObject() {
			try {
				return clone();
			} catch (CloneNotSupportedException ex) {
				throw new IllegalStateException(ex);
			}
		}

		/**
		 * Compares the size on every step, so the walk follows the live list length. Any change to
		 * modCount since creation throws first.
		 */
		public boolean hasNext() {
			if (version != list.modCount) {
				throw new IllegalStateException("List has changed.");
			}
			if (++index < list.size()) {
				current = list.getItem(index);
				return true;
			} else {
				current = sentinel;
				return false;
			}
		}

		public ListEnumerator()
		{
		}

		@Override
		public Object clone() throws CloneNotSupportedException {
			ListEnumerator ret = new ListEnumerator();
			ret.list = list;
			ret.current = current;
			ret.index = index;
			ret.version = version;
			return ret;
		}

		/**
		 * The sentinel means "not on an element". index -1 tells a not-yet-started enumerator
		 * apart from one that has run past the end.
		 */
		public Object next() {
			Object ret = current;
			if (ret == sentinel) {
				if (index == -1) {
					throw new IllegalStateException("Enumerator not started");
				} else {
					throw new IllegalStateException("Enumerator ended");
				}
			} else {
				return ret;
			}
		}

		public void remove() {
			throw new NotSupportedException();
		}

	}


	/**
	 * A window [offset, offset + length) over wrapped. Indexes are translated by offset, and
	 * length is adjusted by the view's own inserts and removals.
	 */
	public final static class RangeView extends ListWrapper {
		public int offset;
		public int length;
		/**
		 * The wrapped modCount that the view last saw. Operations that call checkVersion fail once
		 * the wrapped list is changed other than through this view.
		 */
		public int version;

		public RangeView(ObjectList list, int offset, int length) {
			super(list);
			this.offset = offset;
			this.length = length;
			version = list.modCount;
		}

		public final void checkVersion() {
			if (version != wrapped.modCount) {
				throw new IllegalStateException("ArrayList view is invalid because the underlying ArrayList was modified.");
			}
		}

		@Override
		public void removeAt(int index) {
			checkVersion();
			if (index < 0 || index >= length) {
				throw new ArgumentOutOfRangeException("index", index, "Index must be >= 0 and < Count.");
			}
			// The view resyncs version after its own change, so it stays usable while other views
			// or enumerators over wrapped do not.
			wrapped.removeAt(offset + index);
			version = wrapped.modCount;
			length -= 1;
		}

		@Override
		public void insert(int index, Object item) {
			checkVersion();
			if (index < 0 || index > length) {
				throw new ArgumentOutOfRangeException("index", index, "Index must be >= 0 and <= Count.");
			}
			wrapped.insert(offset + index, item);
			length += 1;
			version = wrapped.modCount;
		}

		@Override
		public void addAll2(Collection2 c) {
			checkVersion();
			// Appends at the view's end, which is inside wrapped. Elements of wrapped after the
			// window move right.
			wrapped.insertAll(offset + length, c);
			length += c.size();
			version = wrapped.modCount;
		}
		
		public void copyAll(SystemArray array) {
			copyRange(0, array, 0, length);
		}

		@Override
		public void clear() {
			checkVersion();
			// Removes only the window's elements from wrapped. Elements of wrapped outside the
			// window stay in place.
			wrapped.removeRange(offset, length);
			length = 0;
			version = wrapped.modCount;
		}

		@Override
		public boolean contains(Object item) {
			// Searches only the window's positions in wrapped. No version check is done here.
			return wrapped.indexOfRange(item, offset, length) > -1;
		}

		@Override
		public int indexOf(Object item) {
			return indexOfRange(item, 0, length - 0);
		}

		@Override
		public int indexOfRange(Object item, int startIndex, int count) {
			if (startIndex < 0 || startIndex > length) {
				throw new ArgumentOutOfRangeException("startIndex", startIndex, "Does not specify valid index.");
				}
			if (count < 0) {
				throw new ArgumentOutOfRangeException("count", count, "Can't be less than 0.");
				} 
			if (startIndex > length - count) {
				throw new ArgumentOutOfRangeException("count", "Start index and count do not specify a valid range.");
				}
			// Searches wrapped from offset + startIndex, then converts a hit back to a view index.
			// With offset 3, a hit at wrapped index 5 returns 2.
			int index = wrapped.indexOfRange(item, offset + startIndex, count);
			return index == -1 ? -1 : index - offset;
		}

		@Override
		public void insertAll(int index, Collection2 elements) {
			checkVersion();
			if (index < 0 || index > length) {
				throw new ArgumentOutOfRangeException("index", index, "Index must be >= 0 and <= Count.");
			}
			wrapped.insertAll(offset + index, elements);
			length += elements.size();
			version = wrapped.modCount;
		}

		@Override
		public int add2(Object item) {
			checkVersion();
			// The new element goes right after the window in wrapped. The returned index is
			// relative to the view.
			wrapped.insert(offset + length, item);
			version = wrapped.modCount;
			length += 1;
			return length - 1;
		}

		@Override
		public int lastIndexOf(Object o) {
			int last = length - 1;
			// For an empty view this passes start -1, which the check below rejects.
			return lastIndexOfRange(o, last, last + 1);
		}

		@Override
		public int lastIndexOfRange(Object item, int start, int count) {
            if (start < 0) {
                throw new ArgumentOutOfRangeException("startIndex", start, "< 0");
			}
			if (count < 0) {
                throw new ArgumentOutOfRangeException("count", count, "count is negative.");
			}
			int index = wrapped.lastIndexOfRange(item, offset + start, count);
			return index == -1 ? -1 : index - offset;
		}

		@Override
		public void removeItem(Object val) {
			checkVersion();
			int i = indexOfRange(val, 0, length - 0);
			if (i > -1) {
				removeAt(i);
			}
			// Resynced even when nothing was found, because the search path does not change
			// wrapped.
			version = wrapped.modCount;
		}

		@Override
		public void removeRange(int index, int count){
			checkVersion();
			checkRange(index, count, length);
			wrapped.removeRange(offset + index, count);
			version = wrapped.modCount;
			length -= count;
		}

		@Override
		public void reverseRange(int index, int count) {
			checkVersion();
			checkRange(index, count, length);
			wrapped.reverseRange(offset + index, count);
			version = wrapped.modCount;
		}

		@Override
		public void sortRange(int index, int count, java.util.Comparator comparer)
		{
			checkVersion();
			checkRange(index, count, length);
			wrapped.sortRange(offset + index, count, comparer);
			version = wrapped.modCount;
		}

		@Override
		public SystemArray toArrayOf(TypeRef tr) {
			SystemArray sa = SystemArray.createArray(tr, length);
			wrapped.copyRange(offset, sa, 0, length);
			return sa;
		}

		@Override
		public void copyTo(SystemArray array, int arrayIndex) {
			copyRange(0, array, arrayIndex, length);
		}

		@Override
		public void copyRange(int index, SystemArray array, int arrayIndex, int count) {
			checkRange(index, count, length);
			wrapped.copyRange(offset + index, array, arrayIndex, count);
		}

		@Override
		public Object copy() {
			// Copies the entire wrapped list and places a new view at the same offset and length
			// over that copy, so the result no longer shares storage with this view.
			return new RangeView((ObjectList) wrapped.copy(), offset, length);
		}

		@Override
		public ObjectList subRange(int index, int count) {
			checkRange(index, count, length);
			// Nests a view over this view. Indexes are translated twice, and the inner view checks
			// this view's modCount.
			return new RangeView(this, index, count);
		}

		@Override
		public int indexOfFrom(Object item, int startIndex) {
			return indexOfRange(item, startIndex, length - startIndex);
		}

		@Override
		public Enumerator getEnumerator() {
			return enumerateRange(0, length);
		}

		@Override
		public Iterator iterator() {
			return getEnumerator();
		}

		@Override
		public boolean isWrapped() {
			return false;
		}

		@Override
		public Object getItem(int index) {
			if (index < 0 || index >= length) {
				throw new ArgumentOutOfRangeException("index");
			}
			return wrapped.getItem(offset + index);
		}

		@Override
		public Enumerator enumerateRange(int index, int count) {
			checkRange(index, count, length);
			// Returns wrapped's enumerator over the translated span, so it detects changes to
			// wrapped, not just to the view.
			return wrapped.enumerateRange(offset + index, count);
		}

		@Override
		public int lastIndexOfFrom(Object item, int startIndex) {
			return lastIndexOfRange(item, startIndex, startIndex + 1);
		}

		@Override
		public int size() {
			// Checks the version, so a stale view fails even on a size query.
			checkVersion();
			return length;
		}

		@Override
		public void sort(Comparator comparer) {
			sortRange(0, length, comparer);
		}

		@Override
		public Object[] toArray() {
			Object[] result = new Object[length];
			wrapped.copyRange(offset, SystemArray.wrap(result), 0, length);
			return result;
		}

		@Override
		public void reverse() {
			reverseRange(0, length);
		}
		
		@Override
		public void setCapacity(int value) {
			if (value < length) {
				throw new ArgumentOutOfRangeException();
			}
		}
		
		@Override
		public void setItem(int index, Object value) {
			if (index < 0 || index >= length) {
				throw new ArgumentOutOfRangeException("index");
			}
			wrapped.setItem(offset + index, value);
		}

		@Override
		public void sortAll() {
			sort(DefaultComparer.defaultInstance);
		}
		
	}

	/**
	 * Uses the same bounds check as range reads. For example, with count 6, index 2 and count 2,
	 * elements 4 and 5 move to 2 and 3 and the size becomes 4.
	 */
	public void removeRange(int index, int count) {
		checkRange(index, count, this.count);
		shiftItems(index, -count);
		this.count -= count;
		modCount++;
	}

	public Object[] toArray() {
		Object[] result = new Object[count];
		copyAll(SystemArray.wrap(result));
		return result;
	}

	/**
	 * When a is too small, a new array with a's component type and exactly size() slots is created
	 * and filled instead.
	 */
	public Object[] toArray(Object[] a) {
		if (a.length < size()) {
			a = (Object[]) java.lang.reflect.Array.newInstance(a.getClass().getComponentType(), size());
		}
		copyAll(SystemArray.wrap(a));
		return a;
	}

	public void reverse() {
		ValueConverter.reverseObjectRange(items, 0, count);
		modCount++;
	}

	public void reverseRange(int index, int count) {
		checkRange(index, count, this.count);
		ValueConverter.reverseObjectRange(items, index, count);
		modCount++;
	}

	/**
	 * Sorts only items[0, count), so the unused capacity slots are never passed to the comparator.
	 */
	public void sort(java.util.Comparator comparer) {
		java.util.Arrays.sort(items, 0, count, comparer);
	}

	public void sortAll()
	{
		java.util.Arrays.sort(items, 0, count, DefaultComparer.defaultInstance);
		modCount++;
	}

	public void sortRange(int index, int count, java.util.Comparator comparer)
	{
		checkRange(index, count, this.count);
		// Arrays.sort takes an exclusive end, so index + count covers exactly count elements.
		java.util.Arrays.sort(items, index, index + count, comparer);
	}

	/**
	 * The backing array. Only positions below count hold list elements; the rest is spare
	 * capacity.
	 */
	public Object[] items;
	/**
	 * The number of live elements. It is read by every bounds check and shift, and must be kept in
	 * step with items.
	 */
	public int count;
	/**
	 * Changes counter read by ListEnumerator, RangeEnumerator and RangeView to detect changes made
	 * after they were created.
	 */
	public int modCount;

}
