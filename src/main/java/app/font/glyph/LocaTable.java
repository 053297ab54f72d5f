/*
 * Reads and writes a table of glyph data offsets in one of two encodings chosen by format: 1
 * stores each offset as a 32-bit value, any other value stores half the offset as a 16-bit value.
 * LocaBuilder writes the offsets list in computeSize, and create must come after that call,
 * because it passes lastIndex, set there, as the table's glyphCount.
 */
package app.font.glyph;

import com.aspose.slides.exceptions.IndexOutOfRangeException;

import app.collections2.ResizableArray;
import app.io.buffer.BufferBase;
import app.io.buffer.BufferSlice;
import app.registry.ObjectConverter;
import com.app.core.imaging.tables.TableNode;
import com.app.core.imaging.tables.TableNode.TableNodeBuilder;
import com.app.core.imaging.tables.TableNodeBase;
import com.app.core.imaging.tables.TableSlot;
import app.text.Disposable;

public class LocaTable extends TableNode {
    public int format;
    public int glyphCount;

    public LocaTable(TableSlot owner, BufferBase source, int format, int glyphCount) {
        super(owner, source);
        this.format = format;
        this.glyphCount = glyphCount;
    }

    public final int getOffset(int index) {
        // The range is inclusive of glyphCount, which the builder sets to the last written index,
        // so every written entry is readable.
        if (index < 0 || index > glyphCount) {
            throw new IndexOutOfRangeException();
        }
        // In the short format the stored value is doubled back: a stored 500 at bytes 2*index
        // returns 1000.
        return this.format == 0 ? this.source.readUShort(index * 2) * 2 : (int) this.source.readUInt(index * 4);
    }

    public static class LocaBuilder extends TableNodeBuilder {
        public int format = 1;
        public ResizableArray<Integer> offsets;
        public int lastIndex = -1;

        @Override
        public int sizeHint() {
            // Four bytes per entry for format 1, otherwise two; a null list reports 0.
            return this.offsets == null ? 0 : this.format == 1 ? this.offsets.size * 4 : this.offsets.size * 2;
        }


        public LocaBuilder(TableSlot owner, BufferSlice source) {
            super(owner, source);
        }

        @Override
        public boolean canBuild() {
            return this.offsets != null;
        }

        @Override
        public int computeSize(BufferSlice buffer) {
            ResizableArray.ListEnumerator<Integer> iterator = this.offsets.iterator();
            int offset = 0;

            try {
                while (iterator.hasNext()) {
                    Integer operand = iterator.next();
                    ObjectConverter.ensureNotNull(operand);
                    int value = operand;
                    if (this.format == 1) {
                        buffer.writeUInt(offset, value);
                        offset += 4;
                    } else {
                        // Halved here and doubled again by getOffset, so an offset of 1000 is
                        // stored as 500.
                        buffer.writeUShort(offset, value / 2);
                        offset += 2;
                    }
                }
            } finally {
                ObjectConverter.isInstance(iterator, Disposable.class);
            }

            // Before computeSize runs this stays -1, which would make getOffset reject every index
            // of the created table.
            this.lastIndex = offsets.size - 1;

            return offset;
        }

        @Override
        public TableNodeBase create(BufferBase source) {
            return new LocaTable(this.owner, source, this.format, this.lastIndex);
        }
    }
}
