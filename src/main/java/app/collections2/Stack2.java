/*
 * A last-in, first-out stack over an Object array in which items[0..size-1] holds the elements
 * from bottom to top. push grows the array on demand, and pop clears the slot it vacates. push,
 * pop and clear bump version, which each StackEnumerator captures and checks on every hasNext.
 * Both enumeration and copyTo run from top to bottom.
 */
package app.collections2;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.ArrayTypeMismatchException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotImplementedException;

import app.text.SystemArray;
import app.text.Callback;
import app.registry.BaseValue;
import app.wmf.math.ValueConverter;
import app.collections.Collection2;
import app.collections.Enumerator;

import java.util.Arrays;
import java.util.Iterator;

public class Stack2<T> implements IEnumerable<T>, Collection2<T>
{
    /**
     * Null until the first push, unless the capacity constructor ran.
     */
    public Object[] items;
    public int size;
    /** size, kept equal to it */
    public int count;
    /**
     * Enumerators compare against this counter; peek leaves it unchanged.
     */
    public int version;

    @Override
    public void copyTo(SystemArray array, int index)
    {
        try
        {
            if (array == null)
            {
                throw new ArgumentNullException();
            }
            if (this.items != null)
            {
            	// The bounds checks run only when items is non-null. A stack from the no-argument
            	// constructor that has never been pushed copies nothing and accepts any index.
            	if (index < 0) 
            		throw new ArgumentOutOfRangeException("idx");
            	if (index > array.getLength()) 
            		throw new ArgumentOutOfRangeException("idx");
            	// Example: length 5, index 3 and size 3 leave room for only 2 elements, so this
            	// throws.
            	if (array.getLength() - index < size) 
            		throw new ArgumentException("idx");

                // copies bottom-up, then reverses so the top of the stack comes first
                SystemArray.copyRange(SystemArray.wrap(this.items), 0, array, index, this.size);
                // Example: after pushing a, b and c, the target holds c, b, a from index onward.
                SystemArray.reverseRange(array, index, size);
            }
        }
        catch(ArrayTypeMismatchException e)
        {
            // A mismatch between the element type and the array type is rethrown as
            // ArgumentException.
            throw new ArgumentException();
        }
    }

    @Override
    public Object getSyncRoot()
    {
    	return this;
    }

    @Override
    public ObjectIterator objectIterator()
    {
        return new Stack2.StackEnumerator<>(this);
    }

    @Override
    public Enumerator getEnumerator()
    {
        return new Stack2.StackEnumerator<>(this);
    }

    @Override
    public Iterator iterator()
    {
        return new Stack2.StackEnumerator<>(this);
    }

    public Stack2()
    {
    }

    public Stack2(int capacity)
    {
        if (capacity < 0)
        {
            throw new ArgumentOutOfRangeException("capacity");
        }
        items = new Object [capacity];
    }

    public void clear()
    {
        if (items != null)
        {
            // Clears the whole array, not just the first size slots, and keeps its capacity.
            ValueConverter.clearObjectRange(items, 0, items.length);
        } 
        size = 0;
        count = 0;
        ++version;
    }

    public T peek()
    {
        if (size == 0)
        {
            throw new InvalidOperationException();
        }
        return (T) items[size - 1];
    }

    public T pop()
    {
        if (size == 0)
        {
            throw new InvalidOperationException();
        }
        version++;
        int num = size - 1;
        T item = (T) items[num];
        size = num;
        count = num;
        // Nulls the slot so the stack no longer references the popped object.
        items[num] = null;
        return item;
    }

    public void push(T item)
    {
        // A missing array becomes 16 slots, a zero-length array from Stack2(0) also grows to 16,
        // and a full array doubles, so 16 full slots become 32.
        if ((items == null) || (size == items.length))
        {
            if (items == null)
            {
                items = new Object[16];
            }
            int newcapacity = (size != 0) ? (size * 2) : 16;
            items = Arrays.copyOf(items, newcapacity);
        }
        version++;
        items[size++] = item;
        count = size;
    }


    @Override
    public int size() {
        return size;
    }


    /**
     * index -2 means not started and -1 means finished. hasNext steps downward and next reads
     * items[index], so elements come out top first.
     */
    public static class StackEnumerator<T> extends BaseValue implements ObjectIterator<T>, Callback {
        public Stack2<T> owner;
        public int index;
        public int version;

        public StackEnumerator(Stack2<T> baseStack2) {
            this.owner = baseStack2;
            this.index = -2;
            this.version = baseStack2.version;
        }

        @Override
        public Object clone() {
            Stack2.StackEnumerator<T> ret = new Stack2.StackEnumerator<T>();
            ret.owner = owner;
            ret.index = index;
            ret.version = version;
            return ret;
        }

        @Override
        public boolean equals(Object obj) {
            if (ValueConverter.referenceEquals(null, obj))
                return false;
            if (ValueConverter.referenceEquals(this, obj))
                return true;
            if (!(obj instanceof Stack2.StackEnumerator<?>))
                return false;

            Stack2.StackEnumerator<?> other = (Stack2.StackEnumerator<?>) obj;
            return ValueConverter.objectsEqual(other.owner, owner) &&
                    other.index == index &&
                    other.version == version;
        }


        @Override
        public boolean hasNext() {
            // A version mismatch raises IllegalStateException here, not InvalidOperationException.
            if (version != owner.version)
                throw new IllegalStateException();
            // -2 marks an enumerator that has not started yet
            if (index == -2)
                index = owner.size;
            if (index == -1)
                return false;
            // Example: with size 3, the first call sets index to 3, steps to 2 and returns true.
            // The following calls reach 1 and 0, then -1 and false. An empty stack reaches -1 at
            // once.
            return --index != -1;
        }


        @Override
        public T next() {
            // Throws before the first hasNext (index -2) and after the end (index -1).
            if (index < 0)
                throw new InvalidOperationException();
            return (T) owner.items[index];
        }

        @Override
        public Object copyValue() {
            Stack2.StackEnumerator<T> ret = new Stack2.StackEnumerator<T>();
            ret.owner = owner;
            ret.index = index;
            ret.version = version;
            return ret;
        }


        public StackEnumerator() {
        }

        @Override
        public void reset() {
            // Does not refresh version, so hasNext still throws after reset if the stack has
            // changed.
            index = -2;
        }

        @Override
        public int hashCode() {
            int prime = 31;
            int result = (owner == null) ? 0 : owner.hashCode();
            // Combines the three fields that equals compares, using multiplier 31.
            result = result * prime + index;
            result = result * prime + version;
            return result;
        }

        @Override
        public void remove() {
            throw new NotImplementedException();
        }
    }
}
