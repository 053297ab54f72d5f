/*
 * Wraps a plain Java array in a list-like view that reports rank, per-dimension lengths and
 * bounds, and reads or writes elements through an ArrayAccessor chosen for the element type. A
 * one-dimensional array or nested arrays can both be wrapped, with nested arrays read as a
 * rectangular multi-dimensional array. createView builds an ArrayHolder, whose ArrayInfo walks the
 * first element at each nesting level once to fix rank, element type, lengths and total count.
 * VectorArray and MultiDimArray turn flat or per-dimension indices into element lookups, and
 * LinearCursor or MultiDimCursor step through elements for enumeration, clearing and default
 * filling. Static helpers copy, reverse, search and sort ranges on top of these views, using
 * System.arraycopy or raw Object[] access when the element types allow and per-element get and set
 * otherwise. getLowerBound always returns 0, and lengths are stored as the last valid index, so
 * getLengthOfDimension adds one.
 */
package app.text;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.ArrayTypeMismatchException;
import com.aspose.slides.exceptions.IndexOutOfRangeException;
import com.aspose.slides.exceptions.InvalidCastException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.exceptions.RankException;

import app.helpers.BasicCalculations;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import app.registry.BaseValue;
import app.arrays.ArrayAccessor;
import app.wmf.lookup.ClassInfo;
import app.wmf.lookup.TypeCache;
import app.collections.Collection2;
import app.collections.Enumerable;
import app.collections.Enumerator;
import app.collections.List2;
import app.collections2.DefaultComparer;
import app.collections2.IndexedItemList;
import app.collections2.ObjectIterator;
import app.collections2.equality.DefaultEqualityComparer;
import f.g.b.yf0.reflect.TypeMatcher;

import java.lang.reflect.Array;
import java.util.Comparator;
import java.util.Iterator;

public abstract class SystemArray implements Collection2, Enumerable, List2, ValueProvider {

    /**
     * A null array yields null instead of an exception, so callers such as asGenericList and
     * createArray must check the result. Rank 1 builds a VectorArray and any higher rank a
     * MultiDimArray. allowJagged lets ArrayInfo stop descending at the requested rank, so the
     * element type can itself be an array type.
     */
    public static ArrayHolder createView(Object array, int rank, boolean allowJagged) {
        if (array == null)
            return null;

        // The rank is validated before the array is inspected, so a rank of zero fails even for a
        // valid array.
        if (rank < 1)
            throw new ArgumentException("Incorrect dimension of array", "rank");

        if (rank != 1)
            return new MultiDimArray(array, rank, allowJagged, null);

        return new VectorArray(array, allowJagged, null);
    }

    /**
     * Gives a rank-one, non-jagged view; a null array gives null, as in createView.
     */
    public static SystemArray wrap(Object array) {
        return createView(array, 1, false);
    }

    /** wrap */
    public static SystemArray of(Object array) {
        return wrap(array);
    }

    /**
     * Non-jagged view of nested arrays with the given rank; e.g. an int[][] with rank 2 reports
     * element type int and two dimensions.
     */
    public static SystemArray wrapWithRank(Object array, int rank) {
        return createView(array, rank, false);
    }

    /**
     * Chains wrap and wrapList, returning a fixed-size list whose mutators throw
     * NotSupportedException; a null array yields null instead of a list.
     */
    public static <T> IndexedItemList<T> asGenericList(T[] array) {
        SystemArray rawArray = SystemArray.wrap(array);
        if (rawArray == null)
            return null;

        return SystemArray.wrapList(rawArray);
    }

    /**
     * Returns the total element count that ArrayInfo computed as the product of all dimension
     * lengths, so a 3 by 4 array reports 12. Like the other shape queries, it casts the receiver
     * to ArrayHolder.
     */
    public int getLength() {
        return (int) ((ArrayHolder) this).info.count;
    }


    /**
     * lengths stores the last index of each dimension, hence the +1. A dimension that ArrayInfo
     * never reached holds -1 and so reports a length of 0.
     */
    public int getLengthOfDimension(int dimension) {
        if (dimension < 0)
            throw new IndexOutOfRangeException("dimension is less than zero");

        if (dimension >= getRank())
            throw new IndexOutOfRangeException("dimension is equal to or greater than Rank");
        else
            return ((ArrayHolder) this).info.lengths[dimension] + 1;
    }

    /**
     * The rank check still runs, so an invalid dimension fails the same way here as in
     * getUpperBound and getLengthOfDimension.
     */
    public int getLowerBound(int dimension) {
        if (dimension < 0)
            throw new IndexOutOfRangeException("dimension is less than zero");

        if (dimension >= getRank()) {
            throw new IndexOutOfRangeException("dimension is equal to or greater than Rank");
        } else {
            return 0;
        }
    }

    public int getRank() {
        return ((ArrayHolder) this).info.rank;
    }

    /**
     * Returns the stored last index directly; for an empty dimension this is -1, so a loop from
     * the lower bound up to this value runs zero times.
     */
    public int getUpperBound(int dimension) {
        if (dimension < 0)
            throw new IndexOutOfRangeException("dimension is less than zero");

        if (dimension >= getRank())
            throw new IndexOutOfRangeException("dimension is equal to or greater than Rank");
        else
            return ((ArrayHolder) this).info.lengths[dimension];
    }


    /** duplicate */
    public Object cloneArray() {
        return duplicate();
    }

    /**
     * Only rank-1 arrays are supported. createArray makes a fresh, default-filled array of the
     * same element type and count, and copyTo then overwrites it from position 0. The result is a
     * new SystemArray view, not the raw Java array.
     */
    @Override
    public Object duplicate() {
        if (getRank() > 1)
            throw new NotImplementedException();

        ArrayInfo thisInfo = ((ArrayHolder) this).info;
        SystemArray copy = createArray(ObjectConverter.typeOf(thisInfo.elementType), (int) thisInfo.count);
        this.copyTo(copy, 0);
        return copy;
    }

    /**
     * This base version reads the outermost raw array at the index directly. VectorArray and
     * MultiDimArray override it, and MultiDimArray maps a flat index to per-dimension indices
     * first.
     */
    public Object getValueAt(int index) {
        ArrayHolder _this = (ArrayHolder) this;
        return SystemArray.getElement(_this.accessor, _this.array, index);
    }

    /**
     * Every level but the last is fetched with objectAccessor to reach the innermost array, and
     * only the last level uses the element-type accessor. For indices {1, 2} on an int[][], row 1
     * is fetched as an object, then element 2 is read with the int accessor.
     */
    public Object getValueAtIndices(int... indices) {
        ArrayHolder _this = (ArrayHolder) this;
        Object array = _this.array;

        int lastDim = indices.length - 1;
        for (int i = 0; i < lastDim; i++) {
            int index = indices[i];
            array = getElement(ArrayAccessor.objectAccessor, array, index);
        }

        return getElement(_this.accessor, array, indices[lastDim]);
    }

    /**
     * Returns the wrapped raw array, so every view over the same Java array yields the same lock
     * object.
     */
    @Override
    public Object getSyncRoot()
    {
        ArrayHolder _this = (ArrayHolder) this;
        return _this.array;
    }

    /**
     * A null written into a primitive slot is replaced by that type's default value first. A value
     * that is not convertible is rejected up front only when the element type is primitive or
     * TypeMatcher.primitiveOf returns a type for it. For other reference types, a mismatch shows
     * up later as an ArrayStoreException from setElement.
     */
    public void setValueAtIndices(Object value, int... indices) {
        ArrayHolder _this = (ArrayHolder) this;
        Class<?> elementType = _this.info.elementType;
        if (value == null && elementType.isPrimitive())
            value = ObjectConverter.defaultValue(elementType);

        if (value != null &&
                !TypeMatcher.isConvertible(value.getClass(), elementType) &&
                (elementType.isPrimitive() || TypeMatcher.primitiveOf(elementType) != null)) {
            throw new ArgumentException("Cannot widen from source type to target type " +
                    "either because the source type is a not a primitive type " +
                    "or the conversion cannot be accomplished");
        }

        Object array = _this.array;
        int lastOne = indices.length - 1;
        // Walks down the outer levels as plain objects to reach the innermost array that holds the
        // target slot.
        for (int i = 0; i < lastOne; i++) {
            int index = indices[i];
            array = getElement(ArrayAccessor.objectAccessor, array, index);
        }

        // An out-of-range index from setElement passes through unchanged. Every other failure,
        // including the InvalidCastException that setElement makes from ArrayStoreException, is
        // reported as InvalidCastException with a fixed message.
        try {
            SystemArray.setElement(_this.accessor, array, indices[lastOne], value);
        } catch (ArgumentOutOfRangeException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new InvalidCastException("Cannot save value in this array");
        }
    }

    /**
     * Equality requires the exact same runtime class, so a VectorArray never equals a
     * MultiDimArray. The wrapped raw arrays are then compared with ValueConverter.objectsEqual.
     */
    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj))
            return false;

        if (ValueConverter.referenceEquals(this, obj))
            return true;

        Class<?> objType = obj.getClass();
        Class<?> thisType = getClass();
        if (objType != thisType) {
            return false;
        }

        SystemArray that = obj instanceof SystemArray ? (SystemArray) obj : SystemArray.wrap(obj);

        ArrayHolder _this = (ArrayHolder) this;
        Object thisArray = _this.array;
        Object thatArray = ((ArrayHolder) that).array;

        return ValueConverter.objectsEqual(thisArray, thatArray);
    }

    /**
     * Delegates to the raw array's hashCode, which Java arrays inherit from Object, so the hash
     * depends on array identity and not on contents.
     */
    @Override
    public int hashCode() {
        Object array = ((ArrayHolder) this).array;
        return array.hashCode();
    }

    /**
     * Each subclass returns a cursor positioned just before flat position offset that covers count
     * elements. The first hasNext moves it onto offset.
     */
    public abstract ArrayCursor createCursor(int offset, int count);

    /**
     * The checks run in this order: null destination, source rank, destination room, destination
     * rank, negative index. The whole source is then copied starting at index. For example, a
     * 3-element source fits into a 5-element destination at index 2, because 2 + 3 > 5 is false,
     * but at index 3 it is rejected.
     */
    @Override
    public void copyTo(SystemArray array, int index)
    {
        if (array == null)
            throw new ArgumentNullException("array");

        if (this.getRank() > 1)
            throw new RankException("Only single dimension arrays are supported.");

        if (index + this.getLengthOfDimension(0) > array.getLengthOfDimension(0) + array.getLowerBound(0))
            throw new ArgumentException(StringUtils.concatStrings("Destination array was not long ",
                "enough. Check destIndex and length, and the array's ",
                "lower bounds."));

        if (array.getRank() > 1)
            throw new RankException("Only single dimension arrays are supported.");

        if (index < 0)
            throw new ArgumentOutOfRangeException("index",
                "Non-negative number required.");

        SystemArray.copyRange(this, this.getLowerBound(0), array, index, this.getLengthOfDimension(0));
    }

    /**
     * The index must lie between the lower and upper bound inclusive; for a 4-element array that
     * is 0 to 3.
     */
    public Object getAt(int index)
    {
        if (this.getRank() != 1)
            throw new ArgumentException("Array was not a one-dimensional array.");

        if (index < this.getLowerBound(0) || index > this.getUpperBound(0))
            throw new IndexOutOfRangeException("index is outside the range of valid indexes for the current Array");

        return getValueAt(index);
    }

    /**
     * The offset from the lower bound (always 0 here) goes to setFlat. SystemArray's own setFlat
     * rejects every write, and VectorArray and MultiDimArray override it.
     */
    public void setAt(Object value, int index)
    {
        if (this.getRank() != 1)
            throw new ArgumentException("Array was not a one-dimensional array.");

        if (index < this.getLowerBound(0) || index > this.getUpperBound(0))
            throw new IndexOutOfRangeException("index is outside the range of valid indexes for the current Array");

        int relative_index = index - this.getLowerBound(0);
        this.setFlat(value, relative_index);
    }

    /**
     * Wrapped Java arrays have a fixed length, so adding is always refused.
     */
    @Override
    public int add(Object value)
    {
        throw new NotSupportedException("Collection was of a fixed size.");
    }

    /**
     * Nothing is removed: every element, across all dimensions, is reset to its element type's
     * default value through clearRange.
     */
    @Override
    public void clear()
    {
        SystemArray.clearRange(this, this.getLowerBound(0), this.getLength());
    }

    /**
     * Linear scan using ValueConverter.objectsEqual that stops at the first match; an empty array
     * returns false.
     */
    public boolean contains(Object item)
    {
        if (this.getRank() > 1)
            throw new RankException("Only single dimension arrays are supported.");

        for (int i = 0; i < this.getLength(); i++)
        {
            if (ValueConverter.objectsEqual(this.getValueAt(i), item))
                return true;
        }

        return false;
    }

    /**
     * The cursor's hasNext both advances and reports. Each element must therefore be read with
     * exactly one next after each true hasNext, and a second hasNext skips an element.
     */
    @Override
    public Enumerator enumerator()
    {
        return this.createCursor(0, this.getLength());
    }

    @Override
    public Iterator iterator()
    {
        return enumerator();
    }

    /** iterator() */
    public Iterator getIterator()
    {
        return iterator();
    }

    /**
     * The index is checked against the total length before the rank. A valid index on a
     * multi-dimensional array therefore still fails, but with ArgumentException rather than
     * ArgumentOutOfRangeException.
     */
    @Override
    public Object get(int index)
    {
        if (index >= this.getLength() || index < 0)
            throw new ArgumentOutOfRangeException("index");

        if (this.getRank() > 1)
            throw new ArgumentException("Only single dimension arrays are supported.");

        return getValueAt(index);
    }

    /**
     * The base class cannot map a flat index to a slot. VectorArray and MultiDimArray supply their
     * own setFlat.
     */
    public void setFlat(Object value, int index)
    {
        throw new InvalidOperationException("Array was not a one-dimensional array.");
    }

    @Override
    public int size()
    {
        return this.getLength();
    }

    /**
     * Quicksort over SystemArray views that reads and writes keys with getAt and setAt, and
     * reorders items in lockstep when given. It recurses into the smaller partition and loops on
     * the larger, which bounds recursion depth. Trace with keys {3,1,2} from 0 to 2: the three
     * compareAndSwap calls give {1,2,3} with pivot 2. Partitioning leaves i = 2 and j = 0, and
     * left becomes 2, which ends the loop sorted.
     */
    public static <T> void quickSort(SystemArray keys, SystemArray items, Comparator comparer, int left, int right)
    {
        do
        {
            // Adding half the distance to left avoids the int overflow that left + right could
            // produce for large indices.
            int center = (left + ((right - left) >> 1));

            // These three compare-and-swaps order the values at left, center and right, so the
            // pivot read at center is their median. The outer slots then act as sentinels for the
            // scans.
            SystemArray.compareAndSwap(keys, items, comparer, left, center);
            SystemArray.compareAndSwap(keys, items, comparer, left, right);
            SystemArray.compareAndSwap(keys, items, comparer, center, right);

            Object pivot = keys.getAt(center);

            int i = left;
            int j = right;

            do
            {
                try
                {
                    while (comparer.compare(keys.getAt(i), pivot) < 0)
                    {
                        i++;
                    }
                    while (comparer.compare(pivot, keys.getAt(j)) < 0)
                    {
                        j--;
                    }
                }
                catch (IndexOutOfRangeException ex)
                {
                    throw new ArgumentOutOfRangeException("index is outside the range of valid indexes during the sorting operation", ex);
                }
                catch (com.aspose.slides.exceptions.Exception ex)
                {
                    throw new InvalidOperationException("Unexpected exception during the sorting operation", ex);
                }

                // The scans crossed, so this partition pass is complete and no swap is needed.
                if (i > j)
                    break;

                if (i < j)
                {
                    Object tmp = keys.getAt(i);
                    keys.setAt(keys.getAt(j), i);
                    keys.setAt(tmp, j);

                    if (items != null)
                    {
                        tmp = items.getAt(i);
                        items.setAt(items.getAt(j), i);
                        items.setAt(tmp, j);
                    }
                }
                // These guards stop i and j from wrapping around the int range when stepped past
                // the extremes.
                if (i != Integer.MAX_VALUE)
                    i++;
                if (j != Integer.MIN_VALUE)
                    j--;
            } while (i <= j);

            // Recursing on the smaller side and reusing this loop for the larger side keeps the
            // stack depth logarithmic in the range length.
            if ((j - left) <= (right - i))
            {
                if (left < j)
                    quickSort(keys, items, comparer, left, j);
                left = i;
            }
            else
            {
                if (i < right)
                    quickSort(keys, items, comparer, i, right);
                right = j;
            }
        } while (left < right);
    }

    /**
     * Swaps keys at left and right, and the matching items, when the comparer puts the left key
     * after the right one. Equal indices return early without calling the comparer.
     * IndexOutOfRangeException becomes ArgumentOutOfRangeException, and other exceptions of the
     * imported Exception type become InvalidOperationException.
     */
    public static void compareAndSwap(SystemArray keys, SystemArray items, Comparator comparer, int left, int right)
    {
        try
        {
            if (left == right)
                return;

            if (comparer.compare(keys.getAt(left), keys.getAt(right)) > 0)
            {
                Object tmp = keys.getAt(left);

                keys.setAt(keys.getAt(right), left);
                keys.setAt(tmp, right);

                if (items != null)
                {
                    tmp = items.getAt(left);
                    items.setAt(items.getAt(right), left);
                    items.setAt(tmp, right);
                }
            }
        }
        catch (IndexOutOfRangeException ex)
        {
            throw new ArgumentOutOfRangeException("index is outside the range of valid indexes during the sorting operation", ex);
        }
        catch (com.aspose.slides.exceptions.Exception ex)
        {
            throw new InvalidOperationException("Unexpected exception during the sorting operation", ex);
        }
    }

    /**
     * Does the same as compareAndSwap but on raw Object arrays, indexing them directly and
     * avoiding the bound and rank checks of getAt and setAt.
     */
    public static void compareAndSwapObjects(Object[] keys, Object[] items, Comparator comparer, int left, int right)
    {
        try
        {
            if (left == right)
                return;

            if (comparer.compare(keys[left], keys[right]) > 0)
            {
                Object tmp = keys[left];

                keys[left] = keys[right];
                keys[right] = tmp;

                if (items != null)
                {
                    tmp = items[left];
                    items[left] = items[right];
                    items[right] = tmp;
                }
            }
        }
        catch (IndexOutOfRangeException ex)
        {
            throw new ArgumentOutOfRangeException("index is outside the range of valid indexes during the sorting operation", ex);
        }
        catch (com.aspose.slides.exceptions.Exception ex)
        {
            throw new InvalidOperationException("Unexpected exception during the sorting operation", ex);
        }
    }


    /**
     * index and length are checked before any element is touched. items, when given, is reordered
     * along with keys.
     */
    public static <TKey, TValue> void sort(TKey[] keys, TValue[] items, int index, int length, Comparator<TKey> comparer)
    {
        if (index < 0 || length < 0)
            throw new ArgumentOutOfRangeException((length < 0 ? "length" : "index"), "Non-negative number required");

        if (keys.length - index < length)
        {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }

        if (length > 1)
        {
            DefaultComparer def = DefaultComparer.Default;
            int right = index + length - 1;
            if (comparer != null && comparer != def)
                quickSortGeneric(keys, items, index, right, comparer);
            else
                quickSortGeneric(keys, items, index, right, def);
        }
    }

    /**
     * Partitions around the middle key with two scans moving toward each other, then recurses into
     * both sides. The pivot value is captured before any swap, so it stays fixed while its slot
     * moves. Trace with keys {2,1}: the pivot is 2, one swap gives {1,2}, and i = 1 with j = 0
     * ends the pass, leaving no side to recurse into.
     */
    public static <TKey, TValue> void quickSortGeneric(TKey[] keys, TValue[] items, int left, int right, Comparator<TKey> comparer)
    {
        TKey pivot = keys[(left + right) / 2];
        int i = left;
        int j = right;
        while (true)
        {
            while (comparer.compare(keys[i], pivot) < 0)
                i++;
            while (comparer.compare(keys[j], pivot) > 0)
                j--;
            if (i <= j)
            {
                TKey tmp = keys[i];
                keys[i] = keys[j];
                keys[j] = tmp;

                if (items != null)
                {
                    TValue tmpValue = items[i];
                    items[i] = items[j];
                    items[j] = tmpValue;
                }
                i++;
                j--;
            }
            if (i >= j)
                break;
        }
        if (left < j)
            quickSortGeneric(keys, items, left, j, comparer);
        if (i < right)
            quickSortGeneric(keys, items, i, right, comparer);
    }

    /**
     * Same median-of-three scheme as quickSort, but on raw Object arrays. The partition loop steps
     * i without a guard and decrements j inside the loop condition.
     */
    public static void quickSortObjects(Object[] keys, Object[] items, Comparator comparer, int left, int right)
    {
        do
        {
            int center = (left + ((right - left) >> 1));

            SystemArray.compareAndSwapObjects(keys, items, comparer, left, center);
            SystemArray.compareAndSwapObjects(keys, items, comparer, left, right);
            SystemArray.compareAndSwapObjects(keys, items, comparer, center, right);

            Object pivot = keys[center];

            int i = left;
            int j = right;
            do
            {
                try
                {
                    while (comparer.compare(keys[i], pivot) < 0)
                    {
                        i++;
                    }
                    while (comparer.compare(pivot, keys[j]) < 0)
                    {
                        j--;
                    }
                }
                catch (IndexOutOfRangeException ex)
                {
                    throw new ArgumentOutOfRangeException("index is outside the range of valid indexes during the sorting operation", ex);
                }
                catch (com.aspose.slides.exceptions.Exception ex)
                {
                    throw new InvalidOperationException("Unexpected exception during the sorting operation", ex);
                }
                if (i > j)
                    break;
                if (i < j)
                {
                    Object tmpObj = keys[i];
                    keys[i] = keys[j];
                    keys[j] = tmpObj;

                    if (items != null)
                    {
                        tmpObj = items[i];
                        items[i] = items[j];
                        items[j] = tmpObj;
                    }
                }
                i++;
            } while (i <= --j);

            if (j - left <= right - i)
            {
                if (left < j)
                    quickSortObjects(keys, items, comparer, left, j);
                left = i;
            }
            else
            {
                if (i < right)
                    quickSortObjects(keys, items, comparer, i, right);
                right = j;
            }
        } while (left < right);
    }


    /**
     * Reverses the whole first dimension, starting from the lower bound, through reverseRange.
     */
    public static void reverse(SystemArray array)
    {
        if (array == null)
            throw new ArgumentNullException("array");

        int index = array.getLowerBound(0);
        SystemArray.reverseRange(array, index, array.getLengthOfDimension(0));
    }

    /**
     * Searches every element from position 0. A miss returns the lower bound minus one, which is
     * -1.
     */
    public static int indexOf(SystemArray array, Object value)
    {
        if (array == null)
            throw new ArgumentNullException("array");

        return SystemArray.indexOfRange(array, value, 0, array.getLength());
    }

    /**
     * Copies only when TypeMatcher.isSameType accepts both element types, and then uses
     * System.arraycopy on the raw arrays. A false result tells copyRange to fall back to
     * per-element copying. Bounds are not checked here, so an out-of-range request surfaces as
     * System.arraycopy's own exception.
     */
    public static boolean fastCopy(SystemArray sourceArray, int sourceIndex, SystemArray destinationArray, int destinationIndex, int length)
    {
        Class<?> sourceElType = ((ArrayHolder) sourceArray).info.elementType;
        Class<?> destinationElType = ((ArrayHolder) destinationArray).info.elementType;

        if (TypeMatcher.isSameType(sourceElType, destinationElType))
        {
            System.arraycopy(getUnderlying(sourceArray),
                sourceIndex, SystemArray.getUnderlying(destinationArray),
                destinationIndex, length);
            return true;
        }

        return false;
    }

    /**
     * Copies one element at a time through getValueAt and setFlat. For BaseValue elements, each
     * destination slot receives copyValue() of the source element instead of the element itself.
     */
    public static void copyElements(SystemArray sourceArray, int sourceIndex,
                             SystemArray destinationArray, int destinationIndex, int length, boolean isBaseValue)
    {
        // no optimisations possible, so we'll be doing our own things with source and target.
        try {
            if (!isBaseValue) {
                for (int i = 0; i < length; i++)
                    destinationArray.setFlat(sourceArray.getValueAt(sourceIndex + i),
                            destinationIndex + i);
            } else {
                for (int i = 0; i < length; i++)
                    destinationArray.setFlat(((BaseValue) sourceArray.getValueAt(sourceIndex + i)).copyValue(),
                            destinationIndex + i);
            }
            // Returning here skips the failure reporting below. If an element fails, the elements
            // copied before it stay written in the destination.
            return;
        } catch (java.lang.Exception ex) {
        }

        // Reached only when a get or set failed. An Object-typed source gives a bare
        // InvalidCastException; any other source gives ArrayTypeMismatchException naming both
        // element types.
        Class<?> sourceElType = ((ArrayHolder) sourceArray).info.elementType;
        Class<?> destinationElType = ((ArrayHolder) destinationArray).info.elementType;

        if (sourceElType.equals(Object.class))
            throw new InvalidCastException();

        TypeRef sourceT = ObjectConverter.typeOf(sourceElType);
        TypeRef destT = TypeCache.forClass(destinationElType);
        throw new ArrayTypeMismatchException(StringUtils.format(
                "sourceArray and destinationArray are of incompatible types (Types: source={0};  target={1})",
                sourceT.getTypeName(), destT.getTypeName()));
    }

    /**
     * The offset is relative to the lower bound, and offset + length must not pass the end. For 5
     * elements, offset 2 with length 3 passes (2 > 5 - 3 is false) and reverses positions 2 to 4,
     * while length 4 is rejected.
     */
    public static void reverseRange(SystemArray array, int offset, int length) {
        if (array == null)
            throw new ArgumentNullException("array");

        if (array.getRank() > 1)
            throw new RankException("Only single dimension arrays are supported.");

        int low = array.getLowerBound(0);
        if (offset < 0 || length < 0)
            throw new ArgumentOutOfRangeException((offset < 0 ? "index" : "length"),
                    "Non-negative number required.");
        if (offset > array.getUpperBound(0) + 1 - length)
            throw new ArgumentException("Offset and length were out of bounds for " +
                    "the array or count is greater than the number of elements from " +
                    "index to the end of the source collection.");

        int start = offset + low;
        int end = start + length - 1;

        Object buffer = SystemArray.getUnderlying(array);
        Object[] items = (buffer instanceof Object[]) ? (Object[]) buffer : null;
        // Raw Object arrays are reversed by swapping slots in place from both ends inward.
        if (items != null) {
            for (; start < end; start++, end--) {
                Object tmp = items[start];
                items[start] = items[end];
                items[end] = tmp;
            }
            return;
        }

        // Any other raw array, such as a primitive one, is swapped pair by pair through the chosen
        // IndexSwapper.
        IndexSwapper swapper = SystemArray.getUnderlying(array) instanceof Object[]
                ? new ArraySwapper(array)
                : new ListSwapper(array);
        for (; start < end; start++, end--) {
            swapper.swap(start, end);
        }
    }

    /**
     * Java's ArrayIndexOutOfBoundsException is rethrown as IndexOutOfRangeException, with the
     * original kept as the cause.
     */
    public static Object getElement(ArrayAccessor accessor, Object array, int index) {
        try {
            return accessor.getElement(array, index);
        } catch (ArrayIndexOutOfBoundsException ex) {
            throw new IndexOutOfRangeException("index is outside the range of valid indexes for the current Array", ex);
        }
    }

    /**
     * startIndex is absolute. The test startIndex - 1 > upper - count rejects any range ending
     * past the last element: with 5 elements, start 2 and count 3 is accepted and scans positions
     * 2 to 4, while count 4 is rejected. A miss returns the lower bound minus one.
     */
    public static int indexOfRange(SystemArray array, Object value, int startIndex, int count) {
        if (array == null)
            throw new ArgumentNullException("array");

        if (array.getRank() > 1)
            throw new RankException("Only single dimension arrays are supported.");

        if (count < 0 || startIndex < array.getLowerBound(0)
                || startIndex - 1 > array.getUpperBound(0) - count)
            throw new ArgumentOutOfRangeException((count < 0 ? "count" : "startIndex"),
                    (count < 0 ? "Count must be positive and count must refer to a location within the string/array/collection." : "Index was out of range. Must be non-negative and less than the size of the collection."));

        int end = startIndex + count;
        for (int i = startIndex; i < end; i++) {
            if (ValueConverter.objectsEqual(array.getValueAt(i), value))
                return i;
        }
        return array.getLowerBound(0) - 1;
    }

    /**
     * The swapper argument is passed as null; the list reads and writes through the given view.
     */
    public static <T> IndexedItemList<T> wrapList(SystemArray array) {
        return new SystemArray.WrapperList<T>(array, null);
    }


    /**
     * Computes the shape of a wrapped array once. The first loop counts nesting depth through
     * component types: without allowJagged it runs to the non-array leaf type, and with
     * allowJagged it stops at the requested rank. For an int[][], rank 2 gives depth 2 and element
     * type int. With allowJagged and rank 1, it gives element type int[].
     */
    public static final class ArrayInfo {
        public final int rank;
        public final Class<?> elementType;
        public final int[] lengths;
        public final long count;

        public ArrayInfo(Object array, int rank, boolean allowJagged, ArraySwapper swapper) {
            int depth = 0;
            Class<?> elementType = array.getClass().getComponentType();
            Class<?> previous = null;
            while (true) {
                if (elementType == null) {
                    elementType = previous;
                    break;
                }
                ++depth;
                Class<?> nested = elementType.getComponentType();
                if (allowJagged && depth == rank)
                    break;
                previous = elementType;
                elementType = nested;
            }

            // Depth 0 means the object's class has no component type, so it is not an array.
            if (depth == 0)
                throw new ArgumentException("Array required");

            if (rank > depth)
                throw new ArgumentException("Required arrays dimension doesn't match to actual", "rank");

            this.rank = rank;
            this.elementType = elementType;
            this.lengths = new int[rank];
            // dimensions that are not reached keep -1
            for (int i = 0; i < rank; i++)
                this.lengths[i] = -1;

            // Inner dimensions are measured with objectAccessor because they hold arrays. The last
            // dimension is measured with the element type's accessor, or objectAccessor when there
            // is none.
            ArrayAccessor a1 = ArrayAccessor.objectAccessor;
            ArrayAccessor a2 = ArrayAccessor.accessorsByType.get(this.elementType);
            if (a2 == null)
                a2 = ArrayAccessor.objectAccessor;

            int dimension = 0;
            int elementCount = 1;
            // walk down through the first element of each dimension
            while (array != null || allowJagged) {
                boolean isInnerDim = dimension < rank - 1;
                int length = isInnerDim ? a1.length(array) : a2.length(array);
                elementCount *= length;
                // Once the running product is zero, no deeper level is measured. Remaining
                // dimensions keep -1 and count is 0, so new int[0][5] reports length 0 for both
                // dimensions.
                if (elementCount != 0) {
                    this.lengths[dimension] = length - 1;
                    if (isInnerDim) {
                        array = SystemArray.getElement(a1, array, 0);
                        ++dimension;
                        continue;
                    }
                }
                this.count = elementCount;
                return;
            }
            throw new ArgumentException("Jagged array not expected", "array");
        }
    }

    /**
     * Exchanges the elements at two positions of the array it was built for.
     */
    public interface IndexSwapper {
        void swap(int index1, int index2);
    }

    /**
     * Holds the raw array, its shape and the accessor for its element type, falling back to
     * objectAccessor for element types without their own accessor. All three fields are fixed at
     * construction, so rows replaced inside the raw array afterwards are not re-measured.
     */
    public abstract static class ArrayHolder extends SystemArray {
        public final Object array;
        public final ArrayInfo info;
        public final ArrayAccessor accessor;

        public ArrayHolder(Object array, int rank, boolean allowJagged) {
            this.array = array;
            this.info = new ArrayInfo(array, rank, allowJagged, null);
            Class<?> elementType = this.info.elementType;
            ArrayAccessor accessor = ArrayAccessor.accessorsByType.get(elementType);
            this.accessor = accessor == null ? ArrayAccessor.objectAccessor : accessor;
        }

        /**
         * Returns the same advancing cursor as enumerator.
         */
        @Override
        public Iterator iterator() {
            return super.enumerator();
        }
    }

    /**
     * Rank-one view; flat indices and array indices are the same number, so no index mapping is
     * needed.
     */
    public static final class VectorArray extends ArrayHolder {
        public VectorArray(Object array, boolean allowJagged,
                           ArraySwapper swapper) {
            super(array, 1, allowJagged);
        }

        @Override
        public ArrayCursor createCursor(int offset, int count) {
            return new LinearCursor(this, offset, count);
        }

        @Override
        public void setFlat(Object value, int flatIndex) {
            setValueAtIndices(value, flatIndex);
        }

        /**
         * Reads the raw array directly with the element-type accessor, skipping the descent loop
         * of the base method.
         */
        @Override
        public Object getValueAt(int index) {
            int[] indices = new int[] { index };
            return getElement(accessor, array, indices[0]);
        }

        @Override
        public Object getValueAtIndices(int... indices) {
            int index = indices[0];
            return getElement(accessor, array, index);
        }

        /**
         * Applies the same null and conversion rules as SystemArray.setValueAtIndices. It uses
         * only indices[0] and writes straight into the raw array.
         */
        @Override
        public void setValueAtIndices(Object value, int... indices) {
            int index = indices[0];

            Class<?> elementType = info.elementType;
            if (value == null && elementType.isPrimitive())
                value = ObjectConverter.defaultValue(elementType);

            if (value != null &&
                    !TypeMatcher.isConvertible(value.getClass(), elementType) &&
                    (elementType.isPrimitive() || TypeMatcher.primitiveOf(elementType) != null)) {
                throw new ArgumentException("Cannot widen from source type to target type " +
                        "either because the source type is a not a primitive type " +
                        "or the conversion cannot be accomplished");
            }

            try {
                SystemArray.setElement(accessor, array, index, value);
            } catch (ArgumentOutOfRangeException e) {
                throw e;
            } catch (java.lang.Exception e) {
                throw new InvalidCastException("Cannot save value in this array");
            }
        }
    }

    /**
     * View of nested arrays of a given rank, read in row-major order: the last dimension varies
     * fastest.
     */
    public static final class MultiDimArray extends ArrayHolder {
        public MultiDimArray(Object array, int rank, boolean allowJagged,
                             ArraySwapper swapper) {
            super(array, rank, allowJagged);
        }

        @Override
        public ArrayCursor createCursor(int offset, int count) {
            return new MultiDimCursor(this, offset, count);
        }

        /**
         * Splits a flat position into per-dimension indices from the last dimension to the first.
         * For a 3 by 4 array, flat 7 gives 7 % 4 = 3 with 7 / 4 = 1 carried, then 1 % 3 = 1, so
         * the result is {1, 3}.
         */
        public final int[] toIndices(int flatIndex) {
            int rank = info.rank;
            int[] indices = new int[rank];
            for (int i = rank - 1; i >= 0; --i) {
                int len = getLengthOfDimension(i);
                indices[i] = flatIndex % len;
                flatIndex = flatIndex / len;
            }
            return indices;
        }

        @Override
        public void setFlat(Object value, int flatIndex) {
            setValueAtIndices(value, toIndices(flatIndex));
        }

        @Override
        public Object getValueAt(int index) {
            return getValueAtIndices(toIndices(index));
        }

        /**
         * Unlike the base method, this requires exactly one index per dimension. It descends with
         * objectAccessor and reads the final slot with the element-type accessor.
         */
        @Override
        public Object getValueAtIndices(int... indices) {
            if (info.rank != indices.length)
                throw new ArgumentException("Indices length does not match the array rank.");

            Object array = this.array;
            for (int i = 0; i < indices.length; i++) {
                ArrayAccessor acc = i == (indices.length - 1)
                        ? accessor
                        : ArrayAccessor.objectAccessor;
                array = getElement(acc, array, indices[i]);
            }
            return array;
        }
    }

    /**
     * Builds a one-dimensional array of the given element type and length. Counting the nesting of
     * the element class decides allowJagged, so an element type such as int[] stays the element
     * type instead of being descended into. The TypeRef is cast to ClassInfo to reach its Class.
     */
    public static SystemArray createArray(TypeRef type, int length) {
        int[] lengths = { length };

        if (type == null)
            throw new ArgumentNullException("elementType");

        if (type.isSameClass(ObjectConverter.typeOf(void.class)))
            throw new NotSupportedException("Array type can not be void");

        for (int i = 0; i < lengths.length; i++)
            if (lengths[i] < 0)
                throw new ArgumentOutOfRangeException("lengths[" + i + "]", "Non-negative number required.");

        Class<?> elementClass = ((ClassInfo) type).type;
        Class<?> t = elementClass.getComponentType();
        int rank = 0;
        while (true) {
            if (t == null)
                break;
            ++rank;
            t = t.getComponentType();
        }

        // Java zero-fills primitive arrays and fills reference arrays with null, so only reference
        // element types need the filling below.
        Object array = Array.newInstance(elementClass, lengths[0]);

        ArrayHolder result = SystemArray.createView(array, 1, rank > 0);

        // createView returns null only for a null array, and Array.newInstance never returns one,
        // so this branch is a guard.
        if (result == null)
            throw new NullPointerException();

        Class<?> elementType = result.info.elementType;

        if (!elementType.isPrimitive()) {
            ArrayCursor cursor = result.createCursor(0, result.getLength());
            Object defaultValue = ObjectConverter.defaultValue(elementType);
            if (defaultValue != null) {
                // Each hasNext moves the cursor onto the next slot before setCurrent writes it.
                // When TypeMatcher.primitiveOf gives a type, the same default object goes into
                // every slot. Otherwise the first slot gets the value already computed and each
                // later slot the result of its own defaultValue call.
                if (TypeMatcher.primitiveOf(elementType) != null) {
                    while (cursor.hasNext()) {
                        cursor.setCurrent(defaultValue);
                    }
                } else {
                    if (cursor.hasNext())
                        cursor.setCurrent(defaultValue);
                    while (cursor.hasNext()) {
                        cursor.setCurrent(ObjectConverter.defaultValue(elementType));
                    }
                }
            }
        }

        return result;
    }

    /** A new one-dimensional array of length elements of type, each holding the type's default value. */
    public static SystemArray createInstance(TypeRef type, int length) {
        // Every slot is set with Array.set, primitive or not, whenever defaultValue is non-null.
        // The array is then wrapped rank one, non-jagged.
        if (type == null)
            throw new ArgumentNullException("elementType");
        if (length < 0)
            throw new ArgumentOutOfRangeException("length");
        Class<?> element = ((ClassInfo) type).type;
        Object array = Array.newInstance(element, length);
        for (int i = 0; i < length; i++) {
            Object value = ObjectConverter.defaultValue(element);
            if (value != null)
                Array.set(array, i, value);
        }
        return wrap(array);
    }

    /** getUnderlying */
    public static Object unwrap(SystemArray array) {
        return getUnderlying(array);
    }

    /** getUnderlying */
    public static Object unboxing(SystemArray array) {
        return getUnderlying(array);
    }

    /** getUnderlying */
    public static Object unbox(SystemArray array) {
        return getUnderlying(array);
    }

    /**
     * Returns the same raw array the view reads and writes, so changes made through either are
     * visible in the other.
     */
    public static Object getUnderlying(SystemArray array) {
        if (array == null)
            throw new ArgumentNullException("array is null");
        return ((ArrayHolder) array).array;
    }

    /**
     * Unlike getElement, an index out of range becomes ArgumentOutOfRangeException here. A value
     * the array cannot store becomes InvalidCastException carrying the ArrayStoreException
     * message.
     */
    public static void setElement(ArrayAccessor accessor, Object array, int index, Object value) {
        try {
            accessor.setElement(array, index, value);
        } catch (ArrayIndexOutOfBoundsException ex) {
            throw new ArgumentOutOfRangeException("index is outside the range of valid indexes for the current Array", ex);
        } catch (ArrayStoreException ex) {
            throw new InvalidCastException(ex.getMessage());
        }
    }

    /**
     * Searches the whole array from position 0.
     */
    public static <T> int indexOfElement(T[] array, T value) {
        if (array == null)
            throw new ArgumentNullException("array");

        return SystemArray.indexOfElementRange(array, value, 0, SystemArray.wrap(array).getLength());
    }

    /**
     * Uses the same range rule as indexOfRange; the array is wrapped only to read its bounds.
     * Elements are compared with DefaultEqualityComparer directly on the raw array, and a miss
     * returns -1.
     */
    public static <T> int indexOfElementRange(T[] array, T value, int startIndex, int count) {

        if (array == null)
            throw new ArgumentNullException("array");

        if (count < 0 || startIndex < (SystemArray.wrap(array)).getLowerBound(0)
                || startIndex - 1 > (SystemArray.wrap(array)).getUpperBound(0) - count)
            throw new ArgumentOutOfRangeException((count < 0 ? "count" : "startIndex"),
                    (count < 0 ? "Count must be positive and count must refer to a location within the string/array/collection." : "Index was out of range. Must be non-negative and less than the size of the collection."));

        int end = startIndex + count;
        DefaultEqualityComparer comparer = new DefaultEqualityComparer<T>();
        for (int i = startIndex; i < end; i++) {
            if (comparer.areEqual(array[i], value))
                return i;
        }
        return -1;
    }

    /**
     * Flat-position cursor over positions offset to offset + count - 1. currentIndex starts one
     * before offset, so offset 2 with count 3 starts at 1 and visits 2, 3 and 4. A count of 0
     * starts finished.
     */
    public static class LinearCursor implements SystemArray.ArrayCursor
    {
        public final SystemArray array;
        public int firstIndex;
        public int currentIndex;
        public int lastIndex;
        public boolean finished;

        public LinearCursor(SystemArray array, int offset, int count)
        {
            this.array = array;
            firstIndex = offset;
            lastIndex = firstIndex + count - 1;

            currentIndex = firstIndex - 1;
            finished = firstIndex > lastIndex;
        }

        /**
         * The copy has its own position over the same array, so advancing one does not move the
         * other.
         */
        @Override
        public Object duplicate()
        {
            try {
                return this.clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }

        public LinearCursor(LinearCursor other) {
            this.array = other.array;
            this.firstIndex = other.firstIndex;
            this.currentIndex = other.currentIndex;
            this.lastIndex = other.lastIndex;
            this.finished = other.finished;
        }

        /**
         * next and setCurrent are valid only after a hasNext that returned true: both before the
         * first advance and after the end, they throw.
         */
        public final void checkState() {
            if (currentIndex < firstIndex)
                throw new InvalidOperationException("Enumeration has not started.");
            if (finished)
                throw new InvalidOperationException("Enumeration has already ended");
        }

        /**
         * Advancing happens here, not in next. Calling hasNext twice in a row skips an element,
         * and once it has returned false it keeps returning false.
         */
        @Override
        public boolean hasNext()
        {
            if (finished)
                return false;

            ++currentIndex;
            finished = currentIndex > lastIndex;
            return !finished;
        }

        @Override
        public Object next()
        {
            checkState();
            return array.getValueAt(currentIndex);
        }

        @Override
        public void setCurrent(Object value)
        {
            checkState();
            array.setFlat(value, currentIndex);
        }

        @Override
        public void remove()
        {
            throw new NotSupportedException("Collection was of a fixed size.");
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return new LinearCursor(this);
        }
    }

    /**
     * Indices are zero-based flat positions. Source and destination must each hold index + length
     * elements: for 5 elements, sourceIndex 3 with length 2 passes (3 > 5 - 2 is false), while
     * length 3 is rejected. Both arrays must also have the same rank.
     */
    public static void copyRange(SystemArray sourceArray, int sourceIndex,
                                 SystemArray destinationArray, int destinationIndex, int length)
    {
        if (sourceArray == null)
            throw new ArgumentNullException("sourceArray");

        if (destinationArray == null)
            throw new ArgumentNullException("destinationArray");

        if (length < 0)
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");

        if (sourceIndex < 0)
            throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");

        if (destinationIndex < 0)
            throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");

        if (sourceIndex > sourceArray.getLength() - length)
            throw new ArgumentException("length");

        if (destinationIndex > destinationArray.getLength() - length)
            throw new ArgumentException(StringUtils.concatStrings(
                "Destination array was not long enough. Check ",
                "destIndex and length, and the array's lower bounds"), StringUtils.EMPTY);

        if (sourceArray.getRank() != destinationArray.getRank())
            throw new RankException("Arrays must be of same size.");

        Class<?> sourceElType = ((ArrayHolder) sourceArray).info.elementType;
        Class<?> destinationElType = ((ArrayHolder) destinationArray).info.elementType;
        // BaseValue element types never take fastCopy, so their elements are copied through
        // copyValue. Other rank-1 copies between matching element types go through
        // System.arraycopy, which already handles overlapping ranges.
        boolean isBaseValue = BaseValue.class.isAssignableFrom(sourceElType);

        if (!isBaseValue
                && sourceArray.getRank() == 1 && fastCopy(sourceArray, sourceIndex, destinationArray, destinationIndex, length))
            return;

        // overlapping ranges of the same array go through a temporary copy
        if (ValueConverter.referenceEquals(SystemArray.getUnderlying(sourceArray), SystemArray.getUnderlying(destinationArray))
                && (sourceIndex < destinationIndex && sourceIndex + length > destinationIndex
                || destinationIndex < sourceIndex && destinationIndex + length > sourceIndex))
        {
            // Reading the whole source range into a temporary array first means no overlapped slot
            // is overwritten before it is read. For example, source 0 and destination 1 with
            // length 3 on the same array overlap. The second pass passes false because copyValue
            // was already applied in the first.
            SystemArray tempArray0;
            SystemArray tempArray = tempArray0 = SystemArray.createArray(ObjectConverter.typeOf(sourceElType), length);
            SystemArray.copyElements(sourceArray, sourceIndex, tempArray, 0, length, isBaseValue);
            SystemArray.copyElements(tempArray0, 0, destinationArray, destinationIndex, length, false);
        }
        else
        {
            SystemArray.copyElements(sourceArray, sourceIndex, destinationArray, destinationIndex, length, isBaseValue);
        }
    }

    /**
     * A null value returns -1 without searching, and so does an empty array. A non-Comparable
     * value is rejected before the search, which runs over the whole array with the default
     * comparer.
     */
    public static int binarySearch(SystemArray array, Object value)
    {
        if (array == null)
            throw new ArgumentNullException("array");

        if (value == null)
            return -1;

        if (array.getRank() > 1)
            throw new RankException("Only single dimension arrays are supported.");

        if (array.getLength() == 0)
            return -1;

        if (!(value instanceof Comparable))
            throw new InvalidOperationException("Failed to compare two elements in the array.");

        return SystemArray.binarySearchLoop(array, array.getLowerBound(0), array.getLengthOfDimension(0), value, null);
    }

    /**
     * index is absolute and must not be below the lower bound. index + length must not pass the
     * end: for 5 elements, index 2 with length 3 passes, length 4 does not. A non-Comparable value
     * is rejected only when no comparator is given.
     */
    public static int binarySearchRange(SystemArray array, int index, int length, Object value, Comparator comparator)
    {
        if (array == null)
            throw new ArgumentNullException("array");

        if (array.getRank() > 1)
            throw new RankException("Only single dimension arrays are supported.");

        if (index < array.getLowerBound(0))
            throw new ArgumentOutOfRangeException("index", "index is less than the lower bound of array.");

        if (length < 0)
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");

        if (index > array.getLowerBound(0) + array.getLengthOfDimension(0) - length)
            throw new ArgumentException("index and length do not specify a valid range in array.");

        if (array.getLength() == 0)
            return -1;

        if (comparator == null && value != null && !(value instanceof Comparable))
            throw new ArgumentException("comparer is null and value does not support IComparable.");

        return SystemArray.binarySearchLoop(array, index, length, value, comparator);
    }

    /**
     * Binary search over index to index + length - 1, which must be sorted under the comparer. A
     * null comparer uses DefaultComparer.Default.
     */
    public static int binarySearchLoop(SystemArray array, int index, int length, Object value, Comparator comparator)
    {
        if (comparator == null)
            comparator = DefaultComparer.Default;

        // lo and hi bound the part still unsearched. On a miss, lo ends at the position where
        // value would be inserted, which ~ encodes as a negative number: on {1,3,5}, a search for
        // 4 ends with lo 2 and returns ~2, which is -3.
        int lo = index;
        for (int hi = index + length - 1; lo <= hi; )
        {
            int mid = BasicCalculations.diffQuotientOffset(hi, lo, 2, lo);
            Object rawValueMid = array.getValueAt(mid);

            int c;
            // Any exception from the comparator, such as comparing values of unrelated types,
            // becomes ArgumentException with the original kept as the cause.
            try
            {
                c = comparator.compare(rawValueMid, value);
            }
            catch (java.lang.Exception ex)
            {
                throw new ArgumentException("value is not of the same type", ex);
            }

            if (c == 0)
                return mid;

            if (c > 0)
                hi = mid - 1;
            else
                lo = mid + 1;
        }
        return ~lo;
    }

    /** copyRange */
    public static void copy(SystemArray sourceArray, int sourceIndex, SystemArray destinationArray, int destinationIndex, int length)
    {
        copyRange(sourceArray, sourceIndex, destinationArray, destinationIndex, length);
    }

    /**
     * Copies length elements from the start of one array to the start of the other; both lower
     * bounds are 0.
     */
    public static void copy(SystemArray sourceArray, SystemArray destinationArray, int length)
    {
        if (sourceArray == null)
            throw new ArgumentNullException("sourceArray");

        if (destinationArray == null)
            throw new ArgumentNullException("destinationArray");

        SystemArray.copyRange(sourceArray, sourceArray.getLowerBound(0), destinationArray, destinationArray.getLowerBound(0), length);
    }


    /**
     * index is absolute and converted to a zero-based flat position before the range check. For 5
     * elements, index 3 with length 2 clears positions 3 and 4, while length 3 fails. Failures
     * here are IndexOutOfRangeException, unlike the other range helpers.
     */
    public static void clearRange(SystemArray array, int index, int length)
    {
        if (array == null)
            throw new ArgumentNullException("array");

        if (length < 0)
            throw new IndexOutOfRangeException("Non-negative number required.");

        int lowerBound = array.getLowerBound(0);

        if (index < lowerBound)
            throw new IndexOutOfRangeException("index < lower bound");

        index -= lowerBound;

        if (index > array.getLength() - length)
            throw new IndexOutOfRangeException("index + length > size");

        SystemArray.ArrayCursor cursor = array.createCursor(index, length);
        Class<?> elemType = ((ArrayHolder) array).info.elementType;

        // Each slot gets a fresh defaultValue call, which yields the zero value for primitive
        // element types.
        while (cursor.hasNext()) {
            cursor.setCurrent(ObjectConverter.defaultValue(elemType));
        }
    }

    /**
     * An enumerator that can also overwrite the element at its current position.
     */
    public interface ArrayCursor extends Enumerator, ValueProvider, Cloneable {
        void setCurrent(Object value);
    }

    /**
     * Tracks two positions at once. The flat currentIndex decides when the requested range ends,
     * and the per-dimension indices are what elements are read and written through.
     */
    public static class MultiDimCursor implements Enumerator, ValueProvider, SystemArray.ArrayCursor, Cloneable
    {
        public final SystemArray array;
        public int lastIndex;
        public int currentIndex;
        public int firstIndex;
        public boolean finished;
        public int[] indices;

        public MultiDimCursor(SystemArray array, int offset, int count)
        {
            this.array = array;
            this.firstIndex = offset;
            this.lastIndex = this.firstIndex + count - 1;

            this.indices = new int[array.getRank()];

            //get indices to the first element to be traversed
            currentIndex = firstIndex - 1;
            // Decomposes firstIndex row-major, as toIndices does, then lowers the last index by
            // one so the first hasNext lands exactly on firstIndex. For a 3 by 4 array with offset
            // 5, the indices become {1,1}, are stored as {1,0}, and hasNext moves them back to
            // {1,1}.
            int[] index = new int[]{ firstIndex };
            int numTaken = 1;
            for (int i = this.array.getRank() - 1; i >= 0; i--)
            {
                int len = this.array.getLengthOfDimension(i);
                indices[i] = index[0] % len;
                index[0] = index[0] / len;
                numTaken *= len;
            }

            int residuaInLastDim = this.array.getLengthOfDimension(indices.length - 1);
            this.indices[indices.length - 1] = indices[indices.length - 1] - 1;
            // The cursor starts finished when the range is empty or the product of the dimension
            // lengths is zero.
            this.finished = firstIndex > lastIndex || numTaken * residuaInLastDim == 0;
        }

        /**
         * The indices array is cloned so that the copy and the original advance independently.
         */
        public MultiDimCursor(MultiDimCursor copyFrom)
        {
            array = copyFrom.array;
            lastIndex = copyFrom.lastIndex;
            currentIndex = copyFrom.currentIndex;
            firstIndex = copyFrom.firstIndex;
            finished = copyFrom.finished;
            indices = copyFrom.indices.clone();
        }

        public final void checkState()
        {
            if (currentIndex < firstIndex)
                throw new InvalidOperationException("Enumeration has not started");
            if (finished)
                throw new InvalidOperationException("Enumeration has already ended");
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return new MultiDimCursor(this);
        }

        @Override
        public Object duplicate() {
            try {
                return this.clone();
            } catch (CloneNotSupportedException ignored) {
                throw new IllegalStateException(ignored);
            }
        }

        // app.collections.Enumerator Members
        @Override
        public boolean hasNext()
        {
            if (finished)
                return false;

            currentIndex++;
            if (currentIndex > lastIndex)
            {
                finished = true;
            }
            else
            {
                //update indices
                int i = this.array.getRank() - 1;
                this.indices[i]++;
                while (i >= 0)
                {
                    if (this.indices[i] > this.array.getUpperBound(i))
                    {
                        if (i == 0)
                        {
                            this.finished = true;
                            this.indices[0] = this.array.getLowerBound(0);
                            break;
                        }
                        for (int c = i; c < this.array.getRank(); c++)
                        {
                            this.indices[c] = this.array.getLowerBound(c);
                        }
                        i--;
                        this.indices[i]++;
                    } else {
                        i--;
                    }
                }
            }

            return !finished;
        }

        @Override
        public Object next()
        {
            checkState();

            return array.getValueAtIndices(indices);
        }

        @Override
        public void setCurrent(Object value)
        {
            checkState();
            array.setValueAtIndices(value, indices);
        }

        @Override
        public void remove()
        {
            throw new NotSupportedException("Collection was of a fixed size.");
        }
    }

    /**
     * Fixed-size list over a SystemArray. Reads delegate to the array, and every method that would
     * add, remove or replace an element throws NotSupportedException.
     */
    public static class WrapperList<T> implements IndexedItemList<T>
    {
        public SystemArray array;

        /**
         * Adapts the array's cursor to ObjectIterator. hasNext advances the underlying cursor, so
         * the one-next-per-hasNext rule applies here too, and remove is passed to the cursor,
         * which refuses it.
         */
        public class WrapperIterator<T> implements ObjectIterator<T>
        {
            public Enumerator enumerator;

            public WrapperIterator()
            {
                enumerator = WrapperList.this.array.enumerator();
            }

            @Override
            public boolean hasNext()
            {
                return enumerator.hasNext();
            }

            @Override
            public T next()
            {
                return (T) enumerator.next();
            }

            @Override
            public void remove()
            {
                enumerator.remove();
            }

            @Override
            public void dispose() {}
        }

        public WrapperList(SystemArray array, ArraySwapper swapper)
        {
            this.array = array;
        }

        /**
         * Returns the matching position shifted by the lower bound, which is 0. A miss returns -1
         * minus the lower bound, that is -1.
         */
        @Override
        public int indexOf2(T value)
        {
            SystemArray innerArray = this.array;

            if (innerArray.getRank() > 1)
                throw new RankException("Only single dimension arrays are supported.");

            for (int i = 0; i < innerArray.getLength(); i++)
            {
                if (ValueConverter.objectsEqual(innerArray.getValueAt(i), value))
                    return i + innerArray.getLowerBound(0);
            }

            return -1 - innerArray.getLowerBound(0);
        }

        /**
         * The destination Java array is wrapped as a view and filled from index through
         * SystemArray.copyTo, with all of copyTo's checks.
         */
        @Override
        public void copyTo(T[] destination, int index) {
            array.copyTo(SystemArray.wrap(destination), index);
        }

        @Override
        public void removeAt(int index) {
            throw new NotSupportedException("Collection is of a fixed size");
        }

        @Override
        public void setAt(int index, T value) {
            throw new NotSupportedException("Collection is of a fixed size");
        }

        @Override
        public boolean removeItem(T item) {
            throw new NotSupportedException("Collection is of a fixed size");
        }

        @Override
        public void clear() {
            throw new NotSupportedException("Collection is read-only");
        }

        @Override
        public ObjectIterator<T> objectIterator() {
            return new WrapperIterator<T>();
        }

        @Override
        public Enumerator enumerator() {
            return objectIterator();
        }

        @Override
        public Iterator iterator() {
            return objectIterator();
        }

        @Override
        public void appendItem(T object) {
            throw new NotSupportedException("Collection is of a fixed size");
        }

        /**
         * Goes through SystemArray.get, so the index is checked against the total length and
         * multi-dimensional arrays are refused.
         */
        @Override
        public T getAt(int index) {
            return (T) array.get(index);
        }

        @Override
        public int size() {
            return array.getLength();
        }

        @Override
        public boolean containsItem(T item) {
            return array.contains(item);
        }
    }

    /**
     * Sorts keys in the range offset to offset + length - 1 and, when items is given, reorders
     * items the same way. Both lower bounds are 0, so offset is the starting position itself. Both
     * keys and items must hold the whole range.
     */
    public static void sortRange(SystemArray array, SystemArray items, int offset, int length, Comparator comparer) {
        if (array.getRank() != 1 || (items != null && items.getRank() != 1))
            throw new RankException("Only single dimension arrays are supported");

        int lowerBound = items != null ? array.getLowerBound(0) : 0;
        int keysLowerBound = items != null ? items.getLowerBound(0) : 0;

        array.getLowerBound(0);
        if (offset < 0 || length < 0)
            throw new ArgumentOutOfRangeException((length < 0 ? "length" : "index"), "Non-negative number required");

        int keysLen = array.getLength();
        int index_internal = lowerBound + offset;
        if (keysLen - index_internal < length)
        {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }

        if (items != null && index_internal > items.getLength() - length)
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");

        if (length > 1) {
            Object keysObj = getUnderlying(array);
            Object itemsObj = null;
            if (items != null)
                itemsObj = getUnderlying(items);

            Object[] keysArr = (keysObj instanceof Object[]) ? ((Object[]) keysObj) : null;
            Object[] itemsArr = null;
            if (keysArr != null) {
                itemsArr = (itemsObj instanceof Object[]) ? ((Object[]) itemsObj) : null;
            }

            if (comparer == null)
                comparer = DefaultComparer.Default;

            // When the keys are a raw Object array and items are either absent or also an Object
            // array, the raw arrays are sorted directly. Otherwise, such as for primitive arrays,
            // quickSort works through getAt and setAt.
            if (keysArr != null && (items == null || itemsArr != null)) {
                quickSortObjects(keysArr, itemsArr, comparer, index_internal, index_internal + length - 1);
            } else {
                quickSort(array, items, comparer, index_internal, index_internal + length - 1);
            }
        }

    }

    /**
     * Tests elements in order through get and stops at the first match. An empty array returns
     * false, and a multi-dimensional array with elements fails in get's rank check.
     */
    public static <T> boolean anyMatch(SystemArray array, ItemFilter<T> predicate) {
        int count = array.getLength();

        int low = 0;

        if (array.getLength() < low) {
            throw new ArgumentOutOfRangeException("startIndex");
        }

        if (count < 0 || array.getLength() - count < low) {
            throw new ArgumentOutOfRangeException("count", "index and count exceed length of list");
        }

        int endIndex = low + count;
        int matchPos = -1;
        for (int i = low; i < endIndex; ++i) {
            if (predicate.matches((T) array.get(i))) {
                matchPos = i;
                break;
            }
        }

        return matchPos == -1 ? false : true;
    }


    /**
     * array[0] is the slot to resize, and it is replaced by a new array rather than changed in
     * place. A null slot gets a new default-filled array of newSize. An unchanged size returns at
     * once. Otherwise the leading min(newSize, curSize) elements are copied into a default-filled
     * array: shrinking 5 to 3 keeps three elements, and growing 2 to 4 keeps two and adds two
     * defaults.
     */
    public static <T> void resizeJagged(T[][] array, int newSize) {
        if (newSize < 0) {
            throw new ArgumentOutOfRangeException("Non-negative number required.");
        }
        if (array[0] == null) {
            array[0] = (T[]) getUnderlying(createArray(ObjectConverter.typeOf(array.getClass().getComponentType().getComponentType()), newSize));
            return;
        }

        int curSize = array[0].length;

        if (curSize == newSize) {
            return;
        }

        // The nesting of the slot's element type decides allowJagged for the view below, matching
        // createArray, so an array-typed element is kept as the element.
        Class<?> nestedType = array[0].getClass();
        Class<?> t = nestedType.getComponentType();
        int rank = 0;
        while (true) {
            if (t == null)
                break;
            ++rank;
            t = t.getComponentType();
        }

        SystemArray newArray = createArray(ObjectConverter.typeOf(nestedType.getComponentType()), newSize);
        if (curSize != 0) {
            SystemArray.fastCopy(
                SystemArray.createView(array[0], 1, rank > 0),
                0, newArray, 0, ValueConverter.minInt(newSize, curSize));
        }
        array[0] = (T[]) getUnderlying(newArray);
    }


    /**
     * Returns the first index whose element the predicate accepts, checking elements in order; an
     * empty array or no match returns -1.
     */
    public static <T> int indexOfMatch(T[] array, ItemFilter<T> predicate) {
        int count = array.length;

        int low = 0;

        if (array.length < low) {
            throw new ArgumentOutOfRangeException("startIndex");
        }

        if (count < 0 || array.length - count < low) {
            throw new ArgumentOutOfRangeException("count", "index and count exceed length of list");
        }

        int endIndex = low + count;
        int matchPos = -1;
        for (int i = low; i < endIndex; ++i) {
            if (predicate.matches(array[i])) {
                matchPos = i;
                break;
            }
        }

        return matchPos;
    }

}
