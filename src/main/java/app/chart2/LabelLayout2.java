/*
 * Keeps the inherited text font's family at 70 % of its size, e.g. 10 pt becomes 7 pt.
 */
package app.chart2;

import app.drawing3.Font;

public class LabelLayout2 extends TableCellStyle {
    @Override
    public Font getTextBody() { return new Font(super.getTextBody().family, super.getTextBody().size * 0.7F); }
    public LabelLayout2(SeriesRenderer renderer, String name) { super(renderer, name); }
}
