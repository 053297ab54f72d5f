package app.layout;

import app.codec2.NameTable;

/**
 * The shared WordML value keywords the run readers switch on by index: 21-23 w:br clear
 * (left, right, all), 24-27 w:br type (page, column, and the two spellings of text wrapping),
 * 21/22 and 98-100 w:rubyAlign (left, right, distributeLetter, distributeSpace, rightVertical).
 */
public final class WordValueParser {
    public static final NameTable keywordTable = new NameTable(
            null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null,
            null, "left", "right", "all", "page", "column", "textWrapping", "text-wrapping", null, null,
            null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, "distributeLetter", "distributeSpace",
            "rightVertical");

    private WordValueParser() {
    }
}
