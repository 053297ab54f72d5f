/*
 * Steps an index over a source, starting at -1. The first advance moves it to 0, and advance
 * returns false without moving once the index reaches currentLength - 1.
 */
package font.opentype.layout;

public class SequenceCursor {
    public ByteReader2 source;
    public int index;

    public SequenceCursor(ByteReader2 source) {
        this.source = source;
        this.index = -1;
    }

    public final boolean advance() {
        var canAdvance = index < source.currentLength() - 1L;
        if (canAdvance) {
            index++;
        }
        return canAdvance;
    }
}
