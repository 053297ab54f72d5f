/*
 * Lays out a two-part entry with a key part on the left and a text part on the right. measure
 * sizes both parts, arrange sets the text's offsets from the key's size, and place derives this
 * element's width and height from both parts. Each step reads what the previous one set, so they
 * must run in that order, as measureLabel does.
 */
package app.chart2;

import app.wmf.math.ValueConverter;

public class TextFrame2 extends AxisElement {
    public LazyPartHolder frame;
    public LabelPart leftPart;
    public TextElement rightPart;
    public boolean locked;
    /** Set by the legend when the entry does not fit in the legend area. */
    public boolean clipped;
    
    @Override
    public boolean isVisible() {
        // Hidden while the frame is dirty or the element is locked.
        return !(frame).dirty && !locked;
    }
    
    @Override
    public void measure(final Size2F size) {
        final LabelPart leftPart = this.leftPart;
        // The key width starts at 19.5 and becomes 27 where the parent layout reports visible
        // lines.
        float n = 19.5f;
        final Size2F a;
        if (leftPart.useDefault) {
            // The parent must be a DataLabelLayout; a default key takes its size from that layout.
            final DataLabelLayout dataLabelLayout = (DataLabelLayout)this.parent;
            // With a mix of visible and hidden items the width stays 19.5 or widens to 27;
            // otherwise it takes the layout's hasRange value.
            if (dataLabelLayout.anyVisible && dataLabelLayout.anyHidden) {
                if (((DataLabelLayout)this.parent).hasVisibleLines) {
                    n = 27.0f;
                }
            }
            else {
                n = ((DataLabelLayout)this.parent).hasRange;
            }
            // A default key always takes its height from hasRange.
            a = new Size2F(n, ((DataLabelLayout)this.parent).hasRange);
        }
        else {
            // A non-default key is as tall as the text beside it.
            a = new Size2F((((DataLabelLayout)this.parent).hasVisibleLines) ? 27.0f : n, this.rightPart.getTextSize().height);
        }
        leftPart.measure(a);
        leftPart.arrange(a);
        // The key has to be sized before the text is placed, because the text's width uses the
        // key's width.
        final TextElement templateChild = this.rightPart;
        // The text gets the width past the label's width, e.g. width 100 with a label 19.5 wide leaves
        // 80.5.
        templateChild.place(new Size2F(size.width - this.leftPart.width, size.height));
    }
    
    @Override
    public void place(final Size2F a) {
        // The width reaches the text's right edge, since the text starts after the key at offsetX.
        this.width = this.rightPart.width + this.rightPart.offsetX;
        // The height covers the taller of the key and the offset text, e.g. a key of 20 and text
        // of 12 at offset 4 give max(20, 16) = 20.
        this.height = ValueConverter.maxFloat(this.leftPart.height, this.rightPart.offsetY + this.rightPart.height);
    }
    
    @Override
    public void arrange(final Size2F a) {
        final LabelPart labelPart = this.leftPart;
        final TextElement textElement = this.rightPart;
        textElement.offsetX = labelPart.width;
        if (labelPart.height > textElement.height) {
            // Shifts the text by half the difference against a taller label, e.g. label height 20
            // and text height 12 give an offset of 4.
            textElement.offsetY = (labelPart.height - textElement.height) / 2.0f;
        }
        if (!this.leftPart.useDefault) {
            // A non-default key leaves an extra gap of 2, e.g. a key 19.5 wide puts the text at
            // 21.5.
            this.rightPart.offsetX += 2.0f;
        }
    }
    
    /** Lays the entry out within size: its key and text are sized, then placed side by side. */
    public void measureLabel(final Size2F size) {
        measure(size);
        arrange(size);
        place(size);
    }

    public TextFrame2(final FormatNode owner, final String s, final ChartContext chartLayout) {
        final LazyPartHolder frame = new LazyPartHolder(chartLayout.chart.commands);
        final LabelPart leftPart = new LabelPart(owner, chartLayout);
        final TextElement rightPart;
        rightPart = new TextElement(s);
        this.frame = frame;
        this.leftPart = leftPart;
        this.rightPart = rightPart;
        // The text part is added as a child before the key part, and every constructor keeps this
        // order.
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
    
    public TextFrame2(final LazyPartHolder frame, final SeriesBuilder dataPoint) {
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
    
    public TextFrame2(final String s, final SeriesBuilder dataPoint) {
        // With no frame supplied, a new one is built on the chart's command list.
        final LazyPartHolder frame = new LazyPartHolder(dataPoint.series.getChart().commands);
        final LabelPart leftPart = new LabelPart(dataPoint);
        final TextElement rightPart = new TextElement(s);
        this.frame = frame;
        this.leftPart = leftPart;
        this.rightPart = rightPart;
        this.addChild(rightPart);
        this.addChild(leftPart);
    }
}
