/*
 * Extends SeriesState with a series' name, formula, label, index, count and style, plus title,
 * caption, row and column setters.
 */
package app.chart2;

public interface PropertyHolder extends SeriesState {
	String getName();

	void setTitle(String title);

	String getFormula();

	void setFormula(String formula);

	String getLabel();

	int getIndex();

	int getCount();

	ItemCollection getStyle();

	void setCaption(String caption);

	void setRowIndex(int rowIndex);

	void setColumnIndex(int columnIndex);
}
