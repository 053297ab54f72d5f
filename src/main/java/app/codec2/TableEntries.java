/*
 * Collects table records in the base collection and also files each one by kind into lists for
 * kinds 1, 2, 8 and 16; records of other kinds are kept only in the base. Both add paths go
 * through addEntry.
 */
package app.codec2;

import app.chart2.ByteUtil;
import java.util.ArrayList;

public final class TableEntries extends PathBase<TableRecord> {
    public ArrayList<TableRecord> kind1Entries;
    public ArrayList<TableRecord> kind2Entries;
    public ArrayList<TableRecord> kind8Entries;
    public ArrayList<TableRecord> kind16Entries;
    /**
     * Set only by the sized constructor.
     */
    public int count1;
    public int count2;

    public TableEntries() {
        this.kind1Entries = new ArrayList<>();
        this.kind2Entries = new ArrayList<>();
        this.kind8Entries = new ArrayList<>();
        this.kind16Entries = new ArrayList<>();
    }

    @Override
    public final void accept(final GlyphVisitor glyphVisitor) throws Exception {
        // The visitor sees the hint first, then the base walk, then start, in that order.
        glyphVisitor.visitHint(this);
        super.accept(glyphVisitor);
        glyphVisitor.start();
    }

    @Override
    public final int add(final TableRecord tableRecord) {
        return this.addEntry(tableRecord);
    }

    /**
     * Holds only the kind-1 records, not every record added.
     */
    public final TableRecord[] toArray() {
        return this.kind1Entries.toArray(new TableRecord[0]);
    }

    public final int addEntry(final TableRecord tableRecord) {
        switch (tableRecord.kind) {
            case 1: {
                ByteUtil.appendTo(this.kind1Entries, tableRecord);
                break;
            }
            case 2: {
                ByteUtil.appendTo(this.kind2Entries, tableRecord);
                break;
            }
            case 8: {
                ByteUtil.appendTo(this.kind8Entries, tableRecord);
                break;
            }
            case 16: {
                ByteUtil.appendTo(this.kind16Entries, tableRecord);
                break;
            }
        }
        // The base add's return value becomes the result of both add and addEntry.
        return super.add(tableRecord);
    }

    public final int addEntries(final TableRecord[] array) {
        // Returns the result of the last addEntry, or -1 for an empty array.
        int n = -1;
        if (array.length > 0) {
            for (int i = 0; i < array.length; ++i) {
                n = this.addEntry(array[i]);
            }
        }
        return n;
    }

    /**
     * These are the capacities of the four kind lists; count1 and count2 take the third and fourth
     * arguments.
     */
    public TableEntries(final int n, final int n2, final int n3, final int n4) {
        this.kind1Entries = new ArrayList<>(n);
        this.kind2Entries = new ArrayList<>(n2);
        this.kind8Entries = new ArrayList<>(n3);
        this.kind16Entries = new ArrayList<>(n4);
        this.count1 = n3;
        this.count2 = n4;
    }
}
