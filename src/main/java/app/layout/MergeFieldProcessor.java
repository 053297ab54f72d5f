package app.layout;

// Resolves merge field values through a TextSource2 and a TextResolver.
public final class MergeFieldProcessor implements Keyed
{
    // Pattern for <<prefix_name_suffix>> placeholders; groups 1..3 are the
    // three parts.
    public static app.codec2.NameMatcher placeholderPattern = new app.codec2.NameMatcher("<<([^_]*)_(\\w+)_([^_]*)>>", 66);

    public TextSource2 context;
    public TextResolver evaluator;

    public MergeFieldProcessor(TextSource2 context, TextResolver evaluator)
    {
        this.context = context;

        this.evaluator = evaluator;
    }

    // Looks up the value for a field name; a matching entry name is replaced
    // by its description before the value is resolved.
    public final String evaluateField(String fieldName) throws Exception
    {
        // A field missing from the value map yields "", and so does a value the evaluator cannot
        // resolve.
        String result = context.getValues().get(fieldName);
        if (result != null)
        {
            // Only the first entry whose name equals the value is used, and its description
            // replaces the value.
            for (LayoutSource item : context.getFormat().environment.metaOptions.frame.ruleList.items)
            {
                if (app.codec2.StringUtil.namesEqual(item.name, result))
                {
                    result = item.description;
                    break;
                }
            }

            Ref<Object> paraprops = new Ref<>(null);

            // On success the resolved object's toString becomes the text.
            boolean flag = evaluator.matches(result, paraprops);
            if (flag)
            {
                result = paraprops.value.toString();
            }
            else
            {
                result = "";
            }

            return result;
        }

        return "";
    }

    public final String buildReference(app.codec2.RegexMatcher match) throws Exception
    {
        // Pattern groups 2, 1 and 3 (name, prefix, suffix) are passed to LabelStyle in that order.
        LabelStyle id = new LabelStyle(match.getToken().group(2).text, match.getToken().group(1).text, match.getToken().group(3).text);

        String value = context.format(this, id);

        return value;
    }

    public final void refreshFields()
    {
        FormatSettings dataModel = context.getFormat().environment.metaOptions;

        // The entries are cleared only when the settings are not unset.
        if (!dataModel.isUnset())
        {
            dataModel.frame.ruleList.items.clear();
        }
    }
}
