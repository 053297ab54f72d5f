package app.chart;

/**
 * Image block (type 8).
 */
public class RecordKindI extends FlagBlock {

    public RecordKindI(DrawingObject owner) {
        super(owner);
        this.props = new Header();
    }

    /** Bits 3 ... 14 of the mask: border colour, back colour, border style, pointer, size mode, effect, size, picture, alignment, (tiling), property bits, mouse icon. */
    @Override
    public int maskFor(int flag) {
        switch (flag) {
            case 2: return 1 << 3;
            case 4: return 1 << 4;
            case 1: return 1 << 5;
            case 5: return 1 << 6;
            case 6: return 1 << 7;
            case 7: return 1 << 8;
            case 8: return 1 << 9;
            case 9: return 1 << 10;
            case 10: return 1 << 11;
            case 14: return 1 << 13;
            case 15: return 1 << 14;
            default: return 0;
        }
    }

    @Override
    public int getType() {
        return 8;
    }
}
