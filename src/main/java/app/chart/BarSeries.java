/*
 * Writes a date's weekday name into a StringBuilder. The constructor picks the full or short
 * pattern, calls the matching DateComparator name initializer and builds a PatternFormatter2.
 * appendContent then formats the date through that formatter and appends either the whole result
 * or only its final character.
 */
package app.chart;

import app.crypto.DateComparator;
import f.g.a.mc.draw.ByteUtil;

public class BarSeries extends TextDecorator {
    public PatternFormatter2 formatter;
    public boolean lastCharOnly;

    public BarSeries(MarkupParser markupParser, String glyphStyle, String renderContext, boolean showFullWeekday, int rendererContext) {
        super(markupParser, null, null);
        String pattern;
        // Each branch calls the DateComparator initializer for the same name length as its
        // pattern: full names go with EEEE, short names with E.
        if (showFullWeekday) {
            DateComparator.initFullNames();
            pattern = "EEEE";
        } else {
            DateComparator.initShortNames();
            pattern = "E";
        }
        // Bit 1024 is always set in the formatter flags, on top of whatever rendererContext
        // carries.
        this.formatter = new PatternFormatter2(markupParser, pattern, 1024 | rendererContext);
        // For the short form in locale 2052 only the last character of the name is written
        this.lastCharOnly = (showFullWeekday || !ByteUtil.matchesLocale((short) 2052, markupParser.shade == (short) 0 ? markupParser.context.fontRef : markupParser.shade)) ? false : true;
    }

    @Override
    public void appendContent(GlyphStyle glyphStyle, DateValue operand, double fillValue, StringBuilder str) {
        DateValue date = operand;
        // A date after date1900Start with a fillValue above 1 is formatted as the preceding day,
        // with fillValue lowered by one; for example, 3.5 becomes 2.5.
        if (fillValue > 1.0d && DateComparator.isAfter(operand, WorkbookConstants.date1900Start)) {
            DateValue shifted = operand.addDays(-1.0d);
            fillValue -= 1.0d;
            date = shifted;
        }
        FormatResult result = this.formatter.formatScaled(glyphStyle, date, fillValue, false);
        if (!result.isEmpty()) {
            char[] chars = result.chars;
            if (this.lastCharOnly) {
                str.append(chars[chars.length - 1]);
            } else {
                str.append(chars);
            }
        }
    }
}
