/*
 * Wraps a grid of strings and returns a cell, or one character of it, after passing the cell
 * through ObjectUnboxer.stripQuestion.
 */
package app.chart2;

public class PathTokens
{
    public final String[][] cells;

    public final char charAt2(int row, int column, int index) {
        return ObjectUnboxer.stripQuestion(cells[row][column]).charAt(index);
    }

    public PathTokens(String[][] cells) {
        this.cells = cells;
    }

    public final String stringAt(int row, int column) {
        return ObjectUnboxer.stripQuestion(cells[row][column]);
    }
}
