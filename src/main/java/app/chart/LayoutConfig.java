package app.chart;

/**
 * Toggle button block (type 9); the option button (type 6) extends it.
 */
public class LayoutConfig extends FlagBlock {

    public LayoutConfig(DrawingObject owner) {
        super(owner);
        this.props = new ByteCodec();
    }

    @Override
    public int maskFor(int flag) {
        return ByteCodec.maskOf(flag);
    }

    @Override
    public int getType() {
        return 9;
    }
}
