/*
 * A parse node that reports count 6 and copies nothing to targets.
 */
package app.chart;

public class NoOpElement extends ParseNode2 {
    @Override
    public int count() {
        return 6;
    }

    @Override
    public void copyTo(ParseNode2 target, SheetMapper mapper) {
    }
}
