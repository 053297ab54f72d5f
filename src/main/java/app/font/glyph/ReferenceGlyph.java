/*
 * Wraps a buffer as a ReferenceGlyph table node; the nested ChainedTableBuilder subclass only
 * overrides create, which returns a ReferenceGlyph over the given source with the builder's owner.
 */
package app.font.glyph;

import app.io.buffer.BufferBase;
import app.io.buffer.BufferSlice;
import com.app.core.imaging.tables.ChainedTableBuilder;
import com.app.core.imaging.tables.TableNode;
import com.app.core.imaging.tables.TableNodeBase;
import com.app.core.imaging.tables.TableSlot;

public class ReferenceGlyph extends TableNode {

    public ReferenceGlyph(TableSlot owner, BufferBase source) {
        super(owner, source);
    }


    public static class ReferenceGlyphBuilder extends ChainedTableBuilder {

        public ReferenceGlyphBuilder(TableSlot owner, BufferSlice source) {
            super(owner, source);
        }

        @Override
        public TableNodeBase create(BufferBase source) {
            return new ReferenceGlyph(this.owner, source);
        }
    }
}
