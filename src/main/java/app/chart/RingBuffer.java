/*
 * Keeps a bounded, age-ordered list of object references in a fixed array, with head and tail as
 * the state every method reads and rewrites. addAndEvict appends at tail and overwrites the oldest
 * once full, and removeFirstMatch moves a held reference to the newest end. removeElement and
 * removeAll take references out, and indexOf reports positions counted from the oldest. Each
 * method branches on three layouts: contiguous (head < tail), wrapped past the array end (tail <
 * head) and full (head == tail). CircularIterator reads the same fields to walk from newest to
 * oldest.
 */
package app.chart;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import app.text.Disposable;

/**
 * Fixed-size circular buffer of object references. Elements are compared by identity.
 * {@code head} is the slot of the oldest element and {@code tail} the next free slot;
 * {@code head == elements.length} marks an empty buffer and {@code head == tail} a full one.
 */
public class RingBuffer implements Disposable {
    public Object[] elements;
    public int     tail;
    public int     head;

    /** Moves an element already held in the buffer to the newest position. */
    public void removeFirstMatch(Object value) {
        // The newest element sits at tail - 1, or in the last slot when tail has wrapped to 0; an
        // empty buffer yields null.
        Object last = tail > 0 ? elements[tail - 1] : head < elements.length ? elements[elements.length - 1] : null;

        // If the value is already newest there is nothing to move; a value held nowhere also
        // leaves the buffer unchanged.
        if (value == last) return;

        if (head == tail) {
            for (int i = 0; i < elements.length; i++) {
                if (elements[i] == value) {
                    // In a full ring the oldest slot is also the one after the newest, so
                    // advancing head and tail together makes it newest without copying; for
                    // example, capacity 4 with head = tail = 2 turns order 2,3,0,1 into 3,0,1,2.
                    if (i == head) {
                        head++;
                        if (head == elements.length) head = 0;
                        tail = head;
                    } else if (i > head) {
                        // Slots head..i-1 shift up one, the value takes the old head slot, and
                        // head = tail moves past it, so that slot now counts as newest.
                        int len = i - head;
                        System.arraycopy(elements, head, elements, head + 1, len);
                        elements[head] = value;
                        tail = ++head;
                    } else if (i < head - 1) {
                        // Below head the newest slot is head - 1, so the later elements shift down
                        // over the value's slot; i == head - 1 is the newest and returned earlier.
                        System.arraycopy(elements, i + 1, elements, i, head - 1 - i);
                        elements[head - 1] = value;
                    }
                    return;
                }
            }
        } else if (head < tail) {
            // In the contiguous layout, later elements shift down one and the value lands at tail
            // - 1.
            for (int i = head; i < tail; i++) {
                if (elements[i] == value) {
                    int len = tail - 1 - i;
                    System.arraycopy(elements, i + 1, elements, i, len);
                    elements[tail - 1] = value;
                    return;
                }
            }
        } else {
            // In the wrapped layout the lower segment 0..tail-1 holds the newer elements and is
            // checked first.
            int found = -1;
            for (int i = 0; i < tail; i++) {
                if (elements[i] == value) {
                    found = i;
                    break;
                }
            }
            if (found > -1) {
                int len = tail - 1 - found;
                System.arraycopy(elements, found + 1, elements, found, len);
                elements[tail - 1] = value;
                return;
            }
            // The oldest element is copied to tail and head steps past its old slot.
            if (elements[head] == value) {
                elements[tail] = value;
                tail++;
                head++;
                if (head == elements.length) head = 0;
            } else {
                // A match in the upper segment is appended at tail, and the older slots before it
                // shift up one so that head can skip the freed slot.
                for (int i = head + 1; i < elements.length; i++) {
                    if (elements[i] == value) {
                        elements[tail] = value;
                        tail++;
                        int len = i - head;
                        System.arraycopy(elements, head, elements, head + 1, len);
                        head++;
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void dispose() {
        // Only the slots are cleared; head and tail keep their values.
        Arrays.fill(elements, 0, elements.length, null);
    }

    /** Removes the element, shifting whichever side of the buffer is shorter. */
    public void removeElement(Object value) {
        int index = indexOf(value);
        if (index <= -1) return;

        if (tail > head) {
            if (index == 0) {
                if (head + 1 != tail) {
                    head++;
                } else {
                    reset();
                }
            } else {
                // Whichever side is shorter gets shifted, by comparing 2 * next with head + tail -
                // 1; for example, with head 0 and tail 5, removing index 1 moves slot 0 up and
                // sets head 1, while removing index 3 moves slot 4 down and sets tail 4.
                int next = index + head;
                if (next == tail - 1) --tail;
                else if (tail + head - 1 > next << 1) {
                    System.arraycopy(elements, head, elements, head + 1, next - head);
                    head++;
                } else {
                    System.arraycopy(elements, next + 1, elements, next, tail - next - 1);
                    --tail;
                }
            }
        } else if (tail == head) {
            // In a full ring, dropping the oldest or the newest element only moves head or tail,
            // after which the ring is no longer full.
            if (index == 0) {
                if (++head == elements.length) {
                    head = 0;
                }
            } else if (index == elements.length - 1) {
                if (tail != 0) --tail;
                else tail = elements.length - 1;
            } else if (head == 0) {
                // With head = tail = 0 the array is contiguous; the front is shifted when index *
                // 2 < capacity - 1, otherwise the back.
                if ((index << 1) < elements.length - 1) {
                    System.arraycopy(elements, 0, elements, 1, index);
                    head = 1;
                } else {
                    System.arraycopy(elements, index + 1, elements, index, elements.length - index - 1);
                    tail = elements.length - 1;
                }
            } else {
                int next = index + head;
                // Slot next lies above head. The part after it is moved through the wrap (slot 0
                // goes to the last slot, tail drops by one) only when 4 * (capacity - next + head)
                // is at most the capacity; otherwise head..next-1 shifts up. For example, capacity
                // 8, head = tail = 1 and index 6 give 8 <= 8, so slot 0 moves to slot 7 and tail
                // becomes 0.
                if (next < elements.length) {
                    int length = elements.length - next + head;
                    if (length << 2 <= elements.length) {
                        System.arraycopy(elements, next + 1, elements, next, elements.length - next - 1);
                        elements[elements.length - 1] = elements[0];
                        if (tail > 1) {
                            System.arraycopy(elements, 1, elements, 0, tail - 1);
                        }
                        --tail;
                    } else {
                        System.arraycopy(elements, head, elements, head + 1, next - head);
                        ++head;
                    }
                } else {
                    // Slot diff lies below tail; when capacity - head + diff fits in a quarter of
                    // the capacity, the older elements rotate up through the wrap and head
                    // advances; otherwise the later ones shift down and tail drops.
                    int diff = next - elements.length;
                    int right = elements.length - head;
                    int free = right + diff;
                    if (free << 2 <= elements.length) {
                        System.arraycopy(elements, 0, elements, 1, diff);
                        elements[0] = elements[elements.length - 1];
                        if (head < elements.length - 1) {
                            System.arraycopy(elements, head, elements, head + 1, elements.length - 1 - head);
                            ++head;
                        } else {
                            head = 0;
                        }
                    } else {
                        System.arraycopy(elements, diff + 1, elements, diff, tail - 1 - diff);
                        --tail;
                    }
                }
            }
        } else {
            // Here free is the element count, and removing the only element just resets the
            // buffer.
            int free = elements.length - (head - tail);
            if (free <= 1) {
                reset();
                return;
            }
            if (index == 0) {
                if (++head == elements.length) {
                    head = 0;
                }
            } else {
                int next = index + head;
                if (next < elements.length) {
                    // The choices match the full case, but the quarter is taken of the element
                    // count instead of the capacity.
                    int length = free - next + head;
                    if (length << 2 <= free) {
                        System.arraycopy(elements, next + 1, elements, next, elements.length - next - 1);
                        elements[elements.length - 1] = elements[0];
                        if (tail > 1) {
                            System.arraycopy(elements, 1, elements, 0, tail - 1);
                            --tail;
                        } else if (tail < 1) {
                            tail = elements.length - 1;
                        } else {
                            tail = 0;
                        }
                    } else {
                        System.arraycopy(elements, head, elements, head + 1, next - head);
                        ++head;
                    }
                } else {
                    int diff = next - elements.length;
                    int right = elements.length - head;
                    int left = right + diff;
                    if (left << 2 <= free) {
                        System.arraycopy(elements, 0, elements, 1, diff);
                        elements[0] = elements[elements.length - 1];
                        if (head < elements.length - 1) {
                            System.arraycopy(elements, head, elements, head + 1, elements.length - 1 - head);
                            ++head;
                        } else {
                            head = 0;
                        }
                    } else {
                        System.arraycopy(elements, diff + 1, elements, diff, tail - 1 - diff);
                        --tail;
                    }
                }
            }
        }
    }

    public RingBuffer(int size) {
        elements = new Object[size];
        reset();
    }

    /** Returns the position of the element counted from the oldest one, or -1. */
    public int indexOf(Object value) {
        if (tail > head) {
            if (head + 1 == tail) {
                return elements[head] == value ? 0 : -1;
            }
            int found = -1;
            for (int i = head; i < tail; i++) {
                if (elements[i] == value) {
                    found = i;
                    break;
                }
            }
            return found > -1 ? found - head : -1;
        } else if (tail == head) {
            for (int i = 0; i < elements.length; i++) {
                // The slot is converted to an age position; for example, capacity 5 with head =
                // tail = 3 turns slot 1 into 1 + 5 - 3 = 3.
                if (elements[i] == value) return i >= head ? i - head : i + (elements.length - head);
            }
            return -1;
        } else {
            int size = elements.length - (head - tail);
            if (size < 1) return -1;
            if (size == 1) {
                return elements[head] == value ? 0 : -1;
            }
            if (tail == 0) {
                for (int i = head; i < elements.length; i++) {
                    if (elements[i] == value) return i - head;
                }
                return -1;
            }
            // Both loops check 0..tail-1 before head..end and so return the same position; the
            // test 3 * size < capacity only picks the loop shape.
            int len = size << 1;
            len += size;
            if (len < elements.length) {
                for (int i = 0; i < elements.length; i++) {
                    if (i >= tail) {
                        for (int j = head; j < elements.length; j++) {
                            if (elements[j] == value) return j - head;
                        }
                        return -1;
                    }
                    if (elements[i] == value) return i + elements.length - head;
                }
                return -1;
            } else {
                for (int i = 0; i < elements.length; i++) {
                    if (i < tail) {
                        if (elements[i] == value) return i + elements.length - head;
                        continue;
                    }
                    if (i < head) continue;
                    if (elements[i] == value) return i - head;
                }
                return -1;
            }
        }
    }

    /** Appends the element; when the buffer is full the oldest one is overwritten and returned. */
    public Object addAndEvict(Object value) {
        Object previous;
        // When full, the oldest slot, which equals tail, is overwritten and returned, and head and
        // tail advance together; for example, capacity 2 holding a,b evicts a for c, leaving b,c.
        if (tail == head) {
            previous = elements[tail];
            elements[tail] = value;
            if (++head == elements.length) {
                head = 0;
                tail = 0;
            } else {
                tail = head;
            }
        } else {
            elements[tail] = value;
            // Writing into an empty buffer moves head from the empty marker to slot 0, and tail
            // wrapping round to meet head makes the buffer full.
            if (head == elements.length) head = 0;
            if (++tail == elements.length) tail = 0;
            previous = null;
        }
        return previous;
    }

    public void reset() {
        head = elements.length;
        tail = 0;
    }

    /**
     * Removes every element contained in list, comparing by equals through List.contains rather
     * than by identity; kept elements stay in order.
     */
    public void removeAll(List list) {
        // In the contiguous layout, kept elements compact toward head; if none is kept, offset
        // stays at head and the buffer is reset.
        if (tail > head) {
            int i = head;
            int offset = head;
            while (i < tail) {
                if (!list.contains(elements[i])) {
                    if (offset < i) {
                        elements[offset] = elements[i];
                    }
                    offset++;
                }
                i++;
            }
            if (offset != head) {
                tail = offset;
                return;
            }
        } else {
            if (head == elements.length) return;
            // The upper segment compacts toward the array end walking down, so head becomes the
            // first kept slot; the lower segment then compacts toward slot 0.
            int i = elements.length - 1;
            int offset = i;
            while (i >= head) {
                if (!list.contains(elements[i])) {
                    if (offset > i) {
                        elements[offset] = elements[i];
                    }
                    offset--;
                }
                i--;
            }
            head = offset + 1;
            offset = 0;
            if (tail > 0) {
                for (int j = 0; j < tail; j++) {
                    if (!list.contains(elements[j])) {
                        if (offset < j) {
                            elements[offset] = elements[j];
                        }
                        offset++;
                    }
                }
                tail = offset;
            }
            // If the upper segment emptied, a non-empty lower segment becomes a contiguous range
            // from 0; with nothing kept the buffer is reset.
            if (head == elements.length) {
                if (tail != 0) {
                    head = 0;
                    return;
                }
            } else {
                return;
            }
        }
        reset();
    }

    /** Walks the buffer from the newest element to the oldest. */
    public class CircularIterator implements Iterator {

        public int     index;
        public boolean wrapped;
        public RingBuffer owner;

        public CircularIterator(RingBuffer source) {
            owner = source;
            index = source.tail;
            // wrapped is true for a contiguous or empty buffer, where index just counts down to
            // head; otherwise index goes below zero and maps to capacity + index.
            wrapped = index > source.head || source.head == source.elements.length;
        }

        @Override
        public boolean hasNext() {
            // hasNext moves the cursor, so exactly one hasNext call must precede each next; for
            // example, capacity 4 with head 3 and tail 2 yields slots 1, 0, then 3.
            boolean result;
            if (wrapped) {
                result = (--index >= owner.head);
            } else {
                result = --index >= 0 || (index + owner.elements.length) >= owner.head;
            }
            return result;
        }

        @Override
        public Object next() {
            return index < 0 ? owner.elements[owner.elements.length + index] : owner.elements[index];
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
