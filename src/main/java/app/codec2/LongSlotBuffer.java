/*
 * Stores items of four long words each on top of LongSlotBase. Indexed getters and setters pass
 * the item index, the stride and a word position 0 to 3 to the Calculations helpers. Items are
 * appended whole through writeAllWords or setPoints, and the setters can then overwrite words 1 to
 * 3 in place.
 */
package app.codec2;

import app.helpers.Calculations;

public final class LongSlotBuffer extends LongSlotBase {
    /**
     * Passes 4 to the base together with the caller's argument, matching the four words appended
     * for each item.
     */
    public LongSlotBuffer(int i) {
        super(4, i);
    }

    public final long readWord3(int i) {
        LongArray longArray = this.storage;
        int base = this.stride;
        // Word position 3 is the last of the four words that writeAllWords appends for an item.
        return Calculations.readLongAt(i, base, 3, longArray);
    }

    public final long readWord2(int i) {
        LongArray longArray = this.storage;
        int base = this.stride;
        return Calculations.readLongAt(i, base, 2, longArray);
    }

    public final long readWord1(int i) {
        LongArray longArray = this.storage;
        int base = this.stride;
        return Calculations.readLongAt(i, base, 1, longArray);
    }

    public final long readWord0(int i) {
        LongArray longArray = this.storage;
        int base = this.stride;
        return Calculations.readLongAt(i, base, 0, longArray);
    }

    public final void writeWord3(int i, long value) {
        LongArray longArray = this.storage;
        int base = this.stride;
        // Word 0 has no indexed setter here, so it is set only when the item is appended.
        Calculations.storeLongAt(i, base, 3, longArray, value);
    }

    /**
     * Appends the words through the inherited add in the order 0 to 3, so all four words of one
     * item go in together.
     */
    public final void writeAllWords(long word0, long word1, long word2, long word3) {
        add(word0);
        add(word1);
        add(word2);
        add(word3);
    }

    public final void writeWord2(int i, long value) {
        LongArray longArray = this.storage;
        int base = this.stride;
        Calculations.storeLongAt(i, base, 2, longArray, value);
    }

    public final void writeWord1(int i, long value) {
        LongArray longArray = this.storage;
        int base = this.stride;
        Calculations.storeLongAt(i, base, 1, longArray, value);
    }

    /** Appends one item from its four words. */
    public final void setPoints(long word0, long word1, long word2, long word3) {
        writeAllWords(word0, word1, word2, word3);
    }

    /**
     * The getPoint and setPoint methods forward to the matching word accessors, and they keep the
     * same gap at position 0 for setting.
     */
    public final long getPoint0(int i) { return readWord0(i); }

    public final long getPoint1(int i) { return readWord1(i); }

    public final long getPoint2(int i) { return readWord2(i); }

    public final long getPoint3(int i) { return readWord3(i); }

    public final void setPoint1(int i, long value) { writeWord1(i, value); }

    public final void setPoint2(int i, long value) { writeWord2(i, value); }

    public final void setPoint3(int i, long value) { writeWord3(i, value); }
}
