/*
 * Builds the field result from the value stored for this field in the tree root's item list, or
 * builds an error result with merge-record text when no value is stored.
 */
package app.layout;

/**
 * Resolves the merge record value of the field.
 */
public class MergeFieldHandler extends FieldInstruction2
{
	@Override
	public final ContextTask buildResult() throws Exception
	{
		AbstractValueNode val = this.getTreeRoot().delegate.itemList.get(this);

		if (val == null)
		{
			return NodeUtil.createErrorResult(this, "\u00abMerge Record #\u00bb");
		}

		NodeUtil.commitField(this, null, false);

		return new ContentProcessor(this, val);
	}
}
