/*
 * Field whose result is built by a new ResultBuilder on each buildResult call, and that builder is
 * kept in shapeValue.
 */
package app.layout;

public class ContentField extends FieldInstruction2
{
	public ResultBuilder shapeValue;

	public ContentField()
	{
	}

	@Override public final ContextTask buildResult() throws Exception
	{
		this.shapeValue = new ResultBuilder(this);
		return this.shapeValue.build();
	}
}
