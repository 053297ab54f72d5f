/*
 * Models a cell reference made of a column part and a row part, each of which can report whether
 * it is absolute and can resolve against another CellReference. resolve and resolveReference build
 * new references rather than changing this one. accept passes the reference to a FormulaFactory2
 * visitor. toA1Reference and toString turn the two parts into text; toA1Reference adds the other
 * reference's values to any part that is not absolute.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.Integers;
import app.text.StringUtils;

class CellReference implements CellReference2 {
    private final PointFormulaSource column;

    public final PointFormulaSource getColumn() {
        return this.column;
    }

    private final ColumnReference row;

    public final ColumnReference getRow() {
        return this.row;
    }

    /**
     * Set only by the three-argument int constructor; the other constructors, and the reference
     * returned by resolve, leave it null.
     */
    private String sheetName;

    @Override
    public final String getSheetName() {
        return this.sheetName;
    }

    public CellReference(int column, int row) {
        this.column = new PointFormulaSource(column, true);
        this.row = new ColumnReference(row, true);
    }

    public CellReference(int column, int row, String sheetName) {
        this(column, row);
        this.sheetName = sheetName;
    }

    /**
     * Stores the given part objects directly; resolve uses this constructor to combine the parts
     * it has resolved.
     */
    public CellReference(PointFormulaSource column, ColumnReference row) {
        this.column = column;
        this.row = row;
    }

    @Override
    public final FormulaResult accept(FormulaFactory2 factory) {
        return factory.visit(this);
    }

    /**
     * Resolves the column and row parts separately against other and casts each result back to its
     * part type, so each part's resolve must return an object of that same class.
     */
    @Override
    public final CellReference2 resolve(CellReference other) {
        PointFormulaSource column1 = (PointFormulaSource) this.getColumn().resolve(other);
        ColumnReference row1 = (ColumnReference) this.getRow().resolve(other);
        return new CellReference(column1, row1);
    }

    /**
     * True only when both parts are absolute; a single relative part makes the whole reference
     * relative.
     */
    @Override
    public final boolean isAbsolute() {
        return this.getColumn().isAbsolute() && this.getRow().isAbsolute();
    }

    @Override
    public final boolean isSameCell(CellReference other) {
        return matches(other);
    }

    /**
     * Compares part by part with isSameReference; other must be non-null because its parts are
     * read directly.
     */
    public final boolean matches(CellReference other) {
        return this.getColumn().isSameReference(other.getColumn()) && this.getRow().isSameReference(other.getRow());
    }

    /**
     * Builds letters and then digits: the letters come from the row part's column number and the
     * digits from the column part's index. An absolute part gets a "$" prefix and keeps its own
     * value. A relative part adds other's matching value, so a relative index 2 with other's index
     * 3 gives the digits 5.
     */
    @Override
    public final String toA1Reference(CellReference other) {
        return StringUtils.concat(this.getRow().isAbsolute() ? StringUtils.concat("$", ColumnLetters.toLetters(this.getRow().getColumnNumber())) : ColumnLetters.toLetters(this.getRow().getColumnNumber() + other.getRow().getColumnNumber()),
                this.getColumn().isAbsolute() ? StringUtils.concat("$", Integers.toString(this.getColumn().getIndex())) : Integers.toString(this.getColumn().getIndex() + other.getColumn().getIndex()));
    }

    @Override
    public String toString() {
        return StringUtils.concat(getColumn().toString(), getRow().toString());
    }

    /**
     * Throws CellCircularReferenceException when relative has the same column index and row column
     * number as this. Otherwise it returns a fresh reference built with the int constructor from
     * those two numbers and this sheet name, rather than reusing the parts.
     */
    @Override
    public final CellReference resolveReference(CellReference relative) {
        if (this.getColumn().getIndex() == relative.getColumn().getIndex() && this.getRow().getColumnNumber() == relative.getRow().getColumnNumber())
            throw new CellCircularReferenceException("", relative.toString());

        return new CellReference(this.getColumn().getIndex(), this.getRow().getColumnNumber(), this.getSheetName());
    }
}
