/*
 * Wraps a two-dimensional array of path coordinate strings. Cell and character access pass each
 * cell through FormulaParser.stripLeadingQuestion, while row access works on the raw stored rows.
 */
package com.aspose.slides;

class PathCoordinates {

    /**
     * Holds the caller's array reference, so changes made through setRow and changes made by the
     * caller affect each other.
     */
    private final String [][]_coordinates;

    public PathCoordinates(String[][] coordinates)
    {
        if (coordinates == null)
            throw new com.aspose.slides.exceptions.ArgumentNullException("coordinates");

        this._coordinates = coordinates;
    }

    /**
     * The index applies to the processed cell text from getCell, not to the raw stored string.
     */
    public final char charAt2(int row, int column, int index) {
        String str = getCell(row, column);
        return str.charAt(index);
    }

    public final String getCell(int row, int column) {
        return FormulaParser.stripLeadingQuestion(_coordinates[row][column]);
    }

    /**
     * Replaces the row in the shared array. The new row is stored as given, and later getCell
     * calls read from it.
     */
    public final void setRow(int rowIndex, String[] row)
    {
        _coordinates[rowIndex] = row;
    }

    public final String[] getRow(int rowIndex)
    {
        return _coordinates[rowIndex];
    }
}
