/*
 * Builds by copying its active source verbatim: the size hint is that source's size, canBuild
 * accepts any state, and computeSize returns the byte count copyTo reports.
 */
package app.font.glyph;

import app.io.buffer.BufferBase;
import app.io.buffer.BufferSlice;
import com.app.core.imaging.tables.RangeTableEntry.RangeBuilder;

public abstract class GlyphRangeBuilder extends RangeBuilder {

    /** The data the builder writes: its active source. */
    public final BufferBase getData() {
        return activeSource();
    }


    @Override
    public boolean canBuild() {
        return true;
    }

    @Override
    public int sizeHint() {
        return getData().size();
    }

    @Override
    public int computeSize(BufferSlice buffer) {
        return this.getData().copyTo(buffer);
    }


}
