/*
 * A deprecated element whose text is the evaluator's first string, which always reports itself
 * ready and selected, and whose id lookup goes to BarcodeField.classifyEscape.
 */
package app.layout;


public class DeprecatedElement extends FieldInstruction2 implements StyledElement, NameLookup
{

    @Override
    @Deprecated
    public String readText()
    {
        return getCodeEvaluator().getString(0);
    }

    @Override
    @Deprecated
    public boolean isReady()
    {
        return true;
    }

    @Override
    @Deprecated
    public boolean isSelected()
    {
        return true;
    }

    @Override
    @Deprecated
    public int lookupId(String name)
    {
        return BarcodeField.classifyEscape(name);
    }
}
