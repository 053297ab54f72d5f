/*
 * Resolves a named bookmark to a value. A missing bookmark gives an undefined-bookmark error, and
 * bookmark text that parses as a boolean formula gives that number. Otherwise a document field
 * type of 34 gives zero and any other type gives a StyleNameReference holding the text.
 */
package app.layout;

public final class FieldReference2 implements Transformer2
{
    public FieldReference2(PartAccessor accessor, String s)
    {
        this.accessor = accessor;
        name = s;
    }

    @Override
    public final AbstractValueNode transform(ObjectPool context) throws Exception
    {
        if (NameLookup2.findBookmark(accessor.document, name) == null) {
            return BookmarkError.undefinedBookmark(name);
        }
        String formula = NameLookup2.findBookmark(accessor.document, name).getText(true);
        CurrencyNumber result = DocumentSupport.parseBoolFormula(accessor, formula);
        if (result != null) {
            return result;
        }
        if (34 == accessor.document.getFieldType()) {
            return new CurrencyNumber(0.0);
        }
        return new StyleNameReference(formula);
    }

    public PartAccessor accessor;
    public String name;

}
