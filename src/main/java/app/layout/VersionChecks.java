/*
 * Static predicates on version numbers and span codes. The isAtLeast and isBelow checks compare
 * BitMasks.getMaskedBits of the input with that of a fixed threshold, not the raw values. The flag
 * checks require BitMasks.isMarked and then test bit 8 or the three bits under mask 224. The code
 * checks test the top three bits under mask 57344.
 */
package app.layout;

public final class VersionChecks {
    public static boolean isAtLeast16481OrCode21788(int version) {
        // 21788 passes even when its masked bits fall below the threshold.
        return BitMasks.getMaskedBits(version) >= BitMasks.getMaskedBits(16481) || version == 21788;
    }

    public static boolean isSupportedOrSpecial(int value) {
        // Adds 21779 to the values accepted by isAtLeast16481OrCode21788.
        return VersionChecks.isAtLeast16481OrCode21788(value) || value == 21779;
    }

    public static boolean isFlagged256(int version) {
        return BitMasks.isMarked(version) && 256 == (version & 256);
    }

    public static boolean isAtLeast16475(int version) {
        return BitMasks.getMaskedBits(version) >= BitMasks.getMaskedBits(16475);
    }

    public static boolean isAtLeast16466(int version) {
        return BitMasks.getMaskedBits(version) >= BitMasks.getMaskedBits(16466);
    }

    public static boolean isAtLeast16457(int version) {
        return BitMasks.getMaskedBits(version) >= BitMasks.getMaskedBits(16457);
    }

    public static boolean isAtLeast16417(int version) {
        return BitMasks.getMaskedBits(version) >= BitMasks.getMaskedBits(16417);
    }

    public static boolean isAtLeast16481(int version) {
        return BitMasks.getMaskedBits(version) >= BitMasks.getMaskedBits(16481);
    }

    public static boolean isBelow16417(int version) {
        return BitMasks.getMaskedBits(version) < BitMasks.getMaskedBits(16417);
    }

    public static boolean hasFlagBits32(int version) {
        // 224 is 0xE0, covering bits 5 to 7. For example, with isMarked true, 0x120 passes because
        // masking leaves 0x20.
        return BitMasks.isMarked(version) && (version & 224) == 32;
    }

    public static boolean hasFlagBits96(int version) {
        return BitMasks.isMarked(version) && (version & 224) == 96;
    }

    public static boolean hasFlagBits128(int version) {
        return BitMasks.isMarked(version) && (version & 224) == 128;
    }

    public static boolean isInHighRangeAbove16(int code) {
        // 57344 is 0xE000, so the top three bits of a 16-bit code must give 0x2000 and the low
        // byte must be at least 16; for example 0x2010 passes and 0x200F does not.
        return 8192 == (code & 57344) && (code & 255) >= 16;
    }

    public static boolean isInHighRangeExcluding(int code) {
        // The same 0x2000 test, with 10754 (0x2A02) and 12803 (0x3203) excluded by value, both of
        // which would otherwise pass.
        return 10754 != code && 12803 != code && 8192 == (code & 57344);
    }

    /**
     * Span codes of the 0x2000 kind (text, spaces and fixed-space runs). With formatting marks
     * shown, PageRenderer3 draws the space codes among them as centered marks.
     */
    public static boolean isSymbolType(int code) {
        return 8192 == (code & 57344);
    }
}
