/*
 * A TableRowReader that passes its three handlers to the base constructor unchanged.
 */
package app.layout;

public final class LayoutWrapper extends TableRowReader
{
	public LayoutWrapper(ElementHandler2 tableHelper, ParagraphChangeHandler tableReader, RevisionHandler revManager)
	{
		super(tableHelper, tableReader, revManager);
	}
}
