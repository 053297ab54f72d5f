/*
 * A field instruction whose result comes from AutoTextLoader and whose label is the evaluator's
 * first argument.
 */
package app.layout;

public class StyledNode extends FieldInstruction2 implements Labeled2 {

	@Override
	public final ContextTask buildResult() throws Exception {
		return AutoTextLoader.loadAutoText(this);
	}

	@Override
	public String label() {
		return getCodeEvaluator().getArgument(0);
	}
}
