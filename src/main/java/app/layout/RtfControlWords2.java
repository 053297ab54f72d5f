/*
 * Two-way lookup tables between RTF control words and the numbers the program uses for them, one
 * PropertyBag per property family: background patterns, paragraph alignment, tab leaders, font
 * alignment, frame anchors, frame positions, text direction and numbering formats. The static
 * initializer fills every table once, when the class is initialized. Each word goes into a
 * settings map keyed by the word and into a strings map keyed by the number, so a parsed word can
 * be turned into its value and a value back into its word.
 */
package app.layout;

import app.codec2.PropertyBag;

public final class RtfControlWords2 {
    /**
     * All tables are public static fields, so every reader and writer in the program sees the same
     * instances, and an entry added or changed anywhere affects all of them.
     */
    public static PropertyBag backgroundPatterns = new PropertyBag(true);
    public static PropertyBag paragraphAlignments = new PropertyBag(true);
    public static PropertyBag tabLeaders = new PropertyBag(true);
    public static PropertyBag fontAlignments = new PropertyBag(true);
    public static PropertyBag frameAnchors = new PropertyBag(true);
    public static PropertyBag verticalAnchors = new PropertyBag(true);
    public static PropertyBag horizontalPositions = new PropertyBag(true);
    public static PropertyBag verticalPositions = new PropertyBag(true);
    public static PropertyBag textDirections = new PropertyBag(true);
    public static PropertyBag numberingFormats = new PropertyBag(true);

    static {
        // Background pattern words: the six light patterns take 20 to 25, while their \bgdk dark
        // forms take 14 to 19. Each dark value is therefore six below its light partner, for
        // example \bghoriz 20 and \bgdkhoriz 14.
        RtfControlWords2.backgroundPatterns.settings.register("\\bghoriz", 20, true);
        RtfControlWords2.backgroundPatterns.strings.registerName(20, "\\bghoriz", true);
        RtfControlWords2.backgroundPatterns.settings.register("\\bgvert", 21, true);
        RtfControlWords2.backgroundPatterns.strings.registerName(21, "\\bgvert", true);
        RtfControlWords2.backgroundPatterns.settings.register("\\bgfdiag", 22, true);
        RtfControlWords2.backgroundPatterns.strings.registerName(22, "\\bgfdiag", true);
        RtfControlWords2.backgroundPatterns.settings.register("\\bgbdiag", 23, true);
        RtfControlWords2.backgroundPatterns.strings.registerName(23, "\\bgbdiag", true);
        RtfControlWords2.backgroundPatterns.settings.register("\\bgcross", 24, true);
        RtfControlWords2.backgroundPatterns.strings.registerName(24, "\\bgcross", true);
        RtfControlWords2.backgroundPatterns.settings.register("\\bgdcross", 25, true);
        RtfControlWords2.backgroundPatterns.strings.registerName(25, "\\bgdcross", true);
        RtfControlWords2.backgroundPatterns.settings.register("\\bgdkhoriz", 14, true);
        RtfControlWords2.backgroundPatterns.strings.registerName(14, "\\bgdkhoriz", true);
        RtfControlWords2.backgroundPatterns.settings.register("\\bgdkvert", 15, true);
        RtfControlWords2.backgroundPatterns.strings.registerName(15, "\\bgdkvert", true);
        RtfControlWords2.backgroundPatterns.settings.register("\\bgdkfdiag", 16, true);
        RtfControlWords2.backgroundPatterns.strings.registerName(16, "\\bgdkfdiag", true);
        RtfControlWords2.backgroundPatterns.settings.register("\\bgdkbdiag", 17, true);
        RtfControlWords2.backgroundPatterns.strings.registerName(17, "\\bgdkbdiag", true);
        RtfControlWords2.backgroundPatterns.settings.register("\\bgdkcross", 18, true);
        RtfControlWords2.backgroundPatterns.strings.registerName(18, "\\bgdkcross", true);
        RtfControlWords2.backgroundPatterns.settings.register("\\bgdkdcross", 19, true);
        RtfControlWords2.backgroundPatterns.strings.registerName(19, "\\bgdkdcross", true);

        // Paragraph alignment values do not follow the order of the words: \ql is 0, \qc 1, \qr 2,
        // \qj 3 and \qd 4, then \qk10 5, \qk20 7, \qk0 8 and \qt 9. No word in this table maps to
        // 6, so looking up 6 by number finds no name here.
        RtfControlWords2.paragraphAlignments.settings.register("\\qc", 1, true);
        RtfControlWords2.paragraphAlignments.strings.registerName(1, "\\qc", true);
        RtfControlWords2.paragraphAlignments.settings.register("\\qj", 3, true);
        RtfControlWords2.paragraphAlignments.strings.registerName(3, "\\qj", true);
        RtfControlWords2.paragraphAlignments.settings.register("\\ql", 0, true);
        RtfControlWords2.paragraphAlignments.strings.registerName(0, "\\ql", true);
        RtfControlWords2.paragraphAlignments.settings.register("\\qr", 2, true);
        RtfControlWords2.paragraphAlignments.strings.registerName(2, "\\qr", true);
        RtfControlWords2.paragraphAlignments.settings.register("\\qd", 4, true);
        RtfControlWords2.paragraphAlignments.strings.registerName(4, "\\qd", true);
        RtfControlWords2.paragraphAlignments.settings.register("\\qk0", 8, true);
        RtfControlWords2.paragraphAlignments.strings.registerName(8, "\\qk0", true);
        RtfControlWords2.paragraphAlignments.settings.register("\\qk10", 5, true);
        RtfControlWords2.paragraphAlignments.strings.registerName(5, "\\qk10", true);
        RtfControlWords2.paragraphAlignments.settings.register("\\qk20", 7, true);
        RtfControlWords2.paragraphAlignments.strings.registerName(7, "\\qk20", true);
        RtfControlWords2.paragraphAlignments.settings.register("\\qt", 9, true);
        RtfControlWords2.paragraphAlignments.strings.registerName(9, "\\qt", true);

        // Tab leader words use 1 to 5 and no word is registered for 0, so the value 0 has no
        // control word in this table.
        RtfControlWords2.tabLeaders.settings.register("\\tldot", 1, true);
        RtfControlWords2.tabLeaders.strings.registerName(1, "\\tldot", true);
        RtfControlWords2.tabLeaders.settings.register("\\tlmdot", 5, true);
        RtfControlWords2.tabLeaders.strings.registerName(5, "\\tlmdot", true);
        RtfControlWords2.tabLeaders.settings.register("\\tlhyph", 2, true);
        RtfControlWords2.tabLeaders.strings.registerName(2, "\\tlhyph", true);
        RtfControlWords2.tabLeaders.settings.register("\\tlul", 3, true);
        RtfControlWords2.tabLeaders.strings.registerName(3, "\\tlul", true);
        RtfControlWords2.tabLeaders.settings.register("\\tlth", 4, true);
        RtfControlWords2.tabLeaders.strings.registerName(4, "\\tlth", true);

        // Font alignment words take 0 to 4 in the order they are registered, from \fahang to
        // \faauto.
        RtfControlWords2.fontAlignments.settings.register("\\fahang", 0, true);
        RtfControlWords2.fontAlignments.strings.registerName(0, "\\fahang", true);
        RtfControlWords2.fontAlignments.settings.register("\\facenter", 1, true);
        RtfControlWords2.fontAlignments.strings.registerName(1, "\\facenter", true);
        RtfControlWords2.fontAlignments.settings.register("\\faroman", 2, true);
        RtfControlWords2.fontAlignments.strings.registerName(2, "\\faroman", true);
        RtfControlWords2.fontAlignments.settings.register("\\favar", 3, true);
        RtfControlWords2.fontAlignments.strings.registerName(3, "\\favar", true);
        RtfControlWords2.fontAlignments.settings.register("\\faauto", 4, true);
        RtfControlWords2.fontAlignments.strings.registerName(4, "\\faauto", true);

        // Frame anchor words: horizontal and vertical anchors both use 0 for the margin word and 1
        // for the page word. The horizontal column word and the vertical paragraph word share 2.
        RtfControlWords2.frameAnchors.settings.register("\\phcol", 2, true);
        RtfControlWords2.frameAnchors.strings.registerName(2, "\\phcol", true);
        RtfControlWords2.frameAnchors.settings.register("\\phmrg", 0, true);
        RtfControlWords2.frameAnchors.strings.registerName(0, "\\phmrg", true);
        RtfControlWords2.frameAnchors.settings.register("\\phpg", 1, true);
        RtfControlWords2.frameAnchors.strings.registerName(1, "\\phpg", true);

        RtfControlWords2.verticalAnchors.settings.register("\\pvmrg", 0, true);
        RtfControlWords2.verticalAnchors.strings.registerName(0, "\\pvmrg", true);
        RtfControlWords2.verticalAnchors.settings.register("\\pvpara", 2, true);
        RtfControlWords2.verticalAnchors.strings.registerName(2, "\\pvpara", true);
        RtfControlWords2.verticalAnchors.settings.register("\\pvpg", 1, true);
        RtfControlWords2.verticalAnchors.strings.registerName(1, "\\pvpg", true);

        // Horizontal position words use 1 to 5 with no entry for 0: \posxl 1, \posxc 2, \posxr 3,
        // \posxi 4 and \posxo 5.
        RtfControlWords2.horizontalPositions.settings.register("\\posxc", 2, true);
        RtfControlWords2.horizontalPositions.strings.registerName(2, "\\posxc", true);
        RtfControlWords2.horizontalPositions.settings.register("\\posxi", 4, true);
        RtfControlWords2.horizontalPositions.strings.registerName(4, "\\posxi", true);
        RtfControlWords2.horizontalPositions.settings.register("\\posxl", 1, true);
        RtfControlWords2.horizontalPositions.strings.registerName(1, "\\posxl", true);
        RtfControlWords2.horizontalPositions.settings.register("\\posxo", 5, true);
        RtfControlWords2.horizontalPositions.strings.registerName(5, "\\posxo", true);
        RtfControlWords2.horizontalPositions.settings.register("\\posxr", 3, true);
        RtfControlWords2.horizontalPositions.strings.registerName(3, "\\posxr", true);

        // Vertical position words are the only ones with a negative number: \posyil maps to -1,
        // alongside 1 to 5 for the other five words, so lookups by number in this table must
        // accept -1.
        RtfControlWords2.verticalPositions.settings.register("\\posyb", 3, true);
        RtfControlWords2.verticalPositions.strings.registerName(3, "\\posyb", true);
        RtfControlWords2.verticalPositions.settings.register("\\posyc", 2, true);
        RtfControlWords2.verticalPositions.strings.registerName(2, "\\posyc", true);
        RtfControlWords2.verticalPositions.settings.register("\\posyil", -1, true);
        RtfControlWords2.verticalPositions.strings.registerName(-1, "\\posyil", true);
        RtfControlWords2.verticalPositions.settings.register("\\posyin", 4, true);
        RtfControlWords2.verticalPositions.strings.registerName(4, "\\posyin", true);
        RtfControlWords2.verticalPositions.settings.register("\\posyout", 5, true);
        RtfControlWords2.verticalPositions.strings.registerName(5, "\\posyout", true);
        RtfControlWords2.verticalPositions.settings.register("\\posyt", 1, true);
        RtfControlWords2.verticalPositions.strings.registerName(1, "\\posyt", true);

        // Text direction words use 0, 1, 3, 4 and 5. No word is registered for 2, so a value of 2
        // finds no name in this table.
        RtfControlWords2.textDirections.settings.register("\\frmtxlrtb", 0, true);
        RtfControlWords2.textDirections.strings.registerName(0, "\\frmtxlrtb", true);
        RtfControlWords2.textDirections.settings.register("\\frmtxbtlr", 3, true);
        RtfControlWords2.textDirections.strings.registerName(3, "\\frmtxbtlr", true);
        RtfControlWords2.textDirections.settings.register("\\frmtxtbrl", 1, true);
        RtfControlWords2.textDirections.strings.registerName(1, "\\frmtxtbrl", true);
        RtfControlWords2.textDirections.settings.register("\\frmtxlrtbv", 4, true);
        RtfControlWords2.textDirections.strings.registerName(4, "\\frmtxlrtbv", true);
        RtfControlWords2.textDirections.settings.register("\\frmtxtbrlv", 5, true);
        RtfControlWords2.textDirections.strings.registerName(5, "\\frmtxtbrlv", true);

        // Numbering format words cover 0 to 6 for the first seven entries, then jump to 10, 11,
        // 12, 20, 24, 25, 46 and 48. Because the numbers are sparse, turning a value into its word
        // has to go through the strings map rather than a position-based array.
        RtfControlWords2.numberingFormats.settings.register("\\pncard", 6, true);
        RtfControlWords2.numberingFormats.strings.registerName(6, "\\pncard", true);
        RtfControlWords2.numberingFormats.settings.register("\\pndec", 0, true);
        RtfControlWords2.numberingFormats.strings.registerName(0, "\\pndec", true);
        RtfControlWords2.numberingFormats.settings.register("\\pnucltr", 3, true);
        RtfControlWords2.numberingFormats.strings.registerName(3, "\\pnucltr", true);
        RtfControlWords2.numberingFormats.settings.register("\\pnucrm", 1, true);
        RtfControlWords2.numberingFormats.strings.registerName(1, "\\pnucrm", true);
        RtfControlWords2.numberingFormats.settings.register("\\pnlcltr", 4, true);
        RtfControlWords2.numberingFormats.strings.registerName(4, "\\pnlcltr", true);
        RtfControlWords2.numberingFormats.settings.register("\\pnlcrm", 2, true);
        RtfControlWords2.numberingFormats.strings.registerName(2, "\\pnlcrm", true);
        RtfControlWords2.numberingFormats.settings.register("\\pnord", 5, true);
        RtfControlWords2.numberingFormats.strings.registerName(5, "\\pnord", true);
        // The two \pnbidi words take 46 and 48, the largest numbers in any table here. 47 is left
        // without a word.
        RtfControlWords2.numberingFormats.settings.register("\\pnbidia", 46, true);
        RtfControlWords2.numberingFormats.strings.registerName(46, "\\pnbidia", true);
        RtfControlWords2.numberingFormats.settings.register("\\pnbidib", 48, true);
        RtfControlWords2.numberingFormats.strings.registerName(48, "\\pnbidib", true);
        RtfControlWords2.numberingFormats.settings.register("\\pnaiu", 12, true);
        RtfControlWords2.numberingFormats.strings.registerName(12, "\\pnaiu", true);
        RtfControlWords2.numberingFormats.settings.register("\\pnaiud", 20, true);
        RtfControlWords2.numberingFormats.strings.registerName(20, "\\pnaiud", true);
        RtfControlWords2.numberingFormats.settings.register("\\pnchosung", 25, true);
        RtfControlWords2.numberingFormats.strings.registerName(25, "\\pnchosung", true);
        RtfControlWords2.numberingFormats.settings.register("\\pndbnum", 10, true);
        RtfControlWords2.numberingFormats.strings.registerName(10, "\\pndbnum", true);
        RtfControlWords2.numberingFormats.settings.register("\\pndbnumd", 11, true);
        RtfControlWords2.numberingFormats.strings.registerName(11, "\\pndbnumd", true);
        RtfControlWords2.numberingFormats.settings.register("\\pnganada", 24, true);
        RtfControlWords2.numberingFormats.strings.registerName(24, "\\pnganada", true);
    }

}
