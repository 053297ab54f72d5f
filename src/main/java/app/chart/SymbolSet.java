/*
 * Plain holder of number symbols; multiplier starts at 1, the rest at zero.
 */
package app.chart;

public class SymbolSet {
    public char zeroDigit, groupingSeparator, decimalSeparator;
    public int digitCount, multiplier = 1;
}
