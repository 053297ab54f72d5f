package app.chart;

/**
 * What the number text parser made of a cell's text: the number, the format pattern built from the
 * text (format), the currency or other affix found before and after the digits, the normalised
 * digit text and whether an exponent was read. Its kind is 4, a number.
 */
public class ParseResult2 extends ParseResult {
    public Double value;
    public String prefix;
    public String suffix;
    public String text;
    public boolean hasExponent;

    @Override
    public int getFormatType() {
        return 4;
    }

    /** A parsed number has no built-in format id; its format is the pattern text. */
    @Override
    public int getDefaultFormatId() {
        return -1;
    }
}
