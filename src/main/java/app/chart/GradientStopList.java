package app.chart;

import java.util.ArrayList;

/**
 * The stops of a gradient fill: ScaleRef entries, a colour with its offset in percent.
 */
public class GradientStopList {
    public ArrayList items = new ArrayList();

    public int getCount() {
        return this.items.size();
    }

    public ScaleRef getItem(int index) {
        return (ScaleRef) this.items.get(index);
    }
}
