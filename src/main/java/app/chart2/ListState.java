/*
 * Per-chart list state: a reusable record buffer, the current and last index, and an animation
 * state holder whose parent is this object.
 */
package app.chart2;

public class ListState implements ParentProvider {
    public Chart parent;
    public StyleRecord buffer;
    public int index;
    public int lastIndex;
    public AnimationStateHolder writer;

    public ListState(Chart chart) {
        // lastIndex starts at -1, while index starts at 0.
        lastIndex = -1;
        buffer = new StyleRecord();
        this.parent = chart;
        // parent is assigned first, so getParent already returns the chart if the holder's
        // constructor asks for it.
        this.writer = new AnimationStateHolder(this);
    }

    @Override
    public ParentProvider getParent() {
        return parent;
    }
}
