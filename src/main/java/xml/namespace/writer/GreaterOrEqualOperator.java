/*
 * Compares two doubles with >= and reports ">=" as its symbol; if either side is NaN, compare
 * returns false.
 */
package xml.namespace.writer;

public class GreaterOrEqualOperator extends CustomLineCapContent {
    public GreaterOrEqualOperator(CellFlags a, CellFlags b) {
        super(a, b);
    }

    @Override
    public boolean compare(double a, double b) {
        return a >= b;
    }

    @Override
    public String symbol() {
        return ">=";
    }
}
