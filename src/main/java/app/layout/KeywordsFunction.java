package app.layout;

public class KeywordsFunction extends FieldInstruction2 
{
    public static Resolver FACTORY = new FunctionFactory();

    @Override
    public final ContextTask buildResult() throws Exception
    {
        return new ContentProcessor(this, buildKeywords(state.startNode.requireMainDocument(), getCodeEvaluator()), true);
    }

    /**
     * When there is a first argument, it becomes the document's Keywords property before the
     * property is read back as the result.
     */
    public static String buildKeywords(Document doc, TextLookup lookup) throws Exception
    {
        PageEntry target = doc.customProperties;
        String text = lookup.textAt(0);

        if (text != null) target.getProperty("Keywords").setValue(text);

        return target.getKeywords();
    }

    /**
     * Lets the same keyword text be resolved outside a field as a plain value.
     */
    public static final class FunctionFactory implements Resolver 
    {
        @Override
        public final AbstractValueNode resolve(Document doc, TextLookup data) throws Exception
        {
            return new StyleNameReference(buildKeywords(doc, data));
        }
    }
}
