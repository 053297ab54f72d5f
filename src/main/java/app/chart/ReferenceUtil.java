package app.chart;

/**
 * Resolves the sheet part of a reference as a formula or a link shows it ("Sheet1", "'My sheet'",
 * "[Book.xls]Sheet1", "C:\dir\[Book.xls]Sheet1", or a bare book name such as "Book.xls") to the
 * workbook's external sheet references.
 */
public class ReferenceUtil {

    /**
     * {reference index, book index, sheet index}: the entry of the reference table (-1 when it is
     * missing and create is false), the book in the workbook's book list (selfBookIndex for this
     * workbook) and the sheet in that book (-1 when the text names the book only). A sheet of this
     * workbook, or a book named like this workbook's file, stays in this workbook; any other book is
     * looked up among the external books, and with create added with its sheet.
     */
    public static int[] parseSheetReference(WorksheetCollection sheets, String text, boolean create) {
        String part = StringUtil.unquote(text, '\'');
        String book = null;
        String sheet = part;
        int open = part.indexOf('[');
        int close = part.indexOf(']');
        if (open > -1 && close > open) {
            book = part.substring(0, open) + part.substring(open + 1, close);
            sheet = part.substring(close + 1);
            if (sheet.length() == 0) {
                sheet = null;
            }
        }
        int selfIndex = sheets.selfBookIndex;
        if (book == null) {
            Worksheet local = sheets.findSheetByName(sheet);
            if (local != null) {
                int index = local.index;
                return new int[] { sheets.formulaTable.findOrAdd(selfIndex, index, index, create), selfIndex, index };
            }
            book = sheet;
            sheet = null;
        }
        if (isSelf(sheets, book)) {
            Worksheet local = sheet == null ? null : sheets.findSheetByName(sheet);
            if (sheet == null || local != null) {
                int index = local == null ? 65534 : local.index;
                return new int[] { sheets.formulaTable.findOrAdd(selfIndex, index, index, create), selfIndex, local == null ? -1 : index };
            }
        }
        StyleTable3 books = sheets.groupList;
        DefinedName entry = new DefinedName(0);
        entry.registerName(DefinedName.trimQuotes(book, 0));
        int bookIndex = books.indexOfStyle(entry);
        if (bookIndex == -1) {
            if (!create) {
                return new int[] { -1, -1, -1 };
            }
            f.g.a.mc.draw.ByteUtil.addItem(books.items, entry);
            bookIndex = books.getCount() - 1;
        } else {
            entry = books.getStyle(bookIndex);
        }
        int sheetIndex = -1;
        if (sheet != null) {
            if (entry.sheetNames != null) {
                for (int i = 0; i < entry.sheetNames.length; i++) {
                    if (CellsUtils.compareIgnoreCase(entry.sheetNames[i], sheet)) {
                        sheetIndex = i;
                        break;
                    }
                }
            }
            if (sheetIndex == -1 && create) {
                entry.addSheetName(sheet);
                sheetIndex = entry.sheetNames.length - 1;
            }
        }
        int tab = sheetIndex == -1 ? 65534 : sheetIndex;
        return new int[] { sheets.formulaTable.findOrAdd(bookIndex, tab, tab, create), bookIndex, sheetIndex };
    }

    /** Whether the book text names this workbook: its file name, with or without the path. */
    private static boolean isSelf(WorksheetCollection sheets, String book) {
        String own = sheets.workbook == null ? null : sheets.workbook.fileName;
        if (own == null || book == null) {
            return false;
        }
        return CellsUtils.compareIgnoreCase(own, book) || CellsUtils.compareIgnoreCase(DefinedName.quote(own), DefinedName.quote(book));
    }
}
