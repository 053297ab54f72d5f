package app.layout;

import app.codec2.TextCodec;

/**
 * The document defaults an RTF header sets: the code page (\ansi, \mac, \pc, \pca, \ansicpg), the
 * default font (\deff), the default language (\deflang) and the four \stshf style sheet fonts. A
 * font id of -1 means none was given.
 */
public final class RtfDefaults {
    public int codePage = 1252;
    public int defaultFont = -1;
    public int defaultLanguage;
    public int asciiFont = -1;
    public int eastAsianFont = -1;
    public int highAnsiFont = -1;
    public int complexScriptFont = -1;
    /** The character set text falls back to when the font gives none; -1 for none. */
    public int defaultCharset = -1;

    /** The text encoding of the document's code page. */
    public TextCodec resolveEncoding() {
        return TextCodec.forCodePage(this.codePage);
    }
}
