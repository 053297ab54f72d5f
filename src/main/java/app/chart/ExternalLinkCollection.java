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

    public CellStyle2 getLink(int index) {
        return (CellStyle2) this.items.get(index);
    }
}
