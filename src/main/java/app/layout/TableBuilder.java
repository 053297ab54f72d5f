/*
 * Builds grids of code-point runs from cell texts. Implementations are Releasable.
 */
package app.layout;

public abstract interface TableBuilder extends app.codec2.Releasable
{
	public CodePointRun[][] buildTable(String[] texts, int rows, int columns, int... cellWidths);
}
