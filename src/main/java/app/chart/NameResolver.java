package app.chart;

/**
 * Compiles the R1C1 formulas of a loaded workbook's named ranges once all sheets exist: sheet is the
 * scope sheet (null for a workbook-level name), owner the name being filled.
 */
public class NameResolver {
    public Workbook workbook;
    public Worksheet sheet;
    public LinkTarget owner;
    public FormulaParser3 parser;

    public NameResolver(Workbook workbook) {
        this.workbook = workbook;
    }

    /** Drops the scope and the parser state of the previous name. */
    public void reset() {
        this.sheet = null;
        this.owner = null;
        this.parser = null;
    }

    /**
     * The compiled formula of text (references relative to A1), also stored as the owner's name
     * formula; null when it does not compile.
     */
    public byte[] resolve(String text) {
        String formula = XmlSpreadsheetLoader.toA1(text, 0, 0);
        if (formula.startsWith("=")) {
            formula = formula.substring(1);
        }
        this.parser = this.sheet != null ? new FormulaParser3(this.sheet, 0, false) : new FormulaParser3(this.workbook, 0, false);
        this.parser.relativeMode = false;
        this.parser.reset();
        byte[] tokens;
        try {
            if (this.owner != null) {
                this.parser.source = this.owner.name.record;
            }
            tokens = this.parser.compile(formula, false);
        } catch (RuntimeException ex) {
            return null;
        }
        if (tokens != null && this.owner != null) {
            this.owner.name.record.data = tokens;
        }
        return tokens;
    }
}
