/*
 * An IssueReporter over a document whose getCode reports 16.
 */
package app.layout;

public final class SixteenKindHandler extends IssueReporter
{

	public SixteenKindHandler(Document docSource)
	{
		super(docSource);
	}
	
	@Override
	public final int getCode() {
		return 16;
    }
}
