package app.layout;

public final class BitMasks {
    /**
     * Example: 0x40A8 is marked and gives 0xA8. 0x60A8 is not marked and gives 0.
     */
    public static int getMaskedBits(int value) {
        return isMarked(value) ? value & 0xf8 : 0;
    }

    public static boolean isMarked(int value) {
        return (value & 0xe000) == 16384;
    }

    /** Line-break marks (21513-21515) form the group 0x08 of marked codes. */
    public static boolean isLineBreak(int value) {
        return isMarked(value) && (value & 0xf8) == 0x08;
    }
}
