/*
 * Builds its result by wrapping this field with the label «Skip Record If...» through NodeUtil.
 */
package app.layout;

public class SkipRecordFieldBuilder extends FieldInstruction2
{
	@Override
	public final ContextTask buildResult() throws Exception
	{
		return NodeUtil.wrapWithLabel(this, "«Skip Record If...»");
	}
}
