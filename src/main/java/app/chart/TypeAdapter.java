/*
 * FlagBlock for a drawing object that keeps its properties in a ByteCodec, takes its masks from
 * ByteCodec and reports type 4.
 */
package app.chart;

public class TypeAdapter extends FlagBlock {

    public TypeAdapter(DrawingObject pict) {
        super(pict);
        props = new ByteCodec();
    }

    @Override
    public int maskFor(int byteCount) {
        return ByteCodec.maskFor(byteCount);
    }

    /**
     * The type of this object
     */
    @Override
    public int getType() {
        return 4;
    }


}
