/*
 * Keeps a CellFormat's KeyInfo entries in ascending key order, and addSorted and get keep at most
 * one entry per key. addSorted scans from the end to replace or insert, which is short when keys
 * arrive in increasing order. get creates and inserts a new KeyInfo for a missing key instead of
 * returning null.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class SortedEntryList2 extends ItemList
{
    public CellFormat owner;
    
    public SortedEntryList2(final CellFormat owner) {
        this.owner = owner;
    }
    
    /**
     * Returns the index where keyInfo ends up. With keys [2,5,9], adding 5 replaces index 1.
     * Adding 7 stops at 5, inserts at 2 and returns 2. Adding 1 runs i down to -1 and inserts at
     * the front.
     */
    public int addSorted(final KeyInfo keyInfo) {
        int i = 0;
        if (this.items.size() == 0) {
            ByteUtil.appendToList(this.items, keyInfo);
            i = 0;
        }
        else {
            i = this.items.size() - 1;
            while (i >= 0) {
                if (((KeyInfo) this.items.get(i)).key == keyInfo.key) {
                    this.items.set(i, keyInfo);
                    break;
                }
                if (((KeyInfo) this.items.get(i)).key < keyInfo.key) {
                    if (i == this.items.size() - 1) {
                        ByteUtil.appendToList(this.items, keyInfo);
                    }
                    else {
                        this.items.add(i + 1, keyInfo);
                    }
                    ++i;
                    break;
                }
                else {
                    --i;
                }
            }
            if (i < 0) {
                this.items.add(0, keyInfo);
                i = 0;
            }
        }
        return i;
    }
    
    /**
     * Scans from the front and stops at the first larger key, inserting KeyInfo(this, i) there. If
     * every key is smaller it appends. Either way a lookup can grow the list.
     */
    @Override
    public KeyInfo get(final int i) {
        int index = 0;
        while (index < this.items.size()) {
            if (this.getAt(index).key == i) {
                return this.getAt(index);
            }
            if (this.getAt(index).key <= i) {
                ++index;
            }
            else {
                final KeyInfo keyInfo = new KeyInfo(this, i);
                this.items.add(index, keyInfo);
                return keyInfo;
            }
        }
        final KeyInfo keyInfo2 = new KeyInfo(this, i);
        ByteUtil.appendToList(this.items, keyInfo2);
        return keyInfo2;
    }
    
    /**
     * Positional access with no key lookup, the same as elementAt.
     */
    public KeyInfo getAt(final int n) {
        return (KeyInfo) this.items.get(n);
    }

    public KeyInfo elementAt(final int n) {
        return (KeyInfo) this.items.get(n);
    }

    public int addEntry(final KeyInfo keyInfo) {
        return this.addSorted(keyInfo);
    }
}
