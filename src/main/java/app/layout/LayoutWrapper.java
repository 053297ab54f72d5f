package app.layout;

/**
 * Adds nothing to TableRowReader beyond passing its three arguments through.
 */
public final class LayoutWrapper extends TableRowReader
{
	public LayoutWrapper(TableHelper tableHelper, ParagraphChangeHandler tableReader, RevisionHandler revManager)
	{
		super(tableHelper, tableReader, revManager);
	}
}
