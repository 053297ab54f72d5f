package app.chart;

import java.util.HashMap;

/**
 * The workbook's shared string table: the strings by slot, a lookup by text, the slots freed by
 * removed strings and the number of live strings. Every slot below liveCount plus the number of
 * free slots holds a live string or is free.
 */
public class SharedStringTable implements CellStyleList {
    public IntHolder[] entries = new IntHolder[16];
    public HashMap names = new HashMap();
    public IntStack freeSlots = new IntStack();
    public int liveCount;

    /** One more use of text: the string already in the table, or a new one in a free slot. */
    public IntHolder addString(String text) {
        IntHolder holder = (IntHolder) names.get(text);
        if (holder != null) {
            ++holder.refCount;
            return holder;
        }
        holder = new IntHolder(text, 1);
        holder.index = nextSlot();
        place(holder);
        return holder;
    }

    public IntHolder intern(String text) {
        return addString(text);
    }

    public boolean isCompact() {
        return freeSlots.size == 0;
    }

    /**
     * Fills this table with the strings of source that useCounts marks as used, in their order.
     * newIndices gets the new slot of each old one; returns how many strings changed slot.
     */
    public int compact(int[] useCounts, int[] newIndices, CellStyleList source) {
        int count = Math.min(source.length(), useCounts.length);
        IntHolder[] kept = new IntHolder[count];
        for (int i = 0; i < count; i++) {
            kept[i] = useCounts[i] > 0 ? source.get(i) : null;
        }
        clear();
        int moved = 0;
        for (int i = 0; i < count; i++) {
            newIndices[i] = -1;
            if (kept[i] == null) {
                continue;
            }
            IntHolder holder = (IntHolder) names.get(kept[i].text);
            if (holder == null) {
                holder = kept[i];
                holder.index = liveCount;
                holder.refCount = 0;
                place(holder);
            }
            holder.refCount += useCounts[i];
            newIndices[i] = holder.index;
            if (holder.index != i) {
                moved++;
            }
        }
        return moved;
    }

    public int remap(int[] useCounts, int[] newIndices, CellStyleList source) {
        return compact(useCounts, newIndices, source);
    }

    public void clear() {
        entries = new IntHolder[16];
        names = new HashMap();
        freeSlots = new IntStack();
        liveCount = 0;
    }

    public int nextSlot() {
        return freeSlots.size > 0 ? freeSlots.pop() : liveCount + freeSlots.size;
    }

    public void place(IntHolder holder) {
        if (holder.index >= entries.length) {
            IntHolder[] grown = new IntHolder[Math.max(entries.length << 1, holder.index + 1)];
            System.arraycopy(entries, 0, grown, 0, entries.length);
            entries = grown;
        }
        if (entries[holder.index] == null) {
            ++liveCount;
        }
        entries[holder.index] = holder;
        names.put(holder.text, holder);
    }

    @Override
    public IntHolder create(String name) {
        IntHolder holder = new IntHolder(name, 1);
        holder.index = nextSlot();
        place(holder);
        return holder;
    }

    @Override
    public IntHolder get(int index) {
        return index < entries.length ? entries[index] : null;
    }

    @Override
    public long sizeLong() {
        return liveCount;
    }

    /** Frees the slot; its index is reused by the next new string. */
    @Override
    public void removeAt(int index) {
        IntHolder holder = get(index);
        if (holder == null) {
            return;
        }
        entries[index] = null;
        if (names.get(holder.text) == holder) {
            names.remove(holder.text);
        }
        --liveCount;
        freeSlots.push(index);
    }

    @Override
    public int length() {
        return liveCount + freeSlots.size;
    }

    @Override
    public void remove(IntHolder holder) {
        if (holder.index > -1) {
            removeAt(holder.index);
        }
    }

    @Override
    public IntHolder find(IntHolder holder) {
        return findByName(holder.text);
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public IntHolder findByName(String name) {
        return (IntHolder) names.get(name);
    }

    @Override
    public void put(IntHolder holder) {
        place(holder);
    }

    @Override
    public void add(IntHolder holder) {
        ++holder.refCount;
        holder.index = nextSlot();
        place(holder);
    }

    @Override
    public int size() {
        return liveCount;
    }
}
