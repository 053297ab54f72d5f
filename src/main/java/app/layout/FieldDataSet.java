package app.layout;

/**
 * The field data tables a .doc reader collects: hyperlinks holds the hyperlink targets by field,
 * null while the document has none.
 */
public final class FieldDataSet {
    public FieldDataTables hyperlinks;
}
