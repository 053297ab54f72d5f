/*
 * Defines a table node that adds nothing to TableNode. Its constructor is private, so instances
 * come only from the nested Builder, whose create binds the given buffer to the builder's owner
 * slot.
 */
package app.pdf.table;

import app.io.buffer.BufferBase;
import app.io.buffer.BufferSlice;
import com.app.core.imaging.tables.TableBuilder;
import com.app.core.imaging.tables.TableNode;
import com.app.core.imaging.tables.TableNodeBase;
import com.app.core.imaging.tables.TableSlot;

public class EmptyTable extends TableNode {
    public static class Builder extends TableBuilder {
        @Override
        public TableNodeBase create(BufferBase buffer) {
            return new EmptyTable(owner, buffer);
        }

        public Builder(TableSlot tableSlot, BufferSlice buffer) {
            super(tableSlot, buffer);
        }
    }

    private EmptyTable(TableSlot tableSlot, BufferBase buffer) {
        super(tableSlot, buffer);
    }
}
