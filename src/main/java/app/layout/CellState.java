/*
 * Per-cell state for a table row, with both spans starting at 1.
 */
package app.layout;

public final class CellState
{
	public ContentNode2 content;
	public String styleName;

	public int kind;
	public int level;

	public int columnSpan;
	public int rowSpan;

	public CellState()
	{
    	this.columnSpan = this.rowSpan = 1;
	}
}
