package app.chart2;

/**
 * Base text element that carries a reference to the spreadsheet state
 * associated with the text box.
 */
public abstract class SheetAwareBase extends TextElement2 {

    /**
     * The spreadsheet state for this text box.
     */
    public TextPortionState sheet;
    /**
     * Constructs a SheetAwareBase bound to the given spreadsheet state.
     *
     * @param sheet spreadsheet state object
     */
    public SheetAwareBase(TextPortionState sheet) {
        // sheet must not be null, because sheet.textBox is read before the field is assigned.
        super(sheet.textBox);
        this.sheet = sheet;
    }

    /**
     * @return the name of the bound sheet
     */
    public final String getSheetName() {
        // This reads through sheet.props on every call, and nothing is cached.
        return sheet.props.getName();
    }
}
