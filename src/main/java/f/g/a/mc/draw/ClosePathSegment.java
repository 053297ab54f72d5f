package f.g.a.mc.draw;

/**
 * Segment record that carries two 32-bit operands; they are read and ignored.
 */
public class ClosePathSegment extends SegmentHandler {

    @Override
    public void handle(PaletteEntry[] vertices) {
        //do nothing
    }

    public ClosePathSegment (DataInput2 input, CanvasRenderer renderer) throws Exception {

        // Both operands are read so the stream stays aligned for the next record.
        input.readInt();
        input.readInt();
    }
}
