/*
 * Holds a chart text string and fits it to an area. The constructors choose the text: a series
 * name, a trendline label, a literal, or, for a text portion, category headers joined across group
 * levels, falling back to the 1-based index when there are no headers. place measures the text and
 * truncates it when it is too tall. The font and text style come from the chart of the hosting
 * frame, and the font is cached after its first lookup.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.wmf.math.ValueConverter;
import app.drawing3.Color2;
import app.drawing3.FloatSize;
import app.drawing3.Font;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;

// A chart text element.
public class TextElement extends TextShapeBase {
    public Font cachedImage;
    public FloatSize textSize = new FloatSize();
    public String text;

    public TextElement(TextPortionState state) {
        // A negative index, or one at or past the header count, falls through to empty text.
        if (state.indexInParent() >= 0) {
            SeriesBuilder props = state.props;
            ChartSeriesImpl series = props.series;
            ChartContext chart = props.chart;
            ResizableArray headers;
            // Stacked series read the alternate header list.
            if (series.isStacked()) {
                headers = chart.seriesHeadersAlt;
            } else {
                headers = chart.seriesHeaders;
            }

            if (headers.size == 0) {
                // With no headers, index 0 gives "1", index 4 gives "5", and so on.
                text = ValueConverter.formatIntWithDefaults(state.indexInParent() + 1);
                return;
            }

            if (state.indexInParent() < headers.size) {
                TextGroup group = (TextGroup) headers.getAt(state.indexInParent());
                do {
                    // Each parent's formatted value is put before the text built so far, with a
                    // space between levels, so the outermost group ends up first.
                    String combined = text = StringUtils.concatStrings(formatValue(group.value, group.text), text);
                    group = group.parent;
                    if (group != null) {
                        text = StringUtils.concatStrings(" ", combined);
                    }

                } while (group != null);

                return;
            }
        }

        text = StringUtils.EMPTY;
    }

    @Override
    public void applyShape(ShapeFrame shape) {
        // Text properties come from the chart's renderer before each paragraph is adjusted.
        applyTextProps(((Chart) getHost().getFormat2()).commands.getRenderer());
        ObjectIterator<TextElement3> iterator = shape.textBody.paragraphs.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().getParagraphFormat().setBlueMod(0);
            }
        } finally {
            if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                iterator.close();
            }
        }
    }

    @Override
    public Color2 getTextStyle() {
        Chart chart = (Chart) getHost().getFormat2();
        // Style 0 is used while renderQuality + 1 ≤ 40 and style 1 from there on; for example, 39
        // selects 0 and 40 selects 1.
        Color2 style = chart.getSeriesStyle(chart.renderQuality + 1 <= 40 ? ((byte) 0) : ((byte) 1)).copy();
        return chart.resolveDefaultValue(getHost().getRenderer(), style.copy());
    }

    public final LazyPartHolder getHost() {
        // The parent must be a TextFrame2, or the cast throws.
        return ((TextFrame2) this.parent).frame;
    }

    // Measures the text; when it is taller than the available height, it is truncated and measured again.
    @Override
    public void place(Size2F available) {
        FloatSize size = measureText(text, available.width, available.height).copy();
        width = size.width;
        float measuredHeight = height = size.height;
        float maxHeight = available.height;
        // For example, with 100×20 available and a measurement of 120×30, the text is shortened to
        // fit 20 high and measured again.
        if (measuredHeight > maxHeight) {
            // The field itself is overwritten, so later calls measure the shortened text.
            FloatSize fitted = measureText(text = truncateToFit(available.width, maxHeight), available.width, available.height);
            float fittedWidth = size.width = fitted.width;
            size.height = fitted.height;
            width = ValueConverter.max(0.0F, fittedWidth);
            height = size.height;
        }
    }

    public TextElement(SeriesBuilder seriesBuilder) {
        text = seriesBuilder.getName();
    }

    public TextElement(TrendlineLabel label) {
        text = label.getLabelText();
    }

    public TextElement(String text) {
        this.text = text;
    }

    @Override
    public Font getTextBody() {
        // The font is resolved once per element, and later chart changes are not picked up.
        if (cachedImage == null) {
            cachedImage = ((Chart) getHost().getFormat2()).resolveName(getHost().getRenderer());
        }
        return cachedImage;
    }

    @Override
    public float getRotation() {
        return 0F;
    }

    public final FloatSize getTextSize() {
        // "Sample" is measured in a 10000×10000 area and kept in textSize. Later calls reuse it
        // while it is not empty.
        if (textSize.isEmpty()) {
            measureText("Sample", 10000F, 10000F).copyTo(textSize);
        }

        return textSize;
    }
}
