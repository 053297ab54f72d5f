package app.layout;

/**
 * Field switch and name classification.
 */
public final class NameLookup2 {

    private NameLookup2() {
    }

    /**
     * The general formatting switches \* (format), \# (numeric picture) and \@ (date picture),
     * which every field accepts and which always take an argument.
     */
    public static boolean isEmptyArg(String switchName) {
        return "\\*".equals(switchName) || isPictureSwitch(switchName);
    }

    /**
     * The bookmark named name in the field's document (names match ignoring case); null when there
     * is none.
     */
    public static BookmarkRange findBookmark(FieldInstruction2 field, String name) {
        return new BookmarkCollection(field.getDocument()).findBookmark(name);
    }

    /** The picture switches \# and \@. */
    public static boolean isPictureSwitch(String switchName) {
        return "\\#".equals(switchName) || "\\@".equals(switchName);
    }

    /**
     * The kind of a field type: 1 for the fields that show no result (XE, TC, RD, TA, PRIVATE,
     * SET, the mail-merge rules DATA, NEXT, NEXTIF, SKIPIF, and PRINT), 2 for the fields with a
     * result, which have a separator; 0 for an unknown type.
     */
    public static int kindOf(int fieldType) {
        switch (fieldType) {
            case 4:
            case 6:
            case 9:
            case 11:
            case 40:
            case 41:
            case 42:
            case 43:
            case 48:
            case 74:
            case 77:
                return 1;
            default:
                return fieldType > 0 && fieldType <= 95 ? 2 : 0;
        }
    }
    /**
     * The argument index from which a field's code is read as one free-text token (FieldCode's
     * separator): 0 for the formula field (34, "="), whose whole expression is one argument; -1
     * (never) for the other types, whose arguments split at spaces.
     */
    public static int normalizeChar(int fieldType) {
        return fieldType == 34 ? 0 : -1;
    }

    /**
     * A field that shows no result (kind 1): its whole span is field code, so scans for visible
     * content jump over it.
     */
    public static boolean isSpecialCode(short fieldType) {
        return kindOf(fieldType) == 1;
    }

    /**
     * Whether a range starts inside a field: at a field separator (node type 23), as a field's
     * result range does. Its NodeCounter then starts one level deep.
     */
    public static boolean usesFlag(ElementRange range) {
        return range != null && range.start != null && range.start.node != null && range.start.node.getNodeType() == 23;
    }

    /** Whether the separator is the field start's own separator (the one its field range finds). */
    public static boolean canPair(TextLine start, ContentNode separator) {
        return DocRange.parseRange(start).separatorNode == separator;
    }

    /** Whether the field type shows a result (kind 2), the fields whose start marks a text entry collects. */
    public static boolean isTextKind(int fieldType) {
        return kindOf(fieldType) == 2;
    }

    /** Whether the field type is left without fixup styles: the types that show no result (kind 1). */
    public static boolean isExcludedType(int fieldType) {
        return kindOf(fieldType) == 1;
    }

    /**
     * The type of a field from its code's keyword, as FieldTypes gives it; the two barcode fields,
     * which have no .doc type of their own, are 6301 (DISPLAYBARCODE) and 6302 (MERGEBARCODE).
     */
    public static int getTypeCode(String code) {
        String keyword = code == null ? "" : code.trim().split("[\\s\\\\\"]", 2)[0];
        if (keyword.equalsIgnoreCase("DISPLAYBARCODE")) {
            return 6301;
        }
        if (keyword.equalsIgnoreCase("MERGEBARCODE")) {
            return 6302;
        }
        return FieldTypes.typeOf(code);
    }

    /**
     * Checks that a field start is a form field (FORMTEXT, FORMCHECKBOX, FORMDROPDOWN): only those
     * have the form data node that TextLine.findMatchingEnd looks for (the writers test
     * TextUtils2.isFormField before they call it).
     */
    public static void validate(int fieldType) {
        if (!app.codec2.TextUtils2.isFormField(fieldType)) {
            throw new IllegalStateException("The field is not a form field.");
        }
    }

    /**
     * The join mode a field's result is removed with before its new result goes in (LayoutNode12
     * acquireHandle): 0, so the paragraphs at the edges of the old result stay apart while the new
     * one is put between them; frameCode gives the join applied once it is in.
     */
    public static int frameSpan(FieldInstruction2 field) {
        return 0;
    }

    /**
     * The join mode applied to the edges of a removed field result once the new result is in
     * (LayoutNode12 releaseHandleNow): 1 (join the edge paragraphs) when the old result ran from
     * the separator in one paragraph to the end mark in another, else 0.
     */
    public static int frameCode(FieldInstruction2 field) {
        DocRange range = field.state;
        if (range == null || range.separatorNode == null || range.endNode == null)
            return 0;
        return range.separatorNode.getParagraph() != range.endNode.getParagraph() ? 1 : 0;
    }

    /**
     * Whether a field type's argument text keeps its backslashes when it is copied into the
     * result (ShapeGroupLayout): EQ (49), whose switches are backslash commands.
     */
    public static boolean isLockedType(int fieldType) {
        return fieldType == 49;
    }
}
