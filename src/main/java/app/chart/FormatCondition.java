package app.chart;

/**
 * One rule of a conditional format block: its type, operator, the two formulas in parsed form,
 * priority, stop-if-true, its differential style, and the settings its type carries (color scale,
 * data bar, icon set, top 10, above average), held in value.
 */
public class FormatCondition {
    public ConditionalFormatRules owner;
    public int type;
    public int operator;
    public byte[] formula1;
    public byte[] formula2;
    public int priority;
    public boolean stopIfTrue;
    public boolean loaded;
    public Object value;
    public TableStyleElement style;
    /** The position of style in the workbook's cellStore, set when the workbook is prepared for saving. */
    public int styleIndex = -1;

    public FormatCondition(ConditionalFormatRules owner) {
        this.owner = owner;
    }

    public WorksheetCollection getWorkbook() {
        return owner.context.workbook;
    }

    /**
     * A changed type drops the settings of the old one.
     */
    public void setConditionType(int type) {
        if (this.type != type) {
            this.type = type;
            this.value = null;
        }
    }

    /** The rule's scope code as its reader gives it (the HTML conditional formats set 2); nothing reads it yet. */
    public int scope;

    public void setScope(int scope) {
        this.scope = scope;
    }

    /**
     * Parses text, with or without its leading "=", into formula1, relative to the block's
     * top-left cell ((0, 0) when it has no range).
     */
    public void setFormula(String text) {
        int[] position = owner.getTopLeftCell();
        if (position == null) {
            position = new int[2];
        }
        String formula = text.startsWith("=") ? text : "=" + text;
        formula1 = getWorkbook().drawingHelper.encodeFormula(owner.context.index, formula, position[0], position[1], 0, 64, true, true, true);
    }

    /**
     * formula1 as text with its leading "=", or null without one.
     */
    public String getText() {
        if (formula1 == null) {
            return null;
        }
        int[] position = owner.getTopLeftCell();
        if (position == null) {
            position = new int[2];
        }
        Worksheet worksheet = owner.context;
        WorksheetCollection parent = worksheet.workbook;
        int sheetIndex = parent.formulaTable.indexOfCell(parent.selfBookIndex, worksheet.index);
        return parent.getPageHelper().decodeFormula(-1, -1, formula1, position[0], position[1], true, false, sheetIndex);
    }

    public TableStyleElement getStyle() {
        if (style == null) {
            style = new TableStyleElement(getWorkbook());
        }
        return style;
    }

    public ConnectionChannels getChannels() {
        if (!(value instanceof ConnectionChannels)) {
            value = new ConnectionChannels(getWorkbook().workbook, this);
        }
        return (ConnectionChannels) value;
    }

    public DocumentSettings2 getViewState() {
        if (!(value instanceof DocumentSettings2)) {
            value = new DocumentSettings2(getWorkbook().workbook, this);
        }
        return (DocumentSettings2) value;
    }

    public PatternController getIconSet() {
        if (!(value instanceof PatternController)) {
            value = new PatternController(this);
        }
        return (PatternController) value;
    }

    public ConditionRule2 getLimiter() {
        if (!(value instanceof ConditionRule2)) {
            value = new ConditionRule2();
        }
        return (ConditionRule2) value;
    }

    public OutlineState getOutline() {
        if (!(value instanceof OutlineState)) {
            value = new OutlineState();
        }
        return (OutlineState) value;
    }

    /**
     * A rule is blank when it holds no formula and no settings of its type; with withStyle its
     * style counts as content too.
     */
    public boolean isBlank(boolean withStyle) {
        return formula1 == null && formula2 == null && value == null && (!withStyle || style == null);
    }

    /**
     * Copies other's fields into this rule: the formulas as new arrays, the style through mapper;
     * the settings of the type are shared with other.
     */
    public void copyFrom(FormatCondition other, SheetMapper mapper) {
        type = other.type;
        operator = other.operator;
        formula1 = other.formula1 == null ? null : other.formula1.clone();
        formula2 = other.formula2 == null ? null : other.formula2.clone();
        priority = other.priority;
        stopIfTrue = other.stopIfTrue;
        value = other.value;
        if (other.style != null) {
            getStyle().copyFrom(other.style, mapper);
        }
    }
}
