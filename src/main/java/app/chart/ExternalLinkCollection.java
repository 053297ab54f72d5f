package app.chart;

/**
 * The workbook's data connections (Workbook.getExternalLinks(), written as record 2166 and the
 * 429/430 block): CellStyle2 entries, each with its type; an entry's index is its 1-based place.
 */
public class ExternalLinkCollection extends ItemList {
    public Workbook workbook;

    public ExternalLinkCollection(Workbook workbook) {
        this.workbook = workbook;
    }

    /**
     * A new connection of the given type for the book's list (not yet added): type 4 (web query)
     * is a StyleRecord2, type 6 (text) a ParseOptions2, any other type a ValueItem. The type is
     * kept as its typeCode.
     */
    public static CellStyle2 create(int type, Workbook book) {
        ExternalLinkCollection owner = book.getExternalLinks();
        CellStyle2 entry;
        if (type == 4) {
            entry = new StyleRecord2(owner);
        } else if (type == 6) {
            entry = new ParseOptions2(owner);
        } else {
            entry = new ValueItem(owner);
        }
        entry.typeCode = type;
        return entry;
    }

    public CellStyle2 getLink(int index) {
        return (CellStyle2) this.items.get(index);
    }
}
