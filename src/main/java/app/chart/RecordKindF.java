package app.chart;

/**
 * Spin button block (type 5); the scroll bar (type 10) extends it with its own bits and type.
 */
public class RecordKindF extends FlagBlock {

    public RecordKindF(DrawingObject owner) {
        super(owner);
        this.props = new LineFormat();
    }

    @Override
    public int maskFor(int flag) {
        return toBitFlag(flag);
    }

    @Override
    public int getType() {
        return getRecordSize();
    }

    /** Bits of the mask: fore, back, property bits, size, (unused), min, max, position, previous/next enabled, small change, orientation, delay, mouse icon, pointer. */
    public int toBitFlag(int kind) {
        switch (kind) {
            case 3: return 1;
            case 4: return 1 << 1;
            case 14: return 1 << 2;
            case 8: return 1 << 3;
            case 43: return 1 << 5;
            case 44: return 1 << 6;
            case 45: return 1 << 7;
            case 46: return 1 << 8;
            case 47: return 1 << 9;
            case 48: return 1 << 10;
            case 50: return 1 << 11;
            case 52: return 1 << 12;
            case 15: return 1 << 13;
            case 5: return 1 << 14;
            default: return 0;
        }
    }

    public int getRecordSize() {
        return 5;
    }
}
