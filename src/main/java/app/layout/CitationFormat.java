package app.layout;

/**
 * The switches of an INDEX field, read once from its code: \b bookmark (prefix), \c columns
 * (nameCount), \d sequence separator, \e entry-page separator, \f entry type, \g page range
 * separator, \h letter heading, \l page list separator, \p letter range, \r run-in, \s sequence.
 */
public final class CitationFormat {
    public String prefix;
    public int nameCount;
    public String nameSeparator;
    public String defaultSeparator = ", ";
    public String entrySeparator;
    public String pageRangeSeparator;
    public String pageListSeparator;
    /** A heading without a letter, written as it stands. */
    public String format;
    /** A heading holding the letter "A", with {0} in its place. */
    public String formatWithIndex;
    /** The two letters of \p, "" for a range that is not two letters, null without \p. */
    public String pageRangeChars;
    public boolean hasSort;
    public String sequenceName;
    /** The \f entry type as DocumentUtils.getCharType gives it (-1 without \f), as XE fields keep theirs. */
    public int formatCode;

    public CitationFormat(IndexEntryField field) {
        FieldCode code = field.getCodeEvaluator();
        prefix = code.switchResult("\\b", false);
        nameCount = code.switchIndex("\\c");
        sequenceName = code.switchResult("\\s", false);
        nameSeparator = valueOr(code.switchResult("\\d", false), "-");
        entrySeparator = valueOr(code.switchResult("\\e", false), defaultSeparator);
        pageRangeSeparator = valueOr(code.switchResult("\\g", false), "\u2013");
        pageListSeparator = valueOr(code.switchResult("\\l", false), ", ");
        formatCode = DocumentUtils.getCharType(code.switchResult("\\f", false));
        hasSort = code.findSwitch("\\r") != null;
        String heading = code.switchResult("\\h", false);
        if (heading != null) {
            if (heading.indexOf('A') >= 0) {
                formatWithIndex = heading.replace("A", "{0}");
            } else {
                format = heading;
            }
        }
        String range = code.switchResult("\\p", false);
        if (range != null) {
            String letters = range.replace("-", "");
            pageRangeChars = letters.length() == 2 && range.length() > 2 ? letters : "";
        }
    }

    public boolean hasSortKeys() {
        return sequenceName != null;
    }

    private static String valueOr(String value, String fallback) {
        return value != null ? value : fallback;
    }
}
