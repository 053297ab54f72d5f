package app.chart;

/**
 * Command button block (type 0).
 */
public class RecordKindA extends FlagBlock {

    public RecordKindA(DrawingObject owner) {
        super(owner);
        this.props = new Header();
    }

    /** Bits of the mask: fore, back, property bits, caption, picture position, size, pointer, picture, accelerator, (focus), mouse icon. */
    @Override
    public int maskFor(int flag) {
        switch (flag) {
            case 3: return 1;
            case 4: return 2;
            case 14: return 4;
            case 16: return 8;
            case 12: return 16;
            case 8: return 32;
            case 5: return 64;
            case 9: return 128;
            case 0: return 256;
            case 15: return 1024;
            default: return 0;
        }
    }

    @Override
    public int getType() {
        return 0;
    }
}
