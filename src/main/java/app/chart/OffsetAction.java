/*
 * Overrides four ForwardingTarget hooks so each advances the FormulaTokenReader target, then sets
 * a cell or a range to the stored offsets and returns false.
 */
package app.chart;

public class OffsetAction extends ForwardingTarget {

    public int offsetX;
    public int offsetY;

    public OffsetAction(FormulaTokenReader target, int offsetX, int offsetY) {
        super(target);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public boolean isJoined() {
        // Advances 3 here and in isSummary, but 1 in isLinked and isUnlocked.
        target.advance(3);
        target.setCell(offsetX, offsetY);
        return false;
    }

    @Override
    public boolean isLinked() {
        target.advance(1);
        target.setCell(offsetX, offsetY);
        return false;
    }
    @Override
    public boolean isSummary() {
        target.advance(3);
        target.setRange(offsetX, offsetY);
        return false;
    }
    @Override
    public boolean isUnlocked() {
        target.advance(1);
        target.setRange(offsetX, offsetY);
        return false;
    }


}
