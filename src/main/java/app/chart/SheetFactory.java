package app.chart;

/**
 * The fourteen built-in slicer styles by number (the order SlicerStyleProvider.createStyle builds
 * them in); kind 14 is a custom style.
 */
public class SheetFactory {
    private static final String[] SLICER_STYLES = {
        "SlicerStyleLight1", "SlicerStyleLight2", "SlicerStyleLight3", "SlicerStyleLight4", "SlicerStyleLight5",
        "SlicerStyleLight6", "SlicerStyleOther1", "SlicerStyleOther2", "SlicerStyleDark1", "SlicerStyleDark2",
        "SlicerStyleDark3", "SlicerStyleDark4", "SlicerStyleDark5", "SlicerStyleDark6"};

    /** The built-in style's name, or null for a number that names none. */
    public static String nameOf(int kind) {
        return kind >= 0 && kind < SLICER_STYLES.length ? SLICER_STYLES[kind] : null;
    }

    /** The built-in style's number for the name (any case), or 14 for a custom style. */
    public static int getKind(String name) {
        for (int i = 0; i < SLICER_STYLES.length; i++) {
            if (SLICER_STYLES[i].equalsIgnoreCase(name)) {
                return i;
            }
        }
        return 14;
    }

    /** The table with the id (its depth, as Table.findById matches it) in any sheet of the book, or null. */
    public static CellSpan open(WorksheetCollection sheets, int tableId) {
        for (int i = 0; i < sheets.getCount(); i++) {
            Worksheet sheet = sheets.getSheet(i);
            if (sheet.tables != null) {
                CellSpan table = sheet.tables.findById(tableId);
                if (table != null) {
                    return table;
                }
            }
        }
        return null;
    }
}
