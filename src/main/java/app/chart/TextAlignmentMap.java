/*
 * Flag block of type 7 whose maskFor gives each property index its bit; its constructor sets a new
 * header with a fixed default width.
 */
package app.chart;

public class TextAlignmentMap extends FlagBlock {
    @Override
    public int getType() {
        return 7;
    }

    @Override
    public int maskFor(int index) {
        // Thirteen indexes map to the bits 1 through 4096, each bit used once: for example, 3
        // gives 1 and 15 gives 4096. Indexes 6, 10, 11, 13 and any other give 0.
        switch (index) {
            case 0:
                return 2048;
            case 1:
                return 256;
            case 2:
                return 128;
            case 3:
                return 1;
            case 4:
                return 2;
            case 5:
                return 64;
            case 6:
            case 10:
            case 11:
            case 13:
            default:
                return 0;
            case 7:
                return 512;
            case 8:
                return 32;
            case 9:
                return 1024;
            case 12:
                return 16;
            case 14:
                return 4;
            case 15:
                return 4096;
            case 16:
                return 8;
        }
    }

    public TextAlignmentMap(DrawingObject o) {
        super(o);
        this.props = new Header();
        this.props.defaultWidth = 8388635;
    }
}
