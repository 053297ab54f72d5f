package app.chart;

/**
 * An elapsed-time token of a date format: "[h]", "[m]" or "[s]" (type 0, 1, 2) writes the whole
 * hours, minutes or seconds since the zero date, padded with zeros to the number of letters.
 */
public class Grouping extends TextDecorator {
    public int type;
    public int width;

    public Grouping(MarkupParser parser, String prefix, String suffix, int type, int width) {
        super(parser, prefix, suffix);
        this.type = type;
        this.width = width;
    }

    @Override
    public void appendContent(GlyphStyle style, DateValue date, double value, StringBuilder content) {
        // whole days from the serial, the rest from the (already rounded) date's own fields, so the
        // count agrees with the minutes and seconds written next to it
        long days = (long) Math.floor(Math.abs(value));
        long total = days * 24 + date.getHour();
        if (this.type > 0) {
            total = total * 60 + date.getMinute();
        }
        if (this.type > 1) {
            total = total * 60 + date.getSecond();
        }
        String text = Long.toString(total);
        for (int i = text.length(); i < this.width; i++) {
            content.append('0');
        }
        TextFilter digits = this.context.getUnderlineStyle();
        content.append(digits != null ? digits.apply(text) : text);
    }
}
