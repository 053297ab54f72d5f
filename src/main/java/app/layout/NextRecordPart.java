/*
 * Field whose result is the fixed text «Next Record», built by NodeUtil.createResult.
 */
package app.layout;

public class NextRecordPart extends FieldInstruction2
{
    @Override
    public final ContextTask buildResult() throws Exception {
        return NodeUtil.createResult(this, "\u00abNext Record\u00bb");
    }
}
