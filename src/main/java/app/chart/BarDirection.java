package app.chart;

/**
 * The fractional seconds of a date format ("ss.0", "ss.00", "ss.000"): writes the first count
 * digits of the date's milliseconds (the date is already rounded to that step).
 */
public class BarDirection extends TextDecorator {
    public int count;

    public BarDirection(MarkupParser parser, String prefix, String suffix, int count) {
        super(parser, prefix, suffix);
        this.count = count;
    }

    @Override
    public void appendContent(GlyphStyle style, DateValue date, double value, StringBuilder content) {
        int millis = date.getMilliseconds();
        StringBuilder digits = new StringBuilder(this.count);
        digits.append((char) ('0' + millis / 100)).append((char) ('0' + millis / 10 % 10)).append((char) ('0' + millis % 10));
        while (digits.length() < this.count) {
            digits.append('0');
        }
        digits.setLength(this.count);
        content.append('.');
        TextFilter filter = this.context.getUnderlineStyle();
        String text = digits.toString();
        content.append(filter != null ? filter.apply(text) : text);
    }
}
