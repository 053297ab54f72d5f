/*
 * Classifies field switch text against a one-entry table holding \p: a match result of 0 gives id
 * 2, and every other result gives 0.
 */
package app.layout;

import app.codec2.NameTable;

public class PageEscapeClassifier extends FieldInstruction2 implements NameLookup
{
    public static final NameTable pageEscapePattern;

    @Override
    @Deprecated
    public int lookupId(String text)
    {
        switch (pageEscapePattern.match(text))
        {
            case 0:
                return 2;
            default:
                return 0;
        }
    }

    static
    {
        pageEscapePattern = new NameTable("\\p");
    }
}
