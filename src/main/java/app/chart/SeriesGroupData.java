/*
 * A Node subtype that only passes its row, column, worksheet and workbook to Node.
 */
package app.chart;

public class SeriesGroupData extends Node {

	public SeriesGroupData(int rowIndex, int columnIndex, WorksheetCollection worksheet, TextDocument workbook) {
		super(rowIndex, columnIndex, worksheet, workbook);
	}
}
