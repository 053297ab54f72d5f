package app.layout.core;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A hash dictionary from int keys to values. Entries live in slots 0..count-1 in insertion order;
 * a slot whose entryHashes value is negative is free (removed). Every change bumps version, so a
 * walk over the slots can tell that the dictionary changed under it.
 */
public final class IntDictionary {
    public int version;
    public int count;
    public int[] entryHashes = new int[0];
    public int[] keys = new int[0];
    public ArrayList<Object> values = new ArrayList<>();
    private int[] buckets = new int[0];
    private int[] next = new int[0];
    private int freeList = -1;
    private int freeCount;

    public int size() {
        return this.count - this.freeCount;
    }

    public boolean containsKey(int key) {
        return findSlot(key) >= 0;
    }

    /** The value stored under key, or null. */
    public Object get(int key) {
        int slot = findSlot(key);
        return slot >= 0 ? this.values.get(slot) : null;
    }

    /** Stores value under key, replacing an earlier value of the same key. */
    public void put(int key, Object value) {
        int slot = findSlot(key);
        if (slot >= 0) {
            this.values.set(slot, value);
            this.version++;
            return;
        }
        if (this.buckets.length == 0) {
            resize(8);
        }
        if (this.freeCount > 0) {
            slot = this.freeList;
            this.freeList = this.next[slot];
            this.freeCount--;
            this.values.set(slot, value);
        } else {
            if (this.count == this.keys.length) {
                resize(this.count * 2);
            }
            slot = this.count++;
            this.values.add(value);
        }
        int hash = key & 0x7FFFFFFF;
        int bucket = hash % this.buckets.length;
        this.entryHashes[slot] = hash;
        this.keys[slot] = key;
        this.next[slot] = this.buckets[bucket];
        this.buckets[bucket] = slot;
        this.version++;
    }

    /** Removes key; returns whether it was present. */
    public boolean remove(int key) {
        if (this.buckets.length == 0) {
            return false;
        }
        int hash = key & 0x7FFFFFFF;
        int bucket = hash % this.buckets.length;
        int previous = -1;
        for (int slot = this.buckets[bucket]; slot >= 0; previous = slot, slot = this.next[slot]) {
            if (this.entryHashes[slot] == hash && this.keys[slot] == key) {
                if (previous < 0) {
                    this.buckets[bucket] = this.next[slot];
                } else {
                    this.next[previous] = this.next[slot];
                }
                this.entryHashes[slot] = -1;
                this.values.set(slot, null);
                this.next[slot] = this.freeList;
                this.freeList = slot;
                this.freeCount++;
                this.version++;
                return true;
            }
        }
        return false;
    }

    public void clear() {
        Arrays.fill(this.buckets, -1);
        this.count = 0;
        this.freeList = -1;
        this.freeCount = 0;
        this.values.clear();
        this.version++;
    }

    private int findSlot(int key) {
        if (this.buckets.length == 0) {
            return -1;
        }
        int hash = key & 0x7FFFFFFF;
        for (int slot = this.buckets[hash % this.buckets.length]; slot >= 0; slot = this.next[slot]) {
            if (this.entryHashes[slot] == hash && this.keys[slot] == key) {
                return slot;
            }
        }
        return -1;
    }

    private void resize(int capacity) {
        this.entryHashes = Arrays.copyOf(this.entryHashes, capacity);
        this.keys = Arrays.copyOf(this.keys, capacity);
        this.next = Arrays.copyOf(this.next, capacity);
        this.buckets = new int[capacity];
        Arrays.fill(this.buckets, -1);
        for (int slot = 0; slot < this.count; slot++) {
            if (this.entryHashes[slot] >= 0) {
                int bucket = this.entryHashes[slot] % capacity;
                this.next[slot] = this.buckets[bucket];
                this.buckets[bucket] = slot;
            }
        }
    }
}
