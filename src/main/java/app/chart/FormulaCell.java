/*
 * Holds a formula-based validation bound to a sheet: compiled tokens for a primary formula and,
 * for formula types 0 and 7, an alternate one, plus the CellRect ranges it covers and display
 * flags. upToDate starts true; setters clear it for certain values, setFormulas always does, and
 * nothing here sets it back. setFormulas compiles text through parseFormula, formatFormula renders
 * tokens back to text, markDirtyRange runs an OffsetAction over stored tokens, and subtractRange
 * carves a rectangle out of a range. Parsers and renderers get this object and the first range's
 * top-left corner as their anchor.
 */
package app.chart;

import app.chart.StringUtil;
import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;

public class FormulaCell {
    public EditableList sheet;
    /**
     * CellRect entries; entry 0 supplies the anchor used by writeFirstRange.
     */
    public ArrayList ranges;
    public byte[] tokens;
    public byte[] alternateTokens;
    public int formulaType;
    public boolean upToDate;
    public String prefix;
    public String suffix;
    public int mode;
    public String header;
    public String footer;
    /**
     * Chooses how parseFormula reads text: 3 as a literal operand unless it starts with '=', 4 and
     * 5 as a date when the text parses as one, anything else as a formula.
     */
    public int state;
    public boolean locked;
    public int index;
    public boolean visible;
    public String label;
    public boolean enabled;
    public boolean bordered;
    public boolean wrapped;
    /** Set once the validation is dropped from its sheet; the binary writer skips a deleted validation. */
    public boolean deleted;

    public void setMode(int mode) {
        this.mode = mode;
        if (mode != 1) {
            upToDate = false;
        }
    }

    public void setHeader(String s) {
        header = s;
        if (!StringUtil.isBlank(s)) {
            upToDate = false;
        }
    }

    public void setFooter(String s) {
        footer = s;
        if (!StringUtil.isBlank(s)) {
            upToDate = false;
        }
    }

    public void setBordered(boolean b) {
        bordered = b;
        if (!b) {
            upToDate = false;
        }
    }

    public void setWrapped(boolean b) {
        wrapped = b;
        if (!b) {
            upToDate = false;
        }
    }

    public void setPrefix(String s) {
        prefix = s;
        if (!StringUtil.isBlank(s)) {
            upToDate = false;
        }
    }

    public void setSuffix(String s) {
        suffix = s;
        if (!StringUtil.isBlank(s)) {
            upToDate = false;
        }
    }

    public void setFormulaType(int i) {
        formulaType = i;
        if (i != 6) {
            upToDate = false;
        }
    }

    public void setEnabled(boolean b) {
        enabled = b;
        if (!b) {
            upToDate = false;
        }
    }

    public void setVisible(boolean b) {
        visible = b;
        if (!b) {
            upToDate = false;
        }
    }

    /**
     * Setting the current state again does nothing; a change to 0 skips clearing upToDate, and a
     * change to 3 also sets wrapped directly, without setWrapped.
     */
    public void setState(int i) {
        if (state == i) {
            return;
        }
        state = i;
        if (i == 3) {
            wrapped = true;
        } else if (i == 0) {
            return;
        }
        upToDate = false;
    }

    /**
     * The values set here for formulaType, mode, state, visible, enabled and bordered are exactly
     * the ones their setters store without clearing upToDate.
     */
    public FormulaCell(EditableList sheet) {
        this.locked = false;
        this.upToDate = true;
        this.formulaType = 6;
        this.mode = 1;
        this.state = 0;
        this.visible = true;
        this.enabled = true;
        this.label = null;
        this.bordered = true;
        this.wrapped = false;
        this.index = 0;
        this.ranges = new ArrayList();
        this.sheet = sheet;
    }

    /**
     * With no ranges the anchor is row 0, column 0; otherwise it is the first range's top-left
     * corner, with the column narrowed to a short.
     */
    public void writeFirstRange(MathNode mathNode) {
        if (this.ranges.size() == 0) {
            mathNode.row = 0;
            mathNode.col = 0;
            return;
        }
        CellRect range = (CellRect) this.ranges.get(0);
        mathNode.row = range.firstRow;
        mathNode.col = (short) range.firstCol;
    }

    public void setFormulas(String s, String alt, FormulaParser3 parser) {
        this.tokens = this.parseFormula(s, parser);
        // For other formula types the alt string is ignored and alternateTokens keeps its previous
        // contents.
        if (formulaType == 0 || formulaType == 7) {
            alternateTokens = this.parseFormula(alt, parser);
        }
        this.upToDate = false;
    }

    /**
     * Returns null for blank text; otherwise the result is the token array produced by the parser
     * on one of three paths chosen by state.
     */
    public byte[] parseFormula(String formulaString, FormulaParser3 parser) {
        if (StringUtil.isBlank(formulaString)) {
            return null;
        }

        if (state == 3 && formulaString.charAt(0) != '=') {
            // Commas become '\0' only when the text holds no '\0' yet, so already converted text
            // passes through unchanged.
            if (formulaString.indexOf('\0') < 0) {
                if (parser.strict && parser.workbook.sheets == null) {
                    throw null;
                }
                formulaString = formulaString.replace(',', '\0');
            }
            return parser.compileOperand(ValueNode2.createLiteral(formulaString), null, false);
        }

        char[] chars = formulaString.toCharArray();

        if (state == 4 || state == 5) {
            FormatParser fp = sheet.source.workbook.workbook.workbookState.engine.createFormatParser();
            // start skips a leading '=', so the date parser sees only the text after it.
            int start = chars[0] == '=' ? 1 : 0;
            int end = chars.length;
            // The parser's pattern and state are cleared before each parse, as FormatParser.resolve
            // does.
            fp.pattern.setLength(0);
            DateFormatInfo parseState = fp.state;
            parseState.object = null;
            parseState.format = null;
            parseState.flags = 0;
            Object value;
            // Text starting with a space is never tried as a date and falls through to formula
            // compilation, as does text the parser does not return as a DateValue.
            if (chars.length >= 1 && chars[0] != ' ') {
                fp.chars = chars;
                fp.start = start;
                fp.end = end;
                value = fp.parseInternal();
            } else {
                value = null;
            }
            if (value != null && value instanceof DateValue) {
                double v = ErrorUtil.dateToSerial((DateValue) value, parser.workbook.usesDate1904());
                // State 5 keeps only the fractional part of the serial: 45000.75 becomes 0.75.
                if (state == 5) {
                    v -= (int) v;
                }
                return parser.compileOperand(new LongConstant(v), null, false);
            }
        }

        // The parser is re-anchored only when it last served another object; a parser of type 7
        // keeps its state and only gets the new cell and anchor.
        if (parser.cell != this) {
            if (parser.type != 7) {
                parser.reset();
            }
            parser.cell = this;
            writeFirstRange(parser);
        }

        int offset = chars[0] == '=' ? 1 : 0;
        return parser.compileRange(chars, offset, chars.length, false);
    }

    /**
     * which 0 selects the primary tokens and any other value the alternate ones; mode becomes the
     * renderer's r1c1 flag, and a missing token array gives null.
     */
    public String formatFormula(int which, boolean mode, boolean strict) {
        byte[] tokens = which == 0 ? this.tokens : this.alternateTokens;

        if (tokens == null) {
            return null;
        }

        FormulaRenderer renderer = new FormulaRenderer(sheet.source, 0, strict);
        if (renderer.type != 7) {
            renderer.reset();
        }
        renderer.cell = this;
        renderer.r1c1 = mode;
        writeFirstRange(renderer);

        return renderer.renderToString(tokens, 0, -1);
    }

    /**
     * Reads the primary tokens and returns a string only when one string item is all they hold; an
     * empty stream or anything after the string gives null.
     */
    public String decodeText() {
        FormulaTokenReader reader = sheet.source.workbook.workbook.createWriter();
        reader.readBytes(tokens, 0, -1);

        if (!reader.hasMore()) {
            return null;
        }

        String result = reader.readStringIfPresent();
        return reader.hasMore() ? null : result;
    }

    /**
     * Skips work when neither token array applies; otherwise one OffsetAction built from the row
     * bounds is applied to the primary and then the alternate tokens through the same reader.
     */
    public final void markDirtyRange(int startRow, int endRow) {
        boolean hasTokens = tokens != null;
        boolean hasAlt = (formulaType == 0 || formulaType == 7)
                && alternateTokens != null;

        if (!hasTokens && !hasAlt) return;

        FormulaTokenReader reader = sheet.source.workbook.workbook.createWriter();
        OffsetAction offsetAction = new OffsetAction(reader, startRow, endRow);

        if (hasTokens) {
            reader.readBytes(tokens, 0, -1);
            reader.acceptAll(offsetAction);
        }

        if (hasAlt) {
            reader.readBytes(alternateTokens, 0, -1);
            reader.acceptAll(offsetAction);
        }
    }

    /**
     * Splits the range at rangeIndex around its overlap with other and returns true; with no
     * overlap it returns false and ranges is unchanged. For target rows 1-10, cols 1-10 and other
     * rows 4-6, cols 3-5, the pieces are rows 1-3 and 7-10 at full width, then rows 4-6 at cols
     * 1-2 and 6-10, and the entry at rangeIndex is removed.
     */
    public final boolean subtractRange(int rangeIndex, CellRect other) {
        CellRect target = (CellRect) ranges.get(rangeIndex);

        boolean[] noOverlap = new boolean[]{false};
        CellRect intersection = new CellRect();

        // Compute intersection
        intersection.firstRow = other.firstRow < target.firstRow ? target.firstRow : other.firstRow;
        intersection.firstCol = other.firstCol < target.firstCol ? target.firstCol : other.firstCol;
        intersection.lastRow = other.lastRow >= target.lastRow ? target.lastRow : other.lastRow;
        intersection.lastCol = other.lastCol >= target.lastCol ? target.lastCol : other.lastCol;

        noOverlap[0] = intersection.firstRow > intersection.lastRow || intersection.firstCol > intersection.lastCol;
        if (noOverlap[0]) return false;

        // Add the portion above the intersection
        if (intersection.firstRow > target.firstRow) {
            CellRect above = new CellRect();
            above.firstRow = target.firstRow;
            above.lastRow = intersection.firstRow - 1;
            above.firstCol = target.firstCol;
            above.lastCol = target.lastCol;
            ByteUtil.addItem(ranges, above);
        }

        // Add the portion below the intersection
        if (intersection.lastRow < target.lastRow) {
            CellRect below = new CellRect();
            below.firstRow = intersection.lastRow + 1;
            below.lastRow = target.lastRow;
            below.firstCol = target.firstCol;
            below.lastCol = target.lastCol;
            ByteUtil.addItem(ranges, below);
        }

        // Restrict target to intersection rows
        target.firstRow = intersection.firstRow;
        target.lastRow = intersection.lastRow;

        // Add the portion left of the intersection
        if (intersection.firstCol > target.firstCol) {
            CellRect left = new CellRect();
            left.firstRow = target.firstRow;
            left.lastRow = target.lastRow;
            left.firstCol = target.firstCol;
            left.lastCol = intersection.firstCol - 1;
            ByteUtil.addItem(ranges, left);
        }

        // Add the portion right of the intersection
        if (intersection.lastCol < target.lastCol) {
            CellRect right = new CellRect();
            right.firstRow = target.firstRow;
            right.lastRow = target.lastRow;
            right.firstCol = intersection.lastCol + 1;
            right.lastCol = target.lastCol;
            ByteUtil.addItem(ranges, right);
        }

        ranges.remove(rangeIndex);
        return true;
    }

    public int getState() {
        return state;
    }
}
