/*
 * Holds line, fill and text styles, all starting as the same DateValue.DEFAULT instance.
 */
package f.g.a.mc.draw;

import app.chart.DateValue;

public class StyleSet {

    public DateValue lineStyle;
    public DateValue fillStyle;
    public DateValue textStyle;

    public StyleSet() {
        DateValue initial = DateValue.DEFAULT;
        this.textStyle = initial;
        this.fillStyle = initial;
        this.lineStyle = initial;
    }

}
