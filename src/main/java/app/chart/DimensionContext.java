/*
 * Ties a row index to a worksheet; updateRow, like CellEntryList.addEntry, raises the workbook
 * formatIndex to the highest row seen.
 */
package app.chart;

public class DimensionContext {
	public int index = 0;
	public Worksheet workbook;
	public CellRect sheet;
	public HeaderFooterPart styles;
	public int rowIndex;

	public DimensionContext(Worksheet ws) {
		this.workbook = ws;
	}

	public void updateRow(int r) {
		this.rowIndex = r;
		var book = this.workbook.workbook;
		if (book.formatIndex < r) {
			book.formatIndex = r;
		}
	}
}
