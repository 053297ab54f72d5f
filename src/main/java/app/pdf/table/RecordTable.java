/*
 * Defines a table node that reads fixed-size records from its buffer: a 16-bit item count at
 * offset 2, a 16-bit item size at offset 4, and items from offset 8. The builder passes its slot,
 * -1 by default, into each node it creates.
 */
package app.pdf.table;

import com.aspose.slides.exceptions.IndexOutOfRangeException;

import app.io.buffer.BufferBase;
import app.io.buffer.BufferSlice;
import com.app.core.imaging.tables.TableBuilder;
import com.app.core.imaging.tables.TableNode;
import com.app.core.imaging.tables.TableNodeBase;
import com.app.core.imaging.tables.TableSlot;

public class RecordTable extends TableNode {

    public static class Builder extends TableBuilder {
        public int slot = -1;

        @Override
        public TableNodeBase create(BufferBase buffer) {
            return new RecordTable(owner, buffer, slot);
        }

        public Builder(TableSlot tableSlot, BufferSlice buffer) {
            super(tableSlot, buffer);
        }
    }

    public int slot;

    public final int getItemSize() {
        return source.readUShort(4);
    }

    /**
     * Reads the unsigned 32-bit value at the start of item i, at offset 8 + itemSize * i, and
     * casts it to int, so values of 2^31 or more come back negative. Example: item size 6 and i 2
     * read offset 20.
     */
    public final int readItem(int i) {
        // The count is read as an unsigned 16-bit value, so it is never negative.
        if (i < 0 || i >= itemCount())
            throw new IndexOutOfRangeException();
        return (int) source.readUInt(getItemSize() * i + 8 + 0);
    }

    public final int itemCount() {
        return source.readUShort(2);
    }

    private RecordTable(TableSlot tableSlot, BufferBase buffer, int slot) {
        super(tableSlot, buffer);
        this.slot = slot;
    }
}
