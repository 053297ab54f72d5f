/*
 * Holds three public cell values, with size fixed at three.
 */
package app.chart;

public class BranchTriple {

	public CellValue first;
	public CellValue second;
	public CellValue third;
	public int size = 3;
}
