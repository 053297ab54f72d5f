/*
 * Defines a table node whose buffer uses the fixed offsets 0, 8 and 12, set when either the
 * builder or the node is constructed. Before building, the builder recomputes a 32-bit value from
 * the buffer's byte sum and pending3. It stores that value at offset 8 of the pending buffer,
 * creating the pending buffer from the fallback source if needed.
 */
package app.pdf.table;

import app.io.buffer.BufferBase;
import app.io.buffer.BufferSlice;
import com.app.core.imaging.tables.TableBuilder;
import com.app.core.imaging.tables.TableNode;
import com.app.core.imaging.tables.TableNodeBase;
import com.app.core.imaging.tables.TableSlot;

public class HeaderTable extends TableNode {
    /**
     * This one array is shared by every builder on the forced or dirty path; the constructors pass
     * their own copies.
     */
    public static int[] DEFAULT_OFFSETS = new int[]{0, 8, 12};
    public static class Builder extends TableBuilder {
        /**
         * Added to the buffer sum before the total is subtracted from the constant.
         */
        public long pending3 = 0L;
        public boolean dirty = false;

        @Override
        public boolean canBuild() {

            if (forced)
                activeSource().setOffsets(HeaderTable.DEFAULT_OFFSETS);


            if (dirty) {
                BufferBase buffer = activeSource();
                buffer.setOffsets(HeaderTable.DEFAULT_OFFSETS);
                long bufferSum = buffer.sumBytes();
                // checksum adjustment stored at offset 8
                long totalSum = 0xB1B0AFBAL - (pending3 + bufferSum);

                // With no pending buffer, a copy of the fallback source becomes the pending
                // buffer, or an empty buffer if there is no fallback. The fallback is then
                // cleared, so the copy happens only once.
                if (pendingSource == null) {
                    BufferSlice source = fallbackSource;
                    BufferSlice created = BufferSlice.create(source == null ? 0 : source.remaining());
                    if (source != null)
                        source.copyTo(created);
                    pendingSource = created;
                    fallbackSource = null;
                }

                ((BufferSlice) pendingSource).putInt32BE(8, totalSum);
            }

            // Reports ready whether or not anything was recomputed.
            return true;
        }

        @Override
        public TableNodeBase create(BufferBase buffer) {
            return new HeaderTable(owner, buffer);
        }

        public Builder(TableSlot tableSlot, BufferSlice buffer) {
            super(tableSlot, buffer);
            buffer.setOffsets(new int[]{0, 8, 12});
        }
    }

    private HeaderTable (TableSlot tableSlot, BufferBase buffer) {
        super(tableSlot, buffer);
        buffer.setOffsets(new int[]{0, 8, 12});
    }
}
