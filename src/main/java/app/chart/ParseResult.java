package app.chart;

/**
 * What a parser made of a cell's text: the parsed object and the format it matched. The kind
 * (1 a date, 4 a number) is the format type, and the number format to apply is the default format
 * id of that kind.
 */
public abstract class ParseResult {
    public Object object;
    public String format;

    public void setValue(Object value) {
        this.object = value;
    }

    public abstract int getFormatType();

    public abstract int getDefaultFormatId();

    public int getValue() {
        return getFormatType();
    }

    public int getNoIndex() {
        return getDefaultFormatId();
    }
}
