/*
 * Wraps a buffer as a LinkedGlyph table node; its nested ChainedTableBuilder subclass only
 * overrides create, which builds a LinkedGlyph over the given source with the builder's owner.
 */
package app.font.glyph;

import app.io.buffer.BufferBase;
import app.io.buffer.BufferSlice;
import com.app.core.imaging.tables.ChainedTableBuilder;
import com.app.core.imaging.tables.TableNode;
import com.app.core.imaging.tables.TableNodeBase;
import com.app.core.imaging.tables.TableSlot;

public class LinkedGlyph extends TableNode   {


    public LinkedGlyph(TableSlot owner, BufferBase source) {
        super(owner, source);
    }


    public static class LinkedGlyphBuilder extends ChainedTableBuilder {
        public LinkedGlyphBuilder(TableSlot owner, BufferSlice source) {
            super(owner, source);
        }

        @Override
        public TableNodeBase create(BufferBase source) {
            return new LinkedGlyph(this.owner, source);
        }

    }
}
