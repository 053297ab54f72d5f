package f.g.a.mc.draw;

import java.io.DataInput;

/**
 * Segment record that carries two 32-bit operands; they are read and ignored.
 */
public class ClosePathSegment extends SegmentHandler {

    @Override
    public void process(PaletteEntry[] vertices) {
        //do nothing
    }

    public ClosePathSegment (DataInput input, CanvasRenderer renderer) throws Exception {

        // Both operands are read so the stream stays aligned for the next record.
        input.readInt();
        input.readInt();
    }
}
