package app.chart;

import app.codec2.FormatSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Formats a chart label value with a cell number format (sections positive;negative;zero;text,
 * [color] and [condition] tags, date codes, quoted literals) and picks the colour the format's
 * section names. context is the host's format settings; date1904 selects the 1904 date system.
 */
public class LabelFormatter {

    public static String format(Object context, Object value, String format, boolean date1904) {
        if (value == null) {
            return "";
        }
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue() ? "TRUE" : "FALSE";
        }
        ArrayList<String> sections = split(format == null ? "" : format);
        if (!(value instanceof Number)) {
            String text = value.toString();
            if (sections.size() < 4) {
                return text;
            }
            return literal(strip(sections.get(3))).replace("@", text);
        }
        double number = ((Number) value).doubleValue();
        String section = sections.get(0);
        if (number < 0 && sections.size() >= 2) {
            section = sections.get(1);
            number = -number;
        } else if (number == 0 && sections.size() >= 3) {
            section = sections.get(2);
        }
        section = strip(section);
        if (section.trim().length() == 0 || section.trim().equalsIgnoreCase("General")) {
            return NumberFormatter.format(FormatSet.roundToFifteenDigits(number));
        }
        if (isDate(section)) {
            return formatDate(number, section, date1904);
        }
        if (!hasDigits(section)) {
            return literal(section);
        }
        for (int i = count(section, '%'); i > 0; i--) {
            number *= 100;
        }
        String text = FormatSet.formatNumber(number, toDecimalPattern(section), false, false);
        // An "E+" exponent shows its sign also when it is positive.
        return section.contains("E+") || section.contains("e+") ? text.replaceAll("E(\\d)", "E+$1") : text;
    }

    /** How often c stands in section outside quotes and escapes. */
    static int count(String section, char c) {
        int n = 0;
        boolean quoted = false;
        for (int i = 0; i < section.length(); i++) {
            char ch = section.charAt(i);
            if (ch == '"') {
                quoted = !quoted;
            } else if (!quoted && ch == '\\') {
                i++;
            } else if (!quoted && ch == c) {
                n++;
            }
        }
        return n;
    }

    static boolean hasDigits(String section) {
        return count(section, '0') + count(section, '#') + count(section, '?') > 0;
    }

    public static String format(Object context, Object value, String format, int localeId) {
        return format(context, value, format, false);
    }

    /** The colour the value's section of format names ([Red], [Green]), else color. */
    public static Color2 format(Object value, String format, Color2 color) {
        if (!(value instanceof Number) || format == null) {
            return color;
        }
        return TextMetrics.pickColorStyle(((Number) value).doubleValue(), format, color);
    }

    public static String formatLabel(Object context, Object value, String format, boolean date1904) {
        return format(context, value, format, date1904);
    }

    public static String formatWith(Object context, Object value, String format, boolean date1904) {
        return format(context, value, format, date1904);
    }

    public static String formatLabelWith(Object context, Object value, String format, boolean date1904) {
        return format(context, value, format, date1904);
    }

    public static String formatWithLabel(Object context, Object value, String format, boolean date1904) {
        return format(context, value, format, date1904);
    }

    public static String formatValue(Object context, Object value, String format, boolean date1904) {
        return format(context, value, format, date1904);
    }

    public static String formatText(Object context, Object value, String format, boolean date1904) {
        return format(context, value, format, date1904);
    }

    public static String formatEntry(Object context, Object value, String format, boolean date1904) {
        return format(context, value, format, date1904);
    }

    public static Color2 formatLabel(Object value, String format, Color2 color) {
        return format(value, format, color);
    }

    public static Color2 formatValue(Object value, String format, Color2 color) {
        return format(value, format, color);
    }

    public static Color2 labelColor(Object value, String format, Color2 color) {
        return format(value, format, color);
    }

    public static Color2 applyPattern(Object value, String format, Color2 color) {
        return format(value, format, color);
    }

    public static Color2 resolveColor(Object value, String format, Color2 color) {
        return format(value, format, color);
    }

    public static Color2 styledColor(Object value, String format, Color2 color) {
        return format(value, format, color);
    }

    public static Color2 textColor(Object value, String format, Color2 color) {
        return format(value, format, color);
    }

    public static Color2 colorFor(Object value, String format, Color2 color) {
        return format(value, format, color);
    }

    /** The sections of format, split at ';' outside quotes and brackets. */
    static ArrayList<String> split(String format) {
        ArrayList<String> sections = new ArrayList<String>();
        boolean quoted = false;
        int depth = 0;
        int start = 0;
        for (int i = 0; i < format.length(); i++) {
            char c = format.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (!quoted && c == '[') {
                depth++;
            } else if (!quoted && c == ']' && depth > 0) {
                depth--;
            } else if (!quoted && depth == 0 && c == '\\') {
                i++;
            } else if (!quoted && depth == 0 && c == ';') {
                sections.add(format.substring(start, i));
                start = i + 1;
            }
        }
        sections.add(format.substring(start));
        return sections;
    }

    /** Drops the [..] tags of a section; a currency tag [$sym-lcid] leaves its symbol. */
    static String strip(String section) {
        StringBuilder sb = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < section.length(); i++) {
            char c = section.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (!quoted && c == '[') {
                int end = section.indexOf(']', i);
                if (end < 0) {
                    break;
                }
                String tag = section.substring(i + 1, end);
                if (tag.startsWith("$")) {
                    int dash = tag.indexOf('-');
                    String symbol = dash < 0 ? tag.substring(1) : tag.substring(1, dash);
                    if (symbol.length() > 0) {
                        sb.append('"').append(symbol).append('"');
                    }
                }
                i = end;
                continue;
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /** The section's text with quotes, escapes, '_x' spaces and '*x' fills resolved. */
    static String literal(String section) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < section.length(); i++) {
            char c = section.charAt(i);
            if (c == '"') {
                continue;
            } else if (c == '\\' && i + 1 < section.length()) {
                sb.append(section.charAt(++i));
            } else if (c == '_' && i + 1 < section.length()) {
                i++;
                sb.append(' ');
            } else if (c == '*' && i + 1 < section.length()) {
                i++;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Whether value shows as a date: a date, or a number whose section of format is a date format. */
    public static boolean isDateFormat(Object context, String format, Object value) {
        if (value instanceof java.util.Date) {
            return true;
        }
        if (!(value instanceof Number) || format == null) {
            return false;
        }
        ArrayList<String> sections = split(format);
        double number = ((Number) value).doubleValue();
        String section = sections.get(0);
        if (number < 0 && sections.size() >= 2) {
            section = sections.get(1);
        } else if (number == 0 && sections.size() >= 3) {
            section = sections.get(2);
        }
        return isDate(strip(section));
    }

    static boolean isDate(String section) {
        boolean quoted = false;
        for (int i = 0; i < section.length(); i++) {
            char c = section.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (!quoted && c == '\\') {
                i++;
            } else if (!quoted && "yYdDhHsS".indexOf(c) >= 0) {
                return true;
            } else if (!quoted && (c == 'm' || c == 'M') && section.indexOf('0') < 0 && section.indexOf('#') < 0) {
                return true;
            }
        }
        return false;
    }

    /** Turns a number section into a DecimalFormat pattern. */
    static String toDecimalPattern(String section) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < section.length(); i++) {
            char c = section.charAt(i);
            if (c == '"') {
                int end = section.indexOf('"', i + 1);
                String text = end < 0 ? section.substring(i + 1) : section.substring(i + 1, end);
                if (text.length() > 0) {
                    sb.append('\'').append(text.replace("'", "''")).append('\'');
                }
                i = end < 0 ? section.length() : end;
            } else if (c == '\\' && i + 1 < section.length()) {
                char next = section.charAt(++i);
                sb.append(next == '\'' ? "''" : "'" + next + "'");
            } else if (c == '_' && i + 1 < section.length()) {
                i++;
                sb.append(' ');
            } else if (c == '*' && i + 1 < section.length()) {
                i++;
            } else if (c == '?') {
                sb.append('#');
            } else if ((c == 'E' || c == 'e') && i + 1 < section.length() && "+-".indexOf(section.charAt(i + 1)) >= 0) {
                sb.append('E');
                i++;
            } else if (c == '%') {
                sb.append("'%'");
            } else if ("0#.,E;".indexOf(c) >= 0) {
                sb.append(c);
            } else if (c == '\'') {
                sb.append("''");
            } else if (Character.isLetter(c) || c == '@') {
                sb.append('\'').append(c).append('\'');
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Formats a date serial (days since the 1900 or 1904 epoch) with the date codes of section. */
    static String formatDate(double serial, String section, boolean date1904) {
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        if (date1904) {
            calendar.set(1904, Calendar.JANUARY, 1);
        } else {
            calendar.set(1899, Calendar.DECEMBER, 30);
        }
        long millis = calendar.getTimeInMillis() + Math.round(serial * 86400000.0);
        boolean ampm = section.toUpperCase().contains("AM/PM") || section.toUpperCase().contains("A/P");
        StringBuilder sb = new StringBuilder();
        boolean afterHour = false;
        for (int i = 0; i < section.length(); i++) {
            char c = section.charAt(i);
            int run = 1;
            while (i + run < section.length() && Character.toLowerCase(section.charAt(i + run)) == Character.toLowerCase(c)) {
                run++;
            }
            char lower = Character.toLowerCase(c);
            if (c == '"') {
                int end = section.indexOf('"', i + 1);
                String text = end < 0 ? section.substring(i + 1) : section.substring(i + 1, end);
                sb.append('\'').append(text.replace("'", "''")).append('\'');
                i = end < 0 ? section.length() : end;
                continue;
            } else if (c == '\\' && i + 1 < section.length()) {
                sb.append('\'').append(section.charAt(++i)).append('\'');
                continue;
            } else if (section.regionMatches(true, i, "AM/PM", 0, 5)) {
                sb.append('a');
                i += 4;
                continue;
            } else if (section.regionMatches(true, i, "A/P", 0, 3)) {
                sb.append('a');
                i += 2;
                continue;
            } else if (lower == 'y') {
                sb.append(run <= 2 ? "yy" : "yyyy");
            } else if (lower == 'd') {
                sb.append(run == 1 ? "d" : run == 2 ? "dd" : run == 3 ? "EEE" : "EEEE");
            } else if (lower == 'h') {
                sb.append(ampm ? (run == 1 ? "h" : "hh") : (run == 1 ? "H" : "HH"));
                afterHour = true;
            } else if (lower == 's') {
                sb.append(run == 1 ? "s" : "ss");
            } else if (lower == 'm') {
                boolean minutes = afterHour || section.substring(i + run).trim().toLowerCase().matches("^[:.]?\\s*s.*");
                if (minutes && run <= 2) {
                    sb.append(run == 1 ? "m" : "mm");
                } else {
                    sb.append(run == 1 ? "M" : run == 2 ? "MM" : run == 3 ? "MMM" : "MMMM");
                }
                afterHour = false;
            } else if (Character.isLetter(c)) {
                sb.append('\'').append(section, i, i + run).append('\'');
            } else {
                sb.append(c == '\'' ? "''" : String.valueOf(c));
                continue;
            }
            i += run - 1;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(sb.toString());
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(new java.util.Date(millis));
    }
}
