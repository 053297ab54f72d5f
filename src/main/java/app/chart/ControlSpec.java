/*
 * Builds a Formula for a chart control. When a label is present, the label text is parsed into the
 * new Formula, and the item list is then attached as the same list object.
 */
package app.chart;

import java.util.ArrayList;

public class ControlSpec {
    public String label;
    public ArrayList items;
    public String name;

    public Formula createControl(Chart owner, WorkbookPart parent) {
        Formula target = new Formula(owner);
        if (label != null) {
            FormulaParser2.parse(label, target, parent);
        }
        target.items = items;
        return target;
    }
}
