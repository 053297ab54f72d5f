package app.chart;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.TimeZone;

/**
 * Formats a run of date and time letters with a SimpleDateFormat. The number-format letters are
 * rewritten into the date format's letters first (parsePattern, then literals quoted); flag 1024
 * marks a pattern that already is in the date format's letters.
 */
public class PatternFormatter2 extends DatePatternWriter {
    public int flags;
    public String pattern;
    public DateFormat dateFormat;

    public PatternFormatter2(MarkupParser context, String pattern, int flags) {
        super(context);
        this.flags = flags;
        this.pattern = (flags & 1024) != 0 ? pattern : this.convertPattern(pattern);
        this.dateFormat = new SimpleDateFormat(this.pattern, DateFormatSymbols.getInstance(context.context.locale));
        this.dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /** A formatter sharing the context; the caller sets flags, pattern and dateFormat. */
    public PatternFormatter2(MarkupParser context) {
        super(context);
    }

    /**
     * Rewrites a number-format date run into the date format's letters: "ddd"/"dddd" become
     * weekday names, one- or two-letter years the short year, AM/PM and A/P markers the am/pm
     * field; escaped and quoted text is quoted.
     */
    public String convertPattern(String text) {
        char[] chars = text.toCharArray();
        StringBuilder parsed = new StringBuilder(chars.length + 8);
        super.parsePattern(chars, 0, chars.length, parsed);
        StringBuilder out = new StringBuilder(parsed.length() + 8);
        int i = 0;
        int n = parsed.length();
        while (i < n) {
            char c = parsed.charAt(i);
            switch (c) {
                case '\\':
                    if (i + 1 < n) {
                        appendLiteral(out, parsed.charAt(i + 1));
                    }
                    i += 2;
                    continue;
                case '"': {
                    int end = i + 1;
                    while (end < n && parsed.charAt(end) != '"') {
                        appendLiteral(out, parsed.charAt(end));
                        end++;
                    }
                    i = end + 1;
                    continue;
                }
                case '*':
                case '_':
                    // fill and padding markers take no room in a date run
                    i += 2;
                    continue;
                case 'A':
                case 'a':
                    if (matchesAt(parsed, i, "am/pm")) {
                        out.append('a');
                        i += 5;
                        continue;
                    }
                    if (matchesAt(parsed, i, "a/p")) {
                        out.append('a');
                        i += 3;
                        continue;
                    }
                    appendLiteral(out, c);
                    i++;
                    continue;
                case 'd':
                case 'y': {
                    int end = i;
                    while (end < n && parsed.charAt(end) == c) {
                        end++;
                    }
                    int count = end - i;
                    if (c == 'd') {
                        out.append(count <= 2 ? (count == 1 ? "d" : "dd") : (count == 3 ? "EEE" : "EEEE"));
                    } else {
                        out.append(count <= 2 ? "yy" : "yyyy");
                    }
                    i = end;
                    continue;
                }
                case 'M':
                case 'm':
                case 'H':
                case 'h':
                case 's':
                case 'G':
                case 'E':
                    out.append(c);
                    i++;
                    continue;
                default:
                    appendLiteral(out, c);
                    i++;
            }
        }
        return out.toString();
    }

    private static boolean matchesAt(CharSequence text, int index, String lower) {
        if (index + lower.length() > text.length()) {
            return false;
        }
        for (int k = 0; k < lower.length(); k++) {
            if ((text.charAt(index + k) | 32) != lower.charAt(k)) {
                return false;
            }
        }
        return true;
    }

    private static void appendLiteral(StringBuilder out, char c) {
        if (c == '\'') {
            out.append("''");
        } else if (c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z') {
            out.append('\'').append(c).append('\'');
        } else {
            out.append(c);
        }
    }

    @Override
    public FormatResult formatScaled(GlyphStyle style, DateValue date, double scaledValue, boolean flag) {
        FormatResult result = super.formatScaled(style, date, scaledValue, flag);
        if (result.type != 7 || result.error) {
            return result;
        }
        result.setValue(3, this.dateFormat.format(Date.from(date.value.toInstant(ZoneOffset.UTC))));
        return result;
    }

    /** This formatter with the digits of its text in the numeral system of the context's [DBNumN] tag. */
    public FormulaEvaluator asResolver() {
        return new DigitMapped(this);
    }

    /** The text of a date formatter with mapped digits. */
    public static class DigitMapped extends TextDecorator {
        public PatternFormatter2 formatter;

        public DigitMapped(PatternFormatter2 formatter) {
            super(formatter.context, null, null);
            this.formatter = formatter;
            this.patternFlags = formatter.patternFlags;
        }

        @Override
        public void appendContent(GlyphStyle style, DateValue date, double value, StringBuilder content) {
            FormatResult result = this.formatter.formatScaled(style, date, value, false);
            String text = result.toText();
            TextFilter digits = this.context.getUnderlineStyle();
            content.append(digits != null ? digits.apply(text) : text);
        }
    }
}
