/*
 * Builds a GlyphSequence by concatenating the data of its glyphList builders. sizeHint estimates
 * the total before writing, computeSize copies each builder's data back to back, and create wraps
 * the written buffer in a GlyphSequence with the same owner. canBuild must pass before
 * computeSize, which iterates glyphList without a null check.
 */
package app.font.glyph;

import app.collections2.ResizableArray;
import app.io.buffer.BufferBase;
import app.io.buffer.BufferSlice;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import com.app.core.imaging.tables.PagedTableEntry;
import com.app.core.imaging.tables.PagedTableEntry.PagedBuilder;
import com.app.core.imaging.tables.TableNodeBase;
import com.app.core.imaging.tables.TableSlot;
import app.text.Disposable;

public class GlyphSequence extends PagedTableEntry {


    public GlyphSequence(TableSlot owner, BufferBase source) {
        super(owner, source);
    }


    public static class GlyphSequenceBuilder extends PagedBuilder {


        public ResizableArray<GlyphRangeBuilder> glyphList;

        @Override
        public int sizeHint() {
            // A missing or empty list contributes no bytes.
            if (this.glyphList == null || this.glyphList.size == 0) {
                return 0;
            }

            ResizableArray.ListEnumerator<GlyphRangeBuilder> iterator = this.glyphList.iterator();
            int total = 0;

            boolean flag = false;

            try {
                while (iterator.hasNext()) {
                    int value = iterator.next().getData().size();
                    total += ValueConverter.absInt(value);
                    // Sizes are summed as absolute values, and any part of zero or less negates
                    // the result: sizes 10, 0 and 6 give 16, returned as -16.
                    flag |= value <= 0;
                }
            } finally {
                if (ObjectConverter.isInstance(iterator, Disposable.class)) {
                    iterator.dispose();
                }
            }

            return flag ? -total : total;

        }


        public GlyphSequenceBuilder(TableSlot owner, BufferSlice source) {
            super(owner, source);
        }

        @Override
        public boolean canBuild() {
            return this.glyphList != null;
        }

        @Override
        public int computeSize(BufferSlice buffer) {
            ResizableArray.ListEnumerator<GlyphRangeBuilder> iterator = this.glyphList.iterator();
            int offset = 0;

            try {
                while (iterator.hasNext()) {
                    GlyphRangeBuilder glyphRangeBuilder = iterator.next();
                    // Each builder writes into a slice starting where the previous one ended, so
                    // the parts end up contiguous and offset ends as the total byte count.
                    int bytesWriten = glyphRangeBuilder.getData().copyTo((BufferSlice) buffer.sliceFrom(offset));
                    offset += bytesWriten;
                }
            } finally {
                ObjectConverter.isInstance(iterator, Disposable.class);
            }

            return offset;
        }

        @Override
        public TableNodeBase create(BufferBase source) {
            return new GlyphSequence(this.owner, source);
        }
    }
}
