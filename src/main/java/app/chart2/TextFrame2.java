package app.chart2;

import app.wmf.math.ValueConverter;

/**
 * Axis element built from a label part and a text element. The label is sized first, and the text
 * is placed in the width the label leaves.
 */
public class TextFrame2 extends AxisElement {
    public LazyPartHolder frame;
    public LabelPart leftPart;
    public TextElement rightPart;
    public boolean locked;
    
    @Override
    public boolean isVisible() {
        // Hidden while the frame holder is dirty or while locked.
        return !(frame).dirty && !locked;
    }
    
    @Override
    public void measure(final Size2F size) {
        final LabelPart leftPart = this.leftPart;
        // Default label width. It is kept only when labels are mixed and no format exists;
        // otherwise it becomes 27 or the owner's label height.
        float n = 19.5f;
        final Size2F a;
        if (leftPart.useDefault) {
            // The owner must be a DataLabelLayout here; any other owner type throws
            // ClassCastException.
            final DataLabelLayout dataLabelLayout = (DataLabelLayout)this.owner;
            if (dataLabelLayout.anyVisible && dataLabelLayout.anyHidden) {
                if (((DataLabelLayout)this.owner).hasFormat) {
                    n = 27.0f;
                }
            }
            else {
                // When labels are not mixed visible and hidden, the box is square: width equals
                // the owner's label height.
                n = ((DataLabelLayout)this.owner).labelHeight;
            }
            a = new Size2F(n, ((DataLabelLayout)this.owner).labelHeight);
        }
        else {
            // Without the default, the height follows the text's measured height, and the width is
            // 27 when formatted, else 19.5.
            a = new Size2F((((DataLabelLayout)this.owner).hasFormat) ? 27.0f : n, this.rightPart.getTextSize().height);
        }
        leftPart.measure(a);
        leftPart.arrange(a);
        final TextElement templateChild = this.rightPart;
        // The text gets the width past the label's x, e.g. width 100 with label x 19.5 leaves
        // 80.5.
        templateChild.place(new Size2F(size.width - this.leftPart.x, size.height));
    }
    
    @Override
    public void place(final Size2F a) {
        this.x = this.rightPart.x + this.rightPart.offsetX;
        this.y = ValueConverter.maxFloat(this.leftPart.y, this.rightPart.offsetY + this.rightPart.y);
    }
    
    @Override
    public void arrange(final Size2F a) {
        final LabelPart labelPart = this.leftPart;
        final TextElement textElement = this.rightPart;
        textElement.offsetX = labelPart.x;
        if (labelPart.y > textElement.y) {
            // Shifts the text by half the difference against a taller label, e.g. label y 20 and
            // text y 12 give an offset of 4.
            textElement.offsetY = (labelPart.y - textElement.y) / 2.0f;
        }
        if (!this.leftPart.useDefault) {
            // The 2-unit gap must come after offsetX is assigned above, or it would be
            // overwritten.
            this.rightPart.offsetX += 2.0f;
        }
    }
    
    public TextFrame2(final FormatNode owner, final String s, final ChartContext chartLayout) {
        final LazyPartHolder frame = new LazyPartHolder(chartLayout.chart.commands);
        final LabelPart leftPart = new LabelPart(owner, chartLayout);
        final TextElement rightPart;
        rightPart = new TextElement(s);
        this.frame = frame;
        this.leftPart = leftPart;
        this.rightPart = rightPart;
        // Every constructor adds the text before the label.
        this.addChild(rightPart);
        this.addChild(leftPart);
    }
    
    public TextFrame2(final LazyPartHolder frame, final TrendlineLabel trendlineLabel) {
        this.leftPart = new LabelPart(trendlineLabel);
        this.rightPart = new TextElement(trendlineLabel);
        this.frame = frame;
        this.addChild(this.rightPart);
        this.addChild(this.leftPart);
    }
    
    public TextFrame2(final LazyPartHolder frame, final DataPoint dataPoint) {
        this.leftPart = new LabelPart(dataPoint);
        this.rightPart = new TextElement(dataPoint);
        this.frame = frame;
        this.addChild(this.rightPart);
        this.addChild(this.leftPart);
    }
    
    public TextFrame2(final LazyPartHolder frame, final TextPortionState textPortionState) {
        this.leftPart = new LabelPart(textPortionState);
        this.rightPart = new TextElement(textPortionState);
        this.frame = frame;
        this.addChild(this.rightPart);
        this.addChild(this.leftPart);
    }
    
    public TextFrame2(final String s, final DataPoint dataPoint) {
        final LazyPartHolder frame = new LazyPartHolder(((Chart)dataPoint.series.getChart()).commands);
        final LabelPart leftPart = new LabelPart(dataPoint);
        final TextElement rightPart = new TextElement(s);
        this.frame = frame;
        this.leftPart = leftPart;
        this.rightPart = rightPart;
        this.addChild(rightPart);
        this.addChild(leftPart);
    }
}
