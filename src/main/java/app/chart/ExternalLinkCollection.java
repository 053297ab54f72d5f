package app.chart;

/**
 * The workbook's list of links (Workbook.getExternalLinks()): CellStyle2 entries, each with its
 * type; an entry's index is its 1-based place in the list.
 */
public class ExternalLinkCollection extends ItemList {
    public Workbook workbook;

    public ExternalLinkCollection(Workbook workbook) {
        this.workbook = workbook;
    }

    /**
     * A new entry of the given type for the book's list (not yet added): type 4 is a StyleRecord2,
     * type 6 a ParseOptions2, any other type a ValueItem. The type is kept as its typeCode.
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
