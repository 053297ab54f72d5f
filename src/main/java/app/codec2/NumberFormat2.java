package app.codec2;

/**
 * How a PDF font's text is encoded: the delimiters of a string operand, the /Encoding entry of the
 * font dictionary and the bytes written for each character.
 */
public abstract class NumberFormat2 {
    public abstract void writeStringStart(PdfWriter writer) throws Exception;

    public abstract void writeStringEnd(PdfWriter writer) throws Exception;

    public abstract void writeEncodingEntry(PdfWriter writer) throws Exception;

    /** Writes the bytes of one character, given its glyph code and its Unicode value. */
    public abstract void writeChar(int code, int unicode, PdfWriter writer) throws Exception;
}
