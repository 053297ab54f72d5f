package app.codec2;

import app.helpers.Calculations;

/**
 * Each slot holds four long words, numbered 0 to 3. Access goes through Calculations, which is
 * given the current base.
 */
public final class LongSlotBuffer extends LongSlotBase {
    public LongSlotBuffer(int i) {
        super(i, (byte) 0);
    }

    public final long readWord3(int i) {
        LongArray longArray = this.words;
        int base = this.base;
        return Calculations.readLongAt(i, base, 3, longArray);
    }

    public final long readWord2(int i) {
        LongArray longArray = this.words;
        int base = this.base;
        return Calculations.readLongAt(i, base, 2, longArray);
    }

    public final long readWord1(int i) {
        LongArray longArray = this.words;
        int base = this.base;
        return Calculations.readLongAt(i, base, 1, longArray);
    }

    public final long readWord0(int i) {
        LongArray longArray = this.words;
        int base = this.base;
        return Calculations.readLongAt(i, base, 0, longArray);
    }

    public final void writeWord3(int i, long value) {
        LongArray longArray = this.words;
        int base = this.base;
        Calculations.storeLongAt(i, base, 3, longArray, value);
    }

    /**
     * The words are appended in order, word0 first, so the calls must keep this sequence.
     */
    public final void writeAllWords(long word0, long word1, long word2, long word3) {
        appendWord(word0);
        appendWord(word1);
        appendWord(word2);
        appendWord(word3);
    }

    public final void writeWord2(int i, long value) {
        LongArray longArray = this.words;
        int base = this.base;
        Calculations.storeLongAt(i, base, 2, longArray, value);
    }

    public final void writeWord1(int i, long value) {
        LongArray longArray = this.words;
        int base = this.base;
        Calculations.storeLongAt(i, base, 1, longArray, value);
    }
}
