/*
 * Stores items in an array of slots, gives each item its slot number, and reuses freed slots
 * before appending. size counts live items, and highWater is one past the highest slot in use. A
 * removal below highWater leaves a hole whose index goes on freeIndices. A removal at the top
 * lowers highWater past every empty slot and drops those slots from the free list. So when
 * freeIndices is empty there are no holes, size equals highWater, and add can append at size.
 */
package app.chart;

public class IndexedItemPool {

    public Worksheet owner;
    public ByteValue[] items;
    public int size = 0;
    public int highWater = 0;
    public IntStack freeIndices;
    public EntityTracker listener;
    /** The formulas waiting to be calculated again (the page renderer's recalculation); made on first use. */
    public FormulaQueue queue;

    public int add(ByteValue item) {
        IntStack intStack = this.freeIndices;
        int index;
        // With no holes, the item goes in at slot size. Growth doubles the capacity, or jumps to
        // the needed length if doubling falls short; a seventeenth item in 16 slots gives 32.
        if (intStack.size == 0) {
            index = this.size + 1;
            ByteValue[] current = this.items;
            if (index > current.length) {
                int newCapacity = current.length << 1;
                if (newCapacity < index) {
                    newCapacity = index;
                }
                ByteValue[] newItems = new ByteValue[newCapacity];
                ByteValue[] old = this.items;
                System.arraycopy(old, 0, newItems, 0, old.length);
                this.items = newItems;
            }
            int idx = this.size;
            item.index = idx;
            this.items[idx] = item;
            this.size = idx + 1;
            this.highWater = this.size;
        } else {
            // Reuses the most recently freed slot; highWater moves only if that slot lies at or
            // above it.
            index = intStack.pop();
            this.items[index] = item;
            item.index = index;
            this.size++;
            if (index >= this.highWater) {
                this.highWater = index + 1;
            }
        }
        return item.index;
    }

    /**
     * Also drops the listener and invalidates the owning workbook's cache.
     */
    public void reset() {
        this.items = new ByteValue[16];
        this.freeIndices = new IntStack();
        this.listener = null;
        this.size = 0;
        this.highWater = 0;
        this.owner.workbook.cache.invalidate();
    }

    /**
     * i must hold a live item, because size is decreased without a check.
     */
    public void remove(int i) {
        EntityTracker entityTracker = this.listener;
        if (entityTracker != null) {
            entityTracker.unregister(this.items[i]);
        }
        ByteValue[] current = this.items;
        current[i] = null;
        this.size--;
        // Example: items fill slots 0 to 4 and slot 2 has been freed. Removing 4 sets highWater to
        // 4 and stops at the filled slot 3. Removing 3 after that also takes slot 2 off the free
        // list and leaves highWater at 2.
        if (this.highWater == i + 1) {
            this.highWater--;
            i--;
            if (i > -1 && current[i] == null) {
                // Trim trailing empty slots and drop them from the free list.
                do {
                    int pos = this.freeIndices.size - 1;
                    while (pos > -1) {
                        IntStack intStack = this.freeIndices;
                        int[] values = intStack.items;
                        if (values[pos] != i) {
                            pos--;
                            continue;
                        }
                        int next = pos + 1;
                        int count = intStack.size;
                        if (next < count) {
                            System.arraycopy(values, next, values, pos, count - next);
                        }
                        intStack.size--;
                        break;
                    }
                    this.highWater--;
                } while (--i >= 0 && this.items[i] == null);
                return;
            }
        } else {
            this.freeIndices.push(i);
        }
    }

    public IndexedItemPool(Worksheet worksheet) {
        this.owner = worksheet;
        this.items = new ByteValue[16];
        this.freeIndices = new IntStack();
    }

    public void applyToAll(byte b) {
        int i;
        // With no holes, every slot below highWater is filled, so the null check is skipped.
        if (this.size == this.highWater) {
            int i2 = this.highWater - 1;
            while (i2 > -1) {
                this.items[i2].apply(b);
                i2--;
            }
            return;
        }
        for (i = this.highWater - 1; i > -1; i--) {
            if (this.items[i] != null) {
                this.items[i].apply(b);
            }
        }
    }

    /**
     * Leaves size, highWater and freeIndices as they are, so it suits only a slot that already
     * holds an item.
     */
    public void set(int i, ByteValue item) {
        ByteValue[] current = this.items;
        if (current[i] != item) {
            EntityTracker entityTracker = this.listener;
            if (entityTracker != null) {
                entityTracker.unregister(current[i]);
            }
            item.index = i;
            this.items[i] = item;
        }
    }
}
