package app.chart;

import com.aspose.cells.CellsException;

/**
 * Base of the formula parser: the evaluation node it stands for (type, row, col, sheet of the
 * reference being built) plus the settings of one parse or encode run: the workbook and its sheet
 * collection, the caller it is bound to, the target grid and the parse options. Callers name the
 * same setting in several forms; the grid setting is read as legacy by every caller.
 */
public abstract class CodeFormat extends MathNode {
    public Workbook workbook;
    public WorksheetCollection sheets;
    public WorksheetCollection document;
    public WorksheetCollection owner;
    public Worksheet currentSheet;
    public Worksheet worksheet;
    public CellCalculator calculator;
    public FormulaCell cell;
    public Object source;
    public Object listener;
    public int mode;
    public int refMode;
    public boolean mapPostfix;
    public int compatLevel;
    public boolean strict;
    public boolean strictMode;
    public boolean strictRanges;
    public boolean enabled = true;

    /** The grid setting: true writes the legacy (BIFF8) token layout of 65,536 rows and 256 columns. */
    public boolean legacy;
    /** Formula separators: argument list, decimal point, and the column and row separators of an array constant. */
    public char fieldSep = ',', decimalSep = '.', groupSep = ',', recordSep = ';';
    public boolean forceQuote;
    public int maxRow = 1048575;
    public int maxCol = 16383;
    public int rowLimit = 1048575;

    public int curRow;
    public int curCol;
    public int baseRow;
    public int baseCol;
    public boolean hasExtraData;
    public boolean arrayMode;
    public boolean relaxed;
    /** References are read in A1 form (Operand.resolve); every formula text the tree compiles is A1. */
    public boolean fastParse = true;
    public boolean localizedRefs;
    public boolean dollarRefs;
    public boolean structuredRefs;
    public boolean resolveRefs;
    public boolean compat;
    public boolean compactMode;
    public boolean qualified;
    public boolean quoted;
    public boolean flagged;
    public boolean volatileFlag;
    public boolean checkNames;
    public boolean checkFunctions;
    public boolean allowConstants;
    public boolean booleanLiterals = true;
    public boolean cacheValid;
    public boolean resolving;
    public boolean hasRange;
    public boolean hasName;
    public boolean hasFunction;
    public boolean forceArrayClass;
    public int checkFlags;
    public int indexBase;
    public int parseStage;
    public int parameterCount;
    public int funcId;
    public int lastOp;
    public int expectedClass = 64;
    public int forcedClass = -1;
    public byte operandClass = 32;

    public CodeFormat(Workbook workbook, int mode, boolean mapPostfix, int compatLevel, boolean strict) {
        this.workbook = workbook;
        this.sheets = workbook.sheets;
        this.document = this.sheets;
        this.owner = this.sheets;
        this.mode = mode;
        this.mapPostfix = mapPostfix;
        this.compatLevel = compatLevel;
        this.strict = strict;
        this.strictMode = strict;
    }

    /** Binds the parser to the cell it serves: its sheet and position become the base of relative references. */
    public void bind(CellCalculator calculator) {
        this.calculator = calculator;
        this.sheet = calculator.sheet;
        this.currentSheet = calculator.sheet;
        this.curRow = calculator.row;
        this.curCol = calculator.col;
        this.baseRow = calculator.row;
        this.baseCol = calculator.col;
    }

    /** The operand class of the tokens written now (0x20 reference, 0x40 value, 0x60 array). */
    public abstract int maxRowCount();

    public int defaultOperandClass() {
        return this.forcedClass != -1 ? this.forcedClass : this.maxRowCount();
    }

    public boolean isSheetName(String name) {
        return this.sheets.findSheetByName(name) != null;
    }

    public void reportError(String message) {
        throw new CellsException(5, message);
    }

    public void reportError(StringBuilder message) {
        reportError(message.toString());
    }

    public void reportBuilderError(StringBuilder message) {
        reportError(message.toString());
    }

    public void reportErrorFrom(StringBuilder message) {
        reportError(message.toString());
    }

    public void reportErrorMessage(StringBuilder message) {
        reportError(message.toString());
    }

    public void raiseError(String message) {
        reportError(message);
    }

    public void addError(String message) {
        reportError(message);
    }

    @Override
    public Workbook getContext() {
        return this.workbook;
    }

    @Override
    public WorksheetCollection getWorkbook() {
        return this.sheets;
    }

    @Override
    public boolean isArrayValue() {
        return this.arrayMode;
    }
}
