/*
 * Copies by cloning the holder, then replacing each non-null property set with its own copy, using
 * deepCopy for the table set. Items are then taken from getItems().
 */
package app.layout;

/** Holder of five property sets, deep-copied by {@link #copy()}. */
public final class SectionProperties extends ItemHolder implements Cloneable {
    public ValueFormat characterProps;
    public LanguageTag paragraphProps;
    public ElementProperties tableProps;
    public AxisTitleText rowProps;
    public DocumentMeta cellProps;


    public SectionProperties copy() {
        SectionProperties result;
        try {
            result = (SectionProperties) clone();
        } catch (CloneNotSupportedException ex) {
            // Rethrown unchecked so copy declares no checked exception.
            throw new IllegalStateException(ex);
        }
        if (characterProps != null) result.characterProps = characterProps.copy();
        if (paragraphProps != null) result.paragraphProps = paragraphProps.copy();
        if (tableProps != null) result.tableProps = tableProps.deepCopy();
        if (rowProps != null) result.rowProps = rowProps.copy();
        if (cellProps != null) result.cellProps = cellProps.copy();
        result.items = getItems();
        return result;
    }
}
