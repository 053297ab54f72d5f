/*
 * Holds a first-in first-out queue in a circular array: enqueue writes at tail and dequeue reads
 * at head, and each wraps to slot 0 at the end of the array. count tells a full buffer from an
 * empty one, since head equals tail in both. When the array fills, enqueue copies the items in
 * queue order into a larger array so head restarts at 0. Every enqueue and dequeue bumps version,
 * and RingBufferEnumerator checks it on each hasNext, so enumeration fails once the queue changes.
 * copyTo writes the items in queue order and also serves as the copy step for growth.
 */
package app.collections2;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.ArrayTypeMismatchException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotSupportedException;

import app.collections.Collection2;
import app.collections.Enumerator;
import app.registry.BaseValue;
import app.text.Callback;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

import java.util.Iterator;

/*
 * First-in first-out queue stored in a circular, growable array.
 */
public class RingBuffer<T> implements IEnumerable<T>, Collection2<T> {
    // backing array
    public Object[] items;
    public int head;   // First valid element in the queue
    public int tail;   // Next free slot in the queue
    public int count;  // Number of elements in the queue
    public final Object syncRoot;
    public int version;    // track changes

    public RingBuffer() {
        items = new Object[0];
        // The buffer itself is the lock object that getSyncRoot hands out.
        syncRoot = this;
    }
    
    /**
     * @return the removed head element
     * @throws InvalidOperationException
     */
    public T dequeue() {
        if (count == 0) throw new InvalidOperationException();
        T removed = (T) items[head];
        // Clearing the slot drops the buffer's reference to the removed item.
        this.items[head] = null;
        head++;
        if (head == this.items.length) head = 0;
        count--;
        version++;
        return removed;
        
    }

    /**
     * @param array
     * @param index
     * @throws ArgumentException
     * @throws ArgumentNullException
     * @throws ArgumentOutOfRangeException
     */
    @Override
    public void copyTo(SystemArray array, int index) {
        if (array == null)
            throw new ArgumentNullException();
        // The unsigned comparison also rejects a negative index, since -1 becomes 4294967295.
        if ((index & 0xffffffffL) > (0xffffffffL & array.getLength()))
            throw new ArgumentOutOfRangeException();
        if (array.getLength() - index < count)
            throw new ArgumentException();
        if (count == 0) return;
        try {
            // arrCount is the number of slots from head to the end of the array, and any further
            // items have wrapped to slot 0. Example: with length 4, head 3 and count 3, slot 3 is
            // copied first, then slots 0 and 1 after it.
            int arrCount = items.length - head;
            SystemArray.copyRange(SystemArray.wrap(items), head, array, index, ValueConverter.minInt(count, arrCount));
            if (count > arrCount)
                SystemArray.copyRange(SystemArray.wrap(items), 0, array, index + arrCount, count - arrCount);
        } catch (ArrayTypeMismatchException e) {
            throw new ArgumentException();
        }
    }

    /**
     * @param item
     * @return
     */
    public boolean contains(T item) {
        ObjectIterator<T> j = new RingBufferEnumerator<>(this);
        while (j.hasNext()) {
            // A null item matches a null element; otherwise this calls item.equals.
            Object element = j.next();
            if (item == null ? element == null : item.equals(element)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * @param item
     */
    public void enqueue(T item) {
        // tail equals the length only while the array has length 0, since tail otherwise wraps to
        // 0; so this grows on the first enqueue and whenever count fills the array.
        boolean needExpand = this.count == this.items.length || this.tail == this.items.length;
        if (needExpand) {
            // Capacity doubles with a floor of 4: the first enqueue gives 4 slots, and a full
            // buffer of 4 grows to 8.
            int newCap = ValueConverter.maxInt(ValueConverter.maxInt(this.count, this.tail)*2,4);
            if (newCap != this.items.length) {
                if (newCap < this.count)
                    throw new InvalidOperationException("shouldnt happen");
                Object[] newArray = new Object[newCap];
                if (this.count > 0) {
                    // copyTo lays the items out in queue order from slot 0, which is why head is
                    // reset to 0 and tail to count.
                    this.copyTo(SystemArray.wrap(newArray), 0);
                }
                this.items = newArray;
                this.head = 0;
                this.tail = this.count;
                version++;
            }
        }
        this.items[tail] = item;
        tail++;
        if (tail == this.items.length)
            tail = 0;
        count++;
        version++;
    }

    @Override
    public ObjectIterator<T> getObjectIterator() {
        return new RingBufferEnumerator<>(this);
    }

    @Override
    public int size() {
        return count;
    }

    @Override
    public Object getSyncRoot() {
        return syncRoot;
    }

    @Override
    public Enumerator getEnumerator() {
        return new RingBufferEnumerator<>(this);
    }
    
    
    public static class RingBufferEnumerator<T> extends BaseValue implements ObjectIterator<T>, Callback {
        public RingBuffer<T> queue;
        public int index;
        public int version;

        @Override
        public Object clone() {
                RingBufferEnumerator<T> i = new RingBufferEnumerator();
                i.queue = queue;
                i.index = index;
                i.version = version;
                return i;
        }

        @Override
        public boolean equals(Object o) {
                if (ValueConverter.referenceEquals(null, o)) return false;
                if (ValueConverter.referenceEquals(this, o)) return true;
                if (!(o instanceof RingBufferEnumerator<?>)) return false;
                RingBufferEnumerator<?> j = (RingBufferEnumerator<?>)o;
                return
                        ValueConverter.objectsEqual(j.queue, queue) &&
                        j.index == index &&
                        j.version == version;
        }

        public RingBufferEnumerator(RingBuffer<T> queue) {
            this.queue = queue;
            // -2 means not started; hasNext then loads count and counts down, reaching -1 when
            // finished.
            index = -2;
            version = queue.version;
        }
        @Override
        public boolean hasNext() {
            // version was copied from the queue at creation, so any enqueue or dequeue since then
            // makes this throw.
            if (version != queue.version)
                    throw new InvalidOperationException();
            if (index == -2)
                    index = queue.count;
            if (index == -1)
                    return false;
            index--;
            return index != -1;
        }

        @Override
        public T next() {
            if (index < 0)
                    throw new InvalidOperationException();
            // index counts the items still after this one, so count - 1 - index is the offset from
            // head. Example: with length 4, head 3 and count 3, the items come from slots 3, 0 and
            // 1.
            return (T) queue.items[(queue.head+queue.count-1-index)%queue.items.length];
        }

        @Override
        public void remove() {
            throw new NotSupportedException();
        }

        /**
         * Leaves queue null; clone and copyValue call it and then fill in every field.
         */
        public RingBufferEnumerator() {}

        @Override
        public Object copyValue() {
            RingBufferEnumerator<T> i = new RingBufferEnumerator();
            i.queue = queue;
            i.index = index;
            i.version = version;
            return i;
        }

        @Override
        public void reset() {
            // Returning to -2 makes the next hasNext reload count and start again from head.
            index = -2;
        }

        @Override
        public int hashCode() {
            int h = queue!=null?queue.hashCode():0;
            h = h * 31 + index;
            h = h * 31 + version;
            return h;
        }
    }

    @Override
    public Iterator<T> iterator() {
        return getObjectIterator();
    }
    
    
}
