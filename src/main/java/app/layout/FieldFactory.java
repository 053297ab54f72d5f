package app.layout;

/**
 * Makes the field object for a field's start, separator and end marks. The start mark's level is
 * the field type; types with a class of their own get it, any other type the plain field.
 */
public final class FieldFactory {
    private FieldFactory() {
    }

    public static FieldInstruction2 create(TextLine start, ContentNode separator, ReversedSymbol end) {
        FieldInstruction2 field;
        switch (start.level) {
            case 3:
                field = new FieldReference();
                break;
            case 4:
                field = new FieldKeywordRule();
                break;
            case 12:
                field = new SequenceFieldNode();
                break;
            case 13:
                field = new TableOfContentsField();
                break;
            case 37:
                field = new BookmarkReference();
                break;
            case 42:
                field = new NextRecordIf();
                break;
            case 43:
                field = new SkipRecordFieldBuilder();
                break;
            case 55:
            case 67:
                // TextResult.fromField reads these as Labeled, which only VisibilityRule is.
                field = new VisibilityRule();
                break;
            case 57:
                field = new SymbolField();
                break;
            case 59:
                field = new ImageField();
                break;
            case 72:
                field = new BookmarkField3();
                break;
            case 88:
                field = new HyperlinkField2();
                break;
            case 90:
                field = new NumberField();
                break;
            default:
                return new FieldInstruction2(start, separator, end);
        }
        field.init(start, separator, end);
        return field;
    }
}
