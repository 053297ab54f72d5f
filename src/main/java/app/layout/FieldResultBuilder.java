/*
 * Builds a field's result by evaluating its condition with a name provider over the field's code
 * evaluator.
 */
package app.layout;

public class FieldResultBuilder extends FieldInstruction2 {
	@Override
	public final ContextTask buildResult() throws Exception {
		AbstractValueNode result = ConditionEvaluator.evaluate(this, new NameProvider(this.getCodeEvaluator()));
		// When getWidth() is false, the evaluated node is wrapped as content; otherwise its string
		// goes to an OpenDocumentTask.
		return !result.getWidth()
				? new ContentProcessor(this, result)
				: new OpenDocumentTask(this, result.readString());
	}
}
