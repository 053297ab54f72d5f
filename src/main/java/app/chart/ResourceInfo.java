/*
 * Plain record of a row, column, index, label and hidden flag.
 */
package app.chart;

public class ResourceInfo {
	public int row;
	public int index;
	public String label;
	public int column;
	public boolean hidden;
}
