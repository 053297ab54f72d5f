package app.chart;

/**
 * The part a shared or an array formula keeps beside its cells: the cell area it covers and the
 * tokens of the formula.
 */
public class BytesFontSource {
    public CellRect rect;
    public byte[] bytes;

    public BytesFontSource() {
    }

    public BytesFontSource(CellRect rect, byte[] bytes) {
        this.rect = rect;
        this.bytes = bytes;
    }
}
