package app.chart;

/**
 * Check box block (type 2).
 */
public class NumberCell extends FlagBlock {

    public NumberCell(DrawingObject owner) {
        super(owner);
        this.props = new ByteCodec();
    }

    @Override
    public int maskFor(int flag) {
        return ByteCodec.maskOf(flag);
    }

    @Override
    public int getType() {
        return 2;
    }
}
