/*
 * Implements a growable list over a backing array whose first size slots hold the items, with both
 * the java.util.List methods and a second set of index, search, range and sort operations.
 * appendItem, insert, removeAt, setItem, the sorts, reverse and clear each bump version.
 * ListEnumerator copies version when it is created, so its hasNext throws once the list has
 * changed. Growth goes through ensureCapacity and setCapacity, while insertion and removal go
 * through shiftItems, which moves the tail and updates size and count together. Many methods with
 * other names simply forward to getObjectIterator, getAt or appendItem. ListCursor and
 * IndexIterator form a java.util.ListIterator that reads items and size directly instead of
 * checking version.
 */
package app.collections2;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.exceptions.RankException;

import app.helpers.BasicCalculations;
import app.registry.BaseValue;
import app.text.Callback;
import app.text.ComparatorAdapter;
import app.text.Converter;
import app.text.ElementComparer;
import app.text.ItemFilter;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import app.collections.DefaultComparer;
import app.collections.Enumerator;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public class ResizableArray<T> implements IndexedItemList<T>, List<T>{
    // backing array of items
    public T[] items;
    // number of items in use
    public int size;
    // size, under the name callers read it by; kept equal to size
    public int count;
    // modification count
    public int version;
    // empty array instance
    public static Object[] EMPTY = new Object[0];
    // sync object
    public final Object syncRoot = new Object();

    @Override
    public T getAt(int index) {
            // Masking both sides to unsigned longs lets one comparison reject negatives too: index
            // -1 becomes 4294967295, which is never below size, so it throws like an index past
            // the end.
            if ((index & 0xffffffffL) >= (0xffffffffL & size))
                throw new ArgumentOutOfRangeException("Parameter name: index");
            return items[index];
    }

    /**
     * Array list constructor
     */
    public ResizableArray() {
        // Starts on the shared zero-length array, so the first appendItem grows the capacity to 4.
        items = (T[]) EMPTY;
    }

    /**
     * Array list constructor
     * @param capacity
     */
    public ResizableArray(int capacity) {
        if (capacity < 0)
            throw new ArgumentOutOfRangeException("Parameter name: capacity");
        // Only capacity is reserved here; size stays 0 until items are appended.
        items = (T[]) new Object[capacity];
    }
    /**
     * Array list constructor
     * @param collection
     * @throws ArgumentNullException
     */
    public ResizableArray(IEnumerable<T> collection) {
        if (collection == null)
            throw new ArgumentNullException("collection");
        else{
            items = (T[]) EMPTY;
            // Each item goes through appendItem, so capacity doubles as needed and version counts
            // the appends.
            for (T item : collection) {
                appendItem(item);
            }
        }
    }

    /**
     * 
     * @param items
     * @param size
     */
    public ResizableArray(T[] items, int size) {
        // The given array becomes the backing store as it is, and its first size slots are taken
        // as the items; subList relies on this to wrap its fresh copy.
        this.items = items;
        this.size = size;
        this.count = size;
    }
    
    /**
     * This method throws an ArgumentNullException if the match parameter is null.
     * @param match
     * @throws ArgumentNullException
     */
    public static <T> void checkMatch(ItemFilter<T> match) {
        if (match == null) throw new ArgumentNullException("match");
    }

    /**
     * Searches the used part of the list for the item with the default comparer.
     * @param item - the item to search for
     * @return - the index of the item if found; otherwise the bitwise complement
     * of the index where it would be inserted.
     */
    public int binarySearch(T item) {
        // Only the first size slots are searched, so that range must already be sorted in the
        // default comparer's order.
        T[] array = this.items;
        int length = this.size;
        if (array == null)
            throw new ArgumentNullException("array");
        if (ValueConverter.rankOf(array) > 1)
            throw new RankException("Only single dimension arrays are supported.");
        int low = 0;
        ValueConverter.lowerBoundOf(array, 0);
        if (length < 0)
            throw new ArgumentOutOfRangeException("length", "Value has to be >= 0.");
        ValueConverter.lowerBoundOf(array, 0);
        int rank = ValueConverter.rankOf(array);
        int mid = -1;
        if (rank - 1 < 0)
            throw new ArgumentException("invalid dimension");
        if (Array.getLength(array) - length < 0)
            throw new ArgumentException("index and length do not specify a valid range in array.");
        // An empty backing array returns -1, which is ~0, the same answer the loop gives when size
        // is 0.
        if (array.length == 0)
            return mid;
        // A null item is passed through to the comparer; any other item must be Comparable before
        // comparing starts.
        if (item != null && !(item instanceof Comparable))
            throw new ArgumentException("value does not support IComparable");
        DefaultComparer comparer = DefaultComparer.defaultInstance;
        int high = length - 1;
        while (low <= high) {
            mid = BasicCalculations.midIndex(high, low, 2, low);
            Object value = array[mid];
            int compare;
            // Any exception from the comparer, such as one caused by elements of different types,
            // is rethrown as InvalidOperationException with the original as its cause.
            try {
                compare = comparer.compare(value, item);
            } catch (Exception e) {
                throw new InvalidOperationException("value is not of the same type", e);
            }
            if (compare == 0)
                return mid;
            if (compare > 0)
                high = mid - 1;
            else
                low = mid + 1;
        }
        // When the loop ends without a match, low is the index where item would keep the order, so
        // an insertion point of 2 comes back as ~2, which is -3.
        return ~low;
    }
    
    /**
     * This method converts all elements in this list to other type 
     * using the specified converter delegate parameter
     * @param <TOutput> - type parameter specified in the method call 
     * @param converter - delegate to a method that converts each element from one type to another type.
     * @return - list of the target type containing converted elements from the current list.
     */
    public <TOutput> ResizableArray<TOutput> convertAll(Converter<T, TOutput> converter) {
        // The result is created with capacity equal to size, so converted items can be written
        // straight into its array before its size and count are set; the converter is called once
        // per item, in index order.
        ResizableArray<TOutput> list = new ResizableArray<>(this.size);
        for (int i = 0; i < this.size; i++)
            list.items[i] = converter.convert(this.items[i]);
        list.size = this.size;
        list.count = this.size;
        return list;
    }
    
    /**
     * No bounds are checked here, so callers must pass a range inside the used part, as find does
     * with 0 and size; the result is the first index whose item matches, or -1.
     */
    public final int findIndex(int startIndex, int count, ItemFilter<T> match) {
        int endIndex = startIndex + count;
        for (int i = startIndex; i < endIndex; i++) {
            if (match.matches(this.items[i])) return i;
        }
        return -1;
    }
    
    /**
     * Validates that index and count parameters are within this list bounds.
     * @throws ArgumentOutOfRangeException - 
     * if index or count is less than zero.
     * @throws ArgumentException - if sum of index 
     * and count is greater than the size of this list.
     */
    public final void checkRange(int index, int count) {
        if (index < 0)
            throw new ArgumentOutOfRangeException("Parameter name: index");
        if (count < 0)
            throw new ArgumentOutOfRangeException("Parameter name: count");
        // Adding as unsigned longs keeps index + count from overflowing int, so a huge count still
        // fails this test instead of wrapping to a negative sum.
        if ((index & 0xffffffffL) + (count & 0xffffffffL) > (this.size & 0xffffffffL)) {
            throw new ArgumentException("index and count exceed length of list");
        }
    }

    @Override
    public T get(int index) {
        return getAt(index);
    }
    
    /**
     * This method searches for an element that matches the conditions defined by the specified predicate, 
     * and returns the first occurrence within the entire this list.
     * @param match - the method that defines the conditions of the element to search for
     * @return - the first element that matches the conditions defined by the specified predicate, 
     * if such an element is found; otherwise null.
     * @throws ArgumentNullException - if match is null.
     */
    public T find(ItemFilter<T> match) {
        checkMatch(match);
        int i = findIndex(0, size, match);
        // A null result means either that nothing matched or that a matching item was itself null.
        return i != -1 ? items[i] : null;
    }
    
    @SuppressWarnings("element-type-mismatch")
    @Override
    public int indexOf(Object o) {
        // Null is matched by identity; anything else is compared by calling equals on o rather
        // than on the stored item, and only slots below size are checked.
        int i;
        if (o==null) {
            for (i = 0; i<size; ++i) {
                if (items[i]==null) return i;
            }
            return -1;
        } else {
            for (i = 0; i<size; ++i) {
                if (o.equals(items[i])) return i;
            }
            return -1;
        }
    }

    @Override
    public boolean isEmpty() {
        return size == 0;
    }

    @Override
    public ListEnumerator<T> getEnumerator() {
        // Each call, here and in the alias methods below, returns a new enumerator tied to the
        // list's current version.
        return getObjectIterator();
        
    }

    /** getObjectIterator */
    @Override
    public ListEnumerator<T> enumerator() {
        return getObjectIterator();
    }

    /** getObjectIterator */
    @Override
    public ListEnumerator<T> objectIterator() {
        return getObjectIterator();
    }

    /** getObjectIterator */
    @Override
    public ListEnumerator<T> typedIterator() {
        return getObjectIterator();
    }

    /** getObjectIterator */
    @Override
    public ListEnumerator<T> genericIterator() {
        return getObjectIterator();
    }

    /** getObjectIterator */
    public ListEnumerator<T> enumerate() {
        return getObjectIterator();
    }

    /** getObjectIterator */
    public ListEnumerator<T> arrayIterator() {
        return getObjectIterator();
    }

    /** getObjectIterator */
    public ListEnumerator<T> itemIterator() {
        return getObjectIterator();
    }

    /** getObjectIterator */
    public ListEnumerator<T> iterate() {
        return getObjectIterator();
    }

    /** getObjectIterator */
    public ListEnumerator<T> getIterator() {
        return getObjectIterator();
    }

    /** getObjectIterator */
    public ListEnumerator<T> iterateItems() {
        return getObjectIterator();
    }

    /** getObjectIterator */
    public ListEnumerator<T> listEnumerator() {
        return getObjectIterator();
    }

    /** getObjectIterator */
    public ListEnumerator<T> iterator_3() {
        return getObjectIterator();
    }

    /** getObjectIterator */
    public ListEnumerator<T> createIterator() {
        return getObjectIterator();
    }

    /** getAt */
    public T getItem(int index) {
        return getAt(index);
    }

    /** getAt */
    public T get_Item(int index) {
        return getAt(index);
    }

    /** The names callers give the type of the list's enumerator, {@link ListEnumerator}. */
    public interface Enumerator<T> extends ObjectIterator<T> {
    }

    /** {@link Enumerator} */
    public interface ArrayIterator<T> extends ObjectIterator<T> {
    }

    /** {@link Enumerator} */
    public interface ItemIterator<T> extends ObjectIterator<T> {
    }

    /** {@link Enumerator} */
    public interface Iter<T> extends ObjectIterator<T> {
    }

    /** {@link Enumerator} */
    public interface ObjectIterator<T> extends app.collections2.ObjectIterator<T> {
    }
    /**
     * Unlike getAt, this lets an index equal to size pass, so insert can add at the end; setItem
     * rejects that case itself.
     */
    public final void checkIndex(int index) {
        if (index < 0 || (index & 0xffffffffL) > (0xffffffffL & size))
            throw new ArgumentOutOfRangeException("Parameter name: index");
    }

    @Override
    public int indexOfItem(T item) {
       // Only the used range from 0 to size is searched, so leftover slots past size never match.
       return SystemArray.indexOfElementRange(items, item, 0, size);
    }


    /**
     * For delta -1 at index 1 with size 5, the source start becomes 2, items 2 to 4 move down to
     * slots 1 to 3, size becomes 4 and slot 4 is cleared. For delta 1 at index 1, items 1 to 4
     * move up to slots 2 to 5 and size becomes 6, so the caller must make room first. version is
     * left to the caller.
     */
    public final void shiftItems(int index, int delta) {
        // A negative delta moves the copy source past the removed block, because those slots are
        // the ones overwritten.
        if (delta<0)
            index -= delta;
        if (index < this.size)
            SystemArray.copyRange(SystemArray.wrap(this.items), index, SystemArray.wrap(this.items), index + delta, this.size - index);
        this.size += delta;
        this.count = this.size;
        // After shrinking, the slots that held the old tail are nulled so they no longer keep
        // references.
        if (delta < 0)
            ValueConverter.clearObjectRange(this.items, this.size, -delta);
    }
    
    /** appendItem */
    public void addItem(T item) {
        appendItem(item);
    }

    @Override
    public void appendItem(T item) {
        // Grows only when the array is full; ensureCapacity(1) at least doubles the array, so
        // appends seldom copy it.
        if (size == items.length)
            ensureCapacity(1);
        items[size++]=item;
        count = size;
        ++version;
    }
    
    
    /**
     * New array with modified capacity and items
     * @param count
     */
    public final void ensureCapacity(int count) {
        // count is the extra room wanted. With 4 slots, size 4 and count 1, the target is 5, and
        // the new capacity is the largest of twice the length, 4 and that target, here 8.
        count += size;
        if (count>items.length)
            setCapacity(Math.max(Math.max(items.length*2,4),count));
    }
    
    @Override 
    public ListEnumerator<T> getObjectIterator() {
        // The enumerator starts at index 0 and records the current version, so any later change to
        // the list makes its hasNext throw.
        ListEnumerator<T> i = new ListEnumerator<>();
        i.list = this;
        i.version = version;
        return i;
    }

    @Override
    public int lastIndexOf(Object o) {
        int n = size;
        // The empty case returns before the call, where n - 1 would be -1; otherwise the call gets
        // the last used slot and the used count, so slots past size are not searched.
        if (n == 0) return -1;
        return ValueConverter.lastIndexOfInRange(items, o, n-1, n);
    }

    /**
     * Compacts in place: i is where the next kept item goes and k reads ahead. With items a, B, c,
     * B, d and B matching, i stops at 1, c and d are copied to slots 1 and 2, and k - i gives 2
     * removed. version changes only when something matched.
     */
    public int removeAllMatching(ItemFilter<T> match) {
        checkMatch(match);
        int i = 0;
        // Find the first match
        while (i < size && !match.matches(items[i]))
            ++i;
        if (i == size) return 0;
        ++version;
        // search remaining, copy if match failed
        int k = i + 1;
        while (k < size) {
            while (k < size && match.matches(items[k]))
                ++k;
            if (k < size) items[i++] = items[k++];
        }
        // Must clear trailing items, else GC will not collect them
        int countOfRemovedItems = k - i;
        if (countOfRemovedItems>0)
            ValueConverter.clearObjectRange(items, i, countOfRemovedItems);
        size = i;
        count = i;
        return countOfRemovedItems;
    }
    /**
     * This method removes a range of consecutive elements 
     * (zero or more) from this list 
     * starting at the given index position.
     * @param index - the index of the first element to remove.
     * @param count - the number of elements to remove.
     * 
     */
    public void removeRange(int index, int count) {
        // checkRange runs before the count test, so bad arguments throw even when nothing would be
        // removed; version changes only when count is positive.
        checkRange(index, count);
        if (count > 0) {
            shiftItems(index, -count);
            ValueConverter.clearObjectRange(items, size, count);
            ++version;
        }

    }

    public void reverse() {
        // Only the used part is reversed; slots past size stay where they are.
        ValueConverter.reverseObjectRange(items, 0, size);
        ++version;
    }

    public void setCapacity(int capacity) {
        // The unsigned comparison rejects a capacity below size, so live items are not cut off;
        // Arrays.copyOf fills any new slots with null.
        if ((capacity & 0xffffffffL) < (0xffffffffL & size))
            throw new ArgumentOutOfRangeException();
         items = Arrays.copyOf(items, capacity);
    }

    @Override
    public void setAt(int index, T item) {
        setItem(index, item);
    }

    public void setItem(int index, T item) {
       checkIndex(index);
       // checkIndex lets index == size through for insert, so this second test keeps set from
       // writing past the used part.
       if (index == size) throw new ArgumentOutOfRangeException("Parameter name: index");
       items[index] = item;
       ++version;
    }

    /** sortNatural */
    public void sort2() {
        sortNatural();
    }

    public void sortNatural() {
        // Natural ordering needs every item in the used range to be Comparable; slots past size
        // are not touched.
        Arrays.sort(items, 0, size);
        ++version;
    }

    @Override
    public void sort(Comparator<? super T> comparator) {
        Arrays.sort(items, 0, size, comparator);
        ++version;
    }

    public void sort(ElementComparer<T> comparer) {
        // ComparatorAdapter lets an ElementComparer drive Arrays.sort over the used range.
        Arrays.sort(items, 0, size, new ComparatorAdapter<>(comparer));
        ++version;
    }
    
    @Override
    public void copyTo(T[] array, int arrayIndex) {
        // Exactly size items are copied into the target, starting at arrayIndex.
        SystemArray.copyRange(SystemArray.wrap(items), 0, SystemArray.wrap(array), arrayIndex, size);
    }
    
    
    public void copyToArray(SystemArray array, int arrayIndex) {
        if (array == null)
          throw new ArgumentNullException("array");
        if (array.getRank() > 1)
          throw new ArgumentException("Array must be zero based and single dimentional\r\nParameter name: array");
        array.getLowerBound(0);

        // As in copyTo, only the size used items are copied, starting at arrayIndex in the target.
        SystemArray.copyRange(SystemArray.wrap(items), 0, array, arrayIndex, size);
    }
    
    public void addArray(T[] collection) {
        if (collection==null)
            throw new ArgumentNullException("collection");
        for (T item : collection) {
            appendItem(item);
        }
        // Each appendItem already bumps version; this extra increment runs even when the array is
        // empty.
        version++;
    }
    
    public void addRange(IEnumerable<T> collection) {
        if (collection == null) throw new ArgumentNullException("collection");
        // The collection is first copied into a temporary list and then appended from that copy,
        // so enumeration never runs against this list while it grows; this lets a list be added to
        // itself.
        ListEnumerator<T> e = new ResizableArray<T>(collection).getObjectIterator();
         while (e.hasNext())
            appendItem(e.next());     
        ++version;
    }


    @Override
    public T set(int index, T element) {
        // getAt rejects an index at or past size before anything changes, and the old value is
        // read first so it can be returned.
        T m = getAt(index);
        setItem(index, element);
        return m;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public ListEnumerator<T> iterator() {
        return getObjectIterator();
    }

    @Override
    public Object[] toArray() {
        Object[] result = new Object[size];
        System.arraycopy(items, 0, result, 0, size);
        return result;
    }

    @Override
    public <T> T[] toArray(T[] a) {
        // Follows the Collection.toArray contract: a too-small array is replaced by a new one of
        // the same runtime type, and a larger one gets null just after the last item.
        if (a.length<size)
                return (T[]) Arrays.copyOf(items, size, a.getClass());
        System.arraycopy(items, 0, a, 0, size);
        if (a.length>size)
                a[size] = null;
        return a;
    }

    /** appendItem */
    public void add2(T item) {
        appendItem(item);
    }

    @Override
    public boolean add(T e) {
        int size = this.size;
        appendItem(e);
        // appendItem always adds an item, so this returns true unless appendItem throws.
        return size != this.size;
    }

    @Override
    public boolean remove(Object o) {
        int size = this.size;
        // The cast does not check the type of o; removeItem removes the first equal item, and the
        // change in size shows whether one was found.
        removeItem((T)o);
        return size != this.size;
    }

    @Override
    public boolean removeItem(T item) {
        // Searches only the used range, and only the first occurrence is removed.
        int index = SystemArray.indexOfElementRange(items, item, 0, size);
        if (index != -1)
            removeAt(index);
        return index != -1;
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        // Each element runs a linear contains scan, so the cost grows with both sizes.
        for (Object e : collection)
            if (!contains(e))
                return false;
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
         int size = this.size;
        int index = this.size;
        // Each item is inserted at the current end in turn, so the collection is appended in its
        // own order.
        for (T e : collection){
            insert(index,e);
            index++;
        }
        return size!=this.size;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> collection) {
        int size = this.size;
        // index moves on after each insert so the collection keeps its order: inserting x, y at 1
        // into a, b gives a, x, y, b.
        for (T e : collection){
            insert(index,e);
            index++;
        }
        return size!= this.size;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        int size = this.size;
        // The inner loop repeats remove until it fails, so every copy of each element is removed,
        // not just the first.
        for (Object o : collection){
            while (remove(o));
        }
        return size != this.size;
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        int size = this.size;
        // The loop runs over a snapshot, so removals cannot disturb it; each snapshot entry
        // missing from the collection removes one equal item, so duplicates all go.
        Object[] a = toArray();
        for (Object o : a)
            if (!collection.contains(o))
                remove(o);
        return size!=this.size;
    }

    @Override
    public void clear() {
        // The whole backing array is nulled, not just the used part, and its capacity is kept.
        ValueConverter.clearObjectRange(this.items, 0, items.length);
        size = 0;
        count = 0;
        version++;
    }
     
    @Override
    public ListIterator<T> listIterator() {
        return new ListCursor(0);
    }

    @Override
    public ListIterator<T> listIterator(int index) {
        return new ListCursor(index);
    }

    @Override
    public List<T> subList(int fromIndex, int toIndex) {
        // The result is an independent copy, not a view, so later changes to either list do not
        // affect the other. A toIndex below fromIndex gives a negative length, which checkRange
        // rejects.
        int l = toIndex-fromIndex;
        checkRange(fromIndex, l);
        T[] copy = (T[]) new Object[l];
        SystemArray.copyRange(SystemArray.wrap(items), fromIndex, SystemArray.wrap(copy), 0, l);
        return new ResizableArray<>(copy, l);
    }

    @Override
    public boolean contains(Object o) {
        if (o==null){
            for (int i=0; i<size; i++){
                if (items[i]==null)
                    return true;
            }
            return false;
        } else {
            for (int i=0; i<size; i++){
                if (o.equals(items[i]))
                    return true;
            }
            return false;
        }
    }


    @Override
    public T remove(int index) {
        // getAt checks the index and the removed value is kept before removeAt shifts the tail
        // down.
        T previous = getAt(index);
        removeAt(index);
        return previous;
    }

    @Override
    public void insert(int index, T element) {
        // Example: with size 3, inserting at 1 grows the array if it is full, moves items 1 and 2
        // up to slots 2 and 3, then stores element in slot 1.
        checkIndex(index);
        if (size==items.length)
            this.ensureCapacity(1);
        this.shiftItems(index, 1);
        items[index] = element;
        version++;
        
    }
    
    @Override
    public void add(int index, T element) {
        insert(index, element);
    }
    
    
    @Override
    public void removeAt(int index) {
                // Unlike checkIndex, this rejects index == size, since there is no item there to
                // remove.
                if (index < 0 || (index & 0xffffffffL) >= (0xffffffffL & size))
                        throw new ArgumentOutOfRangeException("Parameter name: index");
                shiftItems(index, -1);
                ValueConverter.clearObjectRange(items, size, 1);
                ++version;
    }

    
    @Override
    public boolean containsItem(T item) {
        if (item==null){
            for (int i=0; i<size; i++){
                if (items[i]==null)
                    return true;
            }
            return false;
        }
        for (int i=0; i<size; i++){
            if (item.equals(items[i]))
                return true;
        }
        return false;
    }
    
    /**
     * Enumerator over a ResizableArray in which hasNext does the moving: it advances index, loads
     * the item into current and returns true, and next only returns current. index runs from 0 to
     * size, and after the end it is set to size + 1 so that next throws.
     */
    public static class ListEnumerator<T> extends BaseValue<ListEnumerator<T>> implements ObjectIterator<T>, Callback, Enumerator<T>, ArrayIterator<T>, ItemIterator<T>, Iter<T> {
        public int index;
        public int version;
        public T current;
        /**
         * Starts as an empty list; getObjectIterator replaces it with the list being enumerated.
         */
        public ResizableArray<T> list = new ResizableArray<>();
        
        @Override
        public boolean equals(Object o) {
            if (ValueConverter.referenceEquals(null, o)) return false;
            if (ValueConverter.referenceEquals(this, o)) return true;
            if (!(o instanceof ListEnumerator<?>)) return false;
            ListEnumerator<?> i = (ListEnumerator)o;
            // Two enumerators are equal when they have an equal list, position, version and
            // current item; hashCode below mixes the same four fields.
            return
                ValueConverter.objectsEqual(i.list, list) &&
                i.index == index &&
                i.version == version &&
                ValueConverter.objectsEqual(i.current, current);
        }
        
  
        @Override
        public boolean hasNext() {
            // version was copied when the enumerator was created, so any change to the list since
            // then makes every later call throw.
            if (version != list.version)
                throw new InvalidOperationException("Collection was modified; enumeration operation may not execute.");
            if (index < 0)
                return false;
            else {
                int size = list.size;
                if (index<size){
                    index++;
                    // index - 1 is the slot just stepped over, so current holds the item for the
                    // next call to next.
                    current = list.getAt(index-1);
                    return true;
                } else {
                    index = size + 1;
                    return false;
                }
            }
        }

        @Override
        public T next() {
            if (index<0 || index >= list.size + 1){
                throw new InvalidOperationException("Enumeration has either not started or has already finished.");
            } else
                return current;
        }
        
         @Override
        public ListEnumerator<T> copyValue() {
            ListEnumerator<T> i = new ListEnumerator();
            // The copy shares the same list but has its own position, so it can be advanced
            // separately.
            i.list = list;
            i.index = index;
            i.version = version;
            i.current = current;
            return i;
        }

        @Override
        public void reset() {}

        @Override
        public Object clone() {
            return copyValue();
        }

        @Override
        public int hashCode() {
            int h = list != null ? list.hashCode() : 0;
            h = h * 31 + index;
            h = h * 31 + version;
            h = h * 31;
            return h + (current != null ? current.hashCode() : 0);
        }
       
        @Override
        public void remove() {
            throw new NotImplementedException();
        }
    }

    /**
     * java.util.ListIterator over the outer list. index is the gap before the next item, and
     * lastIndex is the slot last returned, or -1 when set and remove are not allowed.
     */
    public class ListCursor extends IndexIterator<T> implements ListIterator<T> {
        public ListCursor(int index) {
            super();
            this.index = index;
        }

        @Override
        public boolean hasPrevious() {
                return this.index != 0;
        }

        @Override
        public int nextIndex() {
                return index;
        }

        @Override
        public int previousIndex() {
                return index - 1;
        }

        @Override
        public T previous() {
                // Stepping back sets both index and lastIndex to i, so a following set or remove
                // acts on the item just returned.
                int i = index - 1;
                if (i < 0)
                        throw new NoSuchElementException();
                Object[] elementData = ResizableArray.this.items;
                if (i >= elementData.length)
                        throw new ConcurrentModificationException();
                index = i;
                lastIndex = i;
                return items[i];
        }

        @Override
        public void set(T object) {
                // lastIndex is -1 before any move and after add.
                if (lastIndex < 0)
                        throw new IllegalStateException();
                try {
                        ResizableArray.this.set(lastIndex, object);
                } catch (IndexOutOfBoundsException e) {
                        throw new ConcurrentModificationException();
                }
        }

        @Override
        public void add(T object) {
                try {
                        // The new item goes in at the gap and the cursor moves past it, so the
                        // following next returns the same item it would have returned before the
                        // add.
                        int i = index;
                        ResizableArray.this.insert(i, object);
                        index = i + 1;
                        lastIndex = -1;
                } catch (IndexOutOfBoundsException e) {
                        throw new ConcurrentModificationException();
                }
        }
    }
    
    /**
     * Forward iterator that reads items and size of the outer list directly, so it catches changes
     * made elsewhere only through its bounds tests.
     */
    public class IndexIterator<T> implements Iterator<T> {
        public int index;

        public int lastIndex = -1;

        @Override
        public boolean hasNext() {
                return index != size;
        }

        @Override
        public T next() {
                if (index >= size)
                        throw new NoSuchElementException();
                Object[] elementData = items;
                // An index beyond the backing array means that array was replaced by a shorter
                // one.
                if (index >= elementData.length)
                        throw new ConcurrentModificationException();
                index++;
                lastIndex = index - 1;
                return (T) elementData[lastIndex];
        }

        @Override
        public void remove() {
                if (lastIndex < 0)
                        throw new IllegalStateException();
                try {
                        ResizableArray.this.remove(lastIndex);
                        // After removing, the later items shift down one slot, so index steps back
                        // to lastIndex to return the item that moved there. Example: after next
                        // returns slot 2, remove deletes it and index goes from 3 to 2.
                        index = lastIndex;
                        lastIndex = -1;
                } catch (IndexOutOfBoundsException e) {
                        throw new ConcurrentModificationException();
                }
        }
    }
}
