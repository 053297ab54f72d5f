/*
 * Per-column action. The first time it touches a column, it sets that column's format level to
 * targetIndex; every time, it selects the column and sets its extra value. accepts rejects columns
 * that already have text applied, and columns whose style id differs from targetIndex once the
 * level was set. isComplete is always false.
 */
package app.layout;

public final class IndexedAction extends PartProcessor
{
    public int targetIndex;
    public int extraValue;

    public IndexedAction(int columnIndex, int targetIndex, int extraValue) {
        this.owner = new CellPosition(columnIndex);
        this.targetIndex = targetIndex;
        this.extraValue = extraValue;
    }

    @Override
    public final void process(IndexedChild child) {
        TextSink column = child.sinks[this.owner.column];
        ConditionalZoneWriter writer;
        // flagSet makes the level assignment happen once per column; later runs only select the
        // column and update the extra value.
        if (!column.flagSet) {
            writer = column.target;
            int val = this.targetIndex;
            writer.getFormatTarget().level = val;
            column.flagSet = true;
        }
        child.select(this.owner.column);
        writer = column.target;
        writer.getSettings().setExtraValue(this.extraValue);
    }

    @Override
    public final boolean accepts(IndexedChild child) {
        TextSink column = child.sinks[this.owner.column];
        if (column.textApplied) {
            return false;
        }
        return !column.flagSet || column.target.getStyleId() == this.targetIndex;
    }

    @Override
    public final boolean isComplete() {
        return false;
    }
}
