package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * The formula of a formula cell (a type 5 cell value): its position, its tokens, its cached result
 * and its calculation state. index is its slot in the sheet's formula pool, -1 while it has none.
 * A formula that belongs to a shared or an array formula reaches that formula's area and tokens
 * through getExtraState, one of a data table its inputs through getShapeData.
 */
public class ByteValue {
    public int row;
    public short col;
    public int index = -1;
    /** The formula tokens. */
    public byte[] data;
    /** Extra token data that follows the tokens (array constants and the like). */
    public byte[] extra;
    /** The formula record as read, kept for writing it back. */
    public byte[] bytes;
    /** Calculated on every recalculation. */
    public boolean flag;
    /** True for a cell of an array formula. */
    public boolean array;
    public boolean hidden;
    public Object tag;
    /** Calculation state: 0 to calculate, 1 being calculated, 2 calculated. */
    public byte state;
    /** Type of the cached result: 1 number, 2 boolean, 3 error, 4 text, 6 packed number. */
    public byte kind;
    public int position;
    /** The cached result. */
    public Object payload;

    public ByteValue(int row, int col) {
        this.row = row;
        this.col = (short) col;
    }

    public ByteValue(int row, int col, byte[] data) {
        this(row, col);
        this.data = data;
    }

    /** True while the formula still has to be calculated (state 0); sheet is the sheet it is on. */
    /** Rewrites the formula's token bytes through the source; they are replaced only when it reports a change. */
    public void remap(BinarySource source) {
        if (this.data != null && source.readBytes(this.data, 0, -1)) {
            this.data = source.getBytes();
        }
    }

    public boolean shouldRedirect(CellCalculator calc, int sheet) {
        return state == 0;
    }

    /** Calculates the formula with calc, which is bound to the formula's sheet. */
    public void applyTo(CellCalculator calc) {
        calc.calcNode(this);
    }

    /** Form of shouldRedirect used by the chunk merger: the formula at column col still has to be calculated. */
    public boolean matches(CellCalculator calc, int col) {
        return shouldRedirect(calc, col);
    }

    /** Form of toFormattable used when a sheet reference is replaced by its value. */
    public Formattable resolve() {
        return toFormattable();
    }

    /** Form of toFormattable used by the chunk merger. */
    public Formattable toCell() {
        return toFormattable();
    }

    /** The cached result as a formula operand; no result reads as empty. */
    public Formattable toFormattable() {
        switch (kind) {
            case 1:
                return new NumberValue(((Number) payload).doubleValue());
            case 2:
                return Boolean.TRUE.equals(payload) ? BooleanNode.TRUE : BooleanNode.FALSE;
            case 3:
                return ErrorToken.fromCode(((Number) payload).byteValue());
            case 4:
                return new TextValue(payload instanceof IntHolder ? ((IntHolder) payload).text : (String) payload);
            case 6:
                return new NumberValue(CellValue2.decodeRk(((Integer) payload).intValue()));
            default:
                return EmptyValue.INSTANCE;
        }
    }

    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }

    /** Sets the calculation state (0 to calculate, 1 being calculated, 2 calculated). */
    public void writeCode(byte state) {
        setState(state);
    }

    /**
     * Calculates the formula with calc, which is bound to the formula's sheet, and stores its
     * result. The formula is in state 1 while it is calculated and in state 2 once calculation
     * ends normally; a cycle or an interruption leaves it to the stack that caught them.
     */
    public void evaluate(CellCalculator calc) {
        FormulaTokenReader reader = calc.context.workbook.isEngineMode() ? new CellRefReader() : new FormulaTokenReader2();
        // A cell of a shared formula reads the shared tokens, relative to its own position. The
        // tokens start with their own size and are followed by their extra data.
        BytesFontSource shared = isShared() ? getExtraState() : null;
        byte[] tokens = shared != null && shared.bytes != null ? shared.bytes : this.data;
        if (tokens == null) {
            // No tokens: nothing to calculate, the cached result stays.
            setState((byte) 2);
            return;
        }
        reader.readBytes(tokens, 0, -1);
        FormulaCellWriter writer = new FormulaCellWriter();
        writer.formula = reader;
        calc.setNumberValue(this);
        setState((byte) 1);
        calc.tryCalc(writer, this);
        if (this.state == 1) {
            setState((byte) 2);
        }
    }

    /** Stores a calculated value as the cached result: a range or array gives its first item. */
    public void writeValue(Formattable value, CellCalculator calc) {
        if (value instanceof TwoDimensionalType) {
            value = ((TwoDimensionalType) value).getElementAt(0, 0).withFormat(calc);
        }
        switch (value.getType()) {
            case 1:
                this.kind = 1;
                this.payload = Double.valueOf(value.toNumber(calc, 0).value);
                break;
            case 2:
                this.kind = 4;
                this.payload = value.getFont(calc).text;
                break;
            case 3:
                this.kind = 2;
                this.payload = Boolean.valueOf(value.getFill(calc).booleanValue());
                break;
            case 4:
                this.kind = 3;
                this.payload = Byte.valueOf(value instanceof ErrorToken ? ((ErrorToken) value).getCode() : ErrorToken.VALUE.getCode());
                break;
            default:
                // An empty result reads as the number 0.
                this.kind = 1;
                this.payload = Double.valueOf(0.0);
                break;
        }
    }

    /** writeValue under the name the array-formula inserter uses. */
    public void setValue(Formattable value, CellCalculator calc) {
        writeValue(value, calc);
    }

    public byte getStatus() {
        return getState();
    }

    public void setStatus(byte state) {
        setState(state);
    }

    public void apply(byte state) {
        setState(state);
    }

    public byte getKind() {
        return kind;
    }

    public void setKind(byte kind) {
        this.kind = kind;
    }

    public boolean isDeleted() {
        return index < 0;
    }

    public boolean isValid() {
        return !isDeleted();
    }

    /** The formula is calculated on every recalculation. */
    public boolean isFlagA() {
        return flag;
    }

    public boolean isArrayFormula() {
        return array;
    }

    public boolean isArray() {
        return isArrayFormula();
    }

    public boolean isArrayCell() {
        return isArrayFormula();
    }

    public boolean isRectLink() {
        return isArrayFormula();
    }

    public boolean isPending() {
        return isArrayFormula();
    }

    public boolean isHidden() {
        return hidden;
    }

    /** Returns whether the formula took the setting. */
    public boolean setHidden(boolean hidden) {
        this.hidden = hidden;
        return true;
    }

    /** Copies everything but the position, the pool slot and the tokens. */
    public void copyFrom(ByteValue source) {
        this.flag = source.flag;
        this.array = source.array;
        this.hidden = source.hidden;
        this.tag = source.tag;
        this.extra = source.extra;
        this.state = source.state;
        this.kind = source.kind;
        this.position = source.position;
        this.payload = source.payload;
    }

    public void copyAttributes(ByteValue source) {
        copyFrom(source);
    }

    /** The shared or array formula this cell belongs to; null for a formula of its own. */
    public BytesFontSource getExtraState() {
        return null;
    }

    public BytesFontSource getData() {
        return getExtraState();
    }

    public BytesFontSource getRef() {
        return getExtraState();
    }

    public BytesFontSource getContext() {
        return getExtraState();
    }

    public BytesFontSource getRange() {
        return getExtraState();
    }

    public BytesFontSource getLink() {
        return getExtraState();
    }

    /** The data table this cell's formula belongs to; null for any other formula. */
    public DataTableInputs getShapeData() {
        return null;
    }

    public DataTableInputs getFontSource() {
        return getShapeData();
    }

    public CellRect getAnchor() {
        DataTableInputs table = getShapeData();
        return table == null ? null : table.rect;
    }

    public CellRect getBounds() {
        BytesFontSource shared = getExtraState();
        return shared == null ? null : shared.rect;
    }

    public boolean isShape() {
        return getShapeData() != null;
    }

    public boolean isGroup() {
        return getExtraState() != null;
    }

    public boolean isShared() {
        return isGroup() && !isArrayFormula();
    }

    public boolean isFloating() {
        return isShape();
    }

    public boolean isExcluded() {
        return false;
    }

    public boolean canResize(boolean resize) {
        return !isArrayFormula();
    }

    public boolean isMovable(boolean move) {
        return !isArrayFormula();
    }

    public boolean isEditable(boolean edit) {
        return !isArrayFormula();
    }
    /**
     * Moves the formula's column references for count columns inserted (count > 0) or deleted
     * (count < 0) at column index of sheet, plain references only when localRefs is set. The
     * formula's own column moves with its cell, and relative columns of shared tokens follow it.
     */
    public void shiftColumns(int index, int count, Worksheet sheet, boolean localRefs) {
        int oldColumn = this.col;
        if (oldColumn >= index) {
            this.col = (short) (oldColumn + count);
        }
        ByteUtil.shiftFormula(sheet, localRefs, index, count, oldColumn, this.col, -1, -1, this.data);
    }

    /** A copy for the cell at row, col, its tokens moved there by the mapper. */
    public ByteValue copyTo(int row, int col, WorksheetCollection sourceSheets, WorksheetCollection targetSheets, SheetMapper mapper) {
        ByteValue copy = new ByteValue(row, col);
        copy.copyFrom(this);
        copy.data = MethodRewriter.rewrite(this.data, -1, row, col, mapper, this);
        return copy;
    }

    public ByteValue copyAt(int row, int col, WorksheetCollection sourceSheets, WorksheetCollection targetSheets, SheetMapper mapper) {
        return copyTo(row, col, sourceSheets, targetSheets, mapper);
    }

    /** The formula has to be calculated again: a volatile formula (isFlagA) is never up to date. */
    public boolean isDirty() {
        return isFlagA();
    }
}
