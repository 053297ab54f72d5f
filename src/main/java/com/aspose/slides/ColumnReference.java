/*
 * Holds a column reference from a formula: a column number, an absolute flag and optional source
 * text. A relative reference stores an offset, which resolveAgainst and toRangeString add to the
 * containing address's getRow().getColumnNumber(). resolveAgainst always yields an absolute
 * reference that keeps the text.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.IntegerUtils;
import app.text.StringUtils;

class ColumnReference implements FormulaReference {
    public ColumnReference(final int column, final boolean absolute) {
        columnNumber = column;
        this.absolute = absolute;
    }

    public ColumnReference(final int column, final boolean absolute, final String text) {
        this(column, absolute);
        this.text = text;
    }

    @Override
    public final VisitResult accept(final ReferenceVisitor visitor) {
        return visitor.visit(this);
    }

    @Override
    public final FormulaReference resolveAgainst(final CellAddress address) {
        int column;
        if (isAbsolute()) {
            column = getColumnNumber();
        } else {
            // Example: an offset of -2 resolved against column 5 gives column 3.
            column = address.getRow().getColumnNumber() + getColumnNumber();
        }

        // Column numbers start at 1, so a result of 0 or less throws; for example, an offset of -5
        // against column 5 gives 0.
        if (column <= 0) {
            throw new CellInvalidFormulaException("Calculated column number of an absolute reference has invalid value.");
        }

        return new ColumnReference(column, true, getText());
    }

    @Override
    public final String getText() {
        return text;
    }

    public final boolean isSameReference(final ColumnReference reference) {
        return (StringUtils.equals(getText(), reference.getText()) &&
                (getColumnNumber() == reference.getColumnNumber()) &&
                (isAbsolute() == reference.isAbsolute()));
    }

    @Override
    public final boolean isSameColumn(final CellAddress r) {
        return getColumnNumber() == r.getRow().getColumnNumber();
    }

    public final int getColumnNumber() {
        return columnNumber;
    }

    @Override
    public final CellAddress combineWith(final CellAddress column) {
        // Combining with an address in the same column would make the reference point at itself,
        // so it throws a circular-reference exception.
        if (getColumnNumber() == column.getRow().getColumnNumber()) {
            throw new CellCircularReferenceException("", column.toString());
        }

        return new CellAddress(column.getColumn().getColumnNumber(), getColumnNumber(), getText());
    }

    @Override
    public final boolean isAbsolute() {
        return absolute;
    }

    @Override
    public final String toRangeString(final CellAddress containingAddress) {
        // An absolute reference gives "$X:$X". A relative one first adds its offset to the
        // containing column and then converts the result to letters.
        if (isAbsolute()) {
            final String cellName = ColumnLetters.toLetters(getColumnNumber());
            return StringUtils.concat("$", cellName, ":$", cellName);
        } else {
            final String cellName = ColumnLetters.toLetters(getColumnNumber() + containingAddress.getRow().getColumnNumber());
            return StringUtils.concat(cellName, ":", cellName);
        }
    }

    @Override
    public String toString() {
        // Yields "C" followed by the number when absolute, "C[n]" for a relative non-zero offset
        // n, and just "C" for a zero offset.
        String description = "C";
        if (isAbsolute()) {
            description = StringUtils.concatNumber(description, getColumnNumber());
        } else if (getColumnNumber() != 0) {
            description = StringUtils.concatPair(description, StringUtils.concat("[", IntegerUtils.toString(getColumnNumber()),
                    "]"));
        }
        return description;
    }


    private final int columnNumber;
    private final boolean absolute;
    /**
     * Not final: set only by the three-argument constructor and left null otherwise.
     */
    private String text;
}
