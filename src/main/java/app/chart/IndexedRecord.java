/*
 * FlagBlock of type 3 whose properties use a ByteCodec, with field masks taken from
 * ByteCodec.maskOf.
 */
package app.chart;

public class IndexedRecord extends FlagBlock {
    public IndexedRecord(DrawingObject parent) {
        super(parent);
        this.props = new ByteCodec();
    }

    @Override
    public int maskFor(int fieldId) {
        return ByteCodec.maskOf(fieldId);
    }

    @Override
    public int getType() {
        return 3;
    }
}
