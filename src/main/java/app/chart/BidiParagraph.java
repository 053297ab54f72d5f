package app.chart;

import java.text.Bidi;

/**
 * The embedding levels of a run of text by the Unicode bidirectional algorithm (java.text.Bidi), with
 * the given paragraph level: 0 left to right, 1 right to left.
 */
public class BidiParagraph {
    private final byte[] levels;

    public BidiParagraph(char[] text, int start, int length, byte paragraphLevel) {
        Bidi bidi = new Bidi(text, start, null, 0, length,
                paragraphLevel == 1 ? Bidi.DIRECTION_RIGHT_TO_LEFT : Bidi.DIRECTION_LEFT_TO_RIGHT);
        this.levels = new byte[length];
        for (int i = 0; i < length; i++) {
            this.levels[i] = (byte) bidi.getLevelAt(i);
        }
    }

    public byte[] getLevels() {
        return this.levels;
    }
}
