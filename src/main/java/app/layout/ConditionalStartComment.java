/*
 * Builds a DocumentLoadTask from this instruction, the evaluator's first string and its second
 * argument.
 */
package app.layout;

public class ConditionalStartComment extends FieldInstruction2
{

    @Override
    public final ContextTask buildResult()
    {
        return new DocumentLoadTask(this, getCodeEvaluator().getString(0), getCodeEvaluator().getArgument(1));
    }
}
