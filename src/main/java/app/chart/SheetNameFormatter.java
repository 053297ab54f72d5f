package app.chart;

/**
 * Splits the text of a reference as a formula shows it ("[Book.xlsx]Sheet1!A1:B2", "'My sheet'!A1",
 * "A1") into its book, sheet and address parts.
 */
public class SheetNameFormatter {

    /**
     * {book, sheet, address}: book and sheet are null where the text names none; a quoted sheet
     * part loses its quotes (doubled quotes become one) unless keepQuotes. Null for empty text or an
     * empty address.
     */
    public static String[] split(String text, boolean keepQuotes) {
        if (text == null || text.length() == 0) {
            return null;
        }
        int bang = text.lastIndexOf('!');
        String address = text.substring(bang + 1);
        if (address.length() == 0) {
            return null;
        }
        String book = null;
        String sheet = null;
        if (bang > -1) {
            sheet = text.substring(0, bang);
            if (!keepQuotes) {
                sheet = StringUtil.unquote(sheet, '\'');
            }
            int open = sheet.indexOf('[');
            int close = sheet.indexOf(']');
            if (open > -1 && close > open) {
                boolean quoted = keepQuotes && sheet.startsWith("'");
                book = sheet.substring(quoted ? 1 : 0, open) + sheet.substring(open + 1, close);
                sheet = (quoted ? "'" : "") + sheet.substring(close + 1);
            }
        }
        return new String[]{book, sheet, address};
    }

    /** The sheet part as a formula shows it, without its quotes: "'My ''x'''" gives "My 'x'". */
    public static String format(String sheet) {
        return StringUtil.unquote(sheet, '\'');
    }
}
