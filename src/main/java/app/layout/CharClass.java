package app.layout;

/**
 * Tests on the type codes of break and mark spans. Marks and breaks are marked codes (see
 * BitMasks) grouped by their bits 3-7: 0x08 line breaks (21513-21515), 0x10 column break
 * (21779), 0x18 page break (21788), 0x20 paragraph marks (21536, 21537), 0x60 section breaks
 * (21857-21861) and 0x80 the paragraph mark holding section settings (21639). 10528 is a page
 * break already resolved by BreakRun.
 */
public final class CharClass {
    public static boolean isSectionBreak(int code) {
        return VersionChecks.hasFlagBits96(code);
    }

    public static boolean isParagraphMark(int code) {
        return VersionChecks.hasFlagBits32(code) || VersionChecks.hasFlagBits128(code);
    }

    public static boolean isLineBreakType(int code) {
        return BitMasks.isLineBreak(code);
    }

    /** Column and page breaks. */
    public static boolean isBreakType(int code) {
        int group = BitMasks.getMaskedBits(code);
        return group == 0x10 || group == 0x18 || code == 10528;
    }

    public static boolean isBreakCode(int code) {
        return isBreakType(code);
    }

    /**
     * Codes of the 0x2000 kind whose group (bits 0x1c00) is 0x0800: the spaces run (10754) and the
     * fixed spaces of ChartSeries2 (em, en, four-per-em, hair, ideographic: 10768-10784).
     */
    public static boolean isFixedWidth(int code) {
        return (code & 0xe000) == 0x2000 && (code & 0x1c00) == 0x0800;
    }

    /** A break that ends the line whatever follows: a line break, a column break or a page break. */
    public static boolean isHardBreak(int code) {
        return isLineBreakType(code) || isBreakType(code);
    }

    /**
     * A span that does not end its line itself (no hard break) goes with what follows it: placed
     * after a line break, or first, it joins the line part of the next span (LineBox.createRenderer).
     */
    public static boolean bindsToNext(int code) {
        return !isHardBreak(code);
    }
}
