package app.chart2;

import app.drawing3.Font;

public class LabelLayout2 extends LabelLayoutBase {
    @Override
    public Font getTextBody() { return new Font(super.owner.textProperties.font.family, super.owner.textProperties.font.size * 0.7F); }
    public LabelLayout2(SeriesRenderer renderer, String name) { super(renderer, name); }
}
