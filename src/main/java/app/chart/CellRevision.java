package app.chart;

/**
 * A defined-name change of the revision log (a new name when the action type is 34): the name, and
 * for the old and the new definition its formula, value type, flags and the optional file, sheet,
 * range and comment texts.
 */
public class CellRevision extends SimpleRevision {
    public boolean isNewValue;
    public int row;
    public boolean valueChanged;
    public boolean formatChanged;
    public byte nameFlag;
    public String cellName;

    public boolean oldIsArray;
    public byte oldValueType;
    public byte oldFlags;
    public boolean oldHasExtra;
    /** The old formula: its 2-byte length, then its tokens. */
    public byte[] oldFormula;
    public String oldFileName;
    public String oldSheetName;
    public String oldRangeName;
    public String oldText;

    public boolean newIsArray;
    public byte newValueType;
    public byte newFlags;
    public boolean newHasExtra;
    public byte[] newFormula;
    public String newFileName;
    public String newSheetName;
    public String newRangeName;
    public String newText;

    public CellRevision(RevisionCollection owner) {
        super(owner);
    }

    /** Runs the old and the new formula through the walker, as the workbook's other formulas. */
    @Override
    public boolean accept(BinarySource walker) {
        if (this.oldFormula != null && walker.writeBytes(this, this.oldFormula, 0, -1)) {
            this.oldFormula = walker.getBytes();
        }
        if (walker.isEmpty()) {
            return false;
        }
        if (this.newFormula != null && walker.writeBytes(this, this.newFormula, 0, -1)) {
            this.newFormula = walker.getBytes();
        }
        return !walker.isEmpty();
    }
}
