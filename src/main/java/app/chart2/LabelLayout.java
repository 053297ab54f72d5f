/*
 * Measures, places and draws a two-part math layout. The constructor builds the child boxes and
 * settles the text format and the TextMetrics that every later step reads. onMeasure sizes the
 * separator area per mode into size and offset. onLayout positions the children with moveTo, and
 * setSize takes the union of the child rectangles as this node's size. reset draws the separator
 * line. reset reads size and offset, which only onMeasure sets, so measuring must come first.
 */
package app.chart2;

import app.text.ItemFilter;
import app.collections2.ResizableArray;
import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;

/**
 * Lays out two child boxes, labelBox from the numerator and valueBox from the denominator, around
 * a separator whose shape and size depend on options.mode.
 */
public class LabelLayout extends AxisScale {
    public final AxisScale labelBox;
    public final AxisScale valueBox;
    public final CompositeEffect options;
    /**
     * Starts as the default math format and may be replaced twice in the constructor: by the first
     * portion's format, then by loading the first matching TextMathElement's source format.
     */
    public Marker11 settings;
    public final RenderContext2 context3;
    /**
     * Built once at the end of the constructor from the final settings' scale; every gap,
     * thickness and toPixels value comes from it.
     */
    public TextMetrics metrics;
    /**
     * Size of the separator area for the current mode, filled in by onMeasure.
     */
    public FloatSize size = new FloatSize();
    /**
     * Horizontal inset used only by mode 3, one fifth of that mode's base width.
     */
    public float offset;

    public LabelLayout(RenderContext2 ctx, CompositeEffect opt) {
        super(opt);

        context3 = ctx;
        options = opt;
        labelBox = ((MathElementBase) opt.primary).createMathText(context3.listener);
        addChild(labelBox);
        valueBox = ((MathElementBase) opt.secondary).createMathText(context3.listener);
        addChild(valueBox);

        settings = FormulaRenderer.getDefaultStyle().getFormat();
        ParagraphCollection slides = context3.presentation.paragraphs;

        // The settings of a copy of the first portion format of the text's first paragraph are
        // used only when there is at least one paragraph, that paragraph has a portion, and the
        // format is non-null. Otherwise the default math format stays.
        if (slides.paragraphs.count > 0 && slides.get(0).runList.portions.count > 0
                && slides.get(0).runList.get(0).getFormat() != null)
            settings = slides.get(0).runList.get(0).getFormat().copy().getFormat();

        // This node itself is taken first if it is a TextMathElement passing FractionEmptyFilter,
        // then matching descendants are gathered. Only the first match feeds the settings.
        ItemFilter sourceStrategy = new FractionEmptyFilter(this);
        ResizableArray<TextMathElement> seriesList = new ResizableArray<TextMathElement>();
        AxisScale candidate = ObjectConverter.tryCast(this, TextMathElement.class);
        if (candidate != null && sourceStrategy.matches(candidate))
            seriesList.appendItem((TextMathElement) candidate);
        collectMatching(TextMathElement.class, this, seriesList, sourceStrategy);

        if (seriesList.count != 0) {
            TextMathElement series = seriesList.getAt(0);
            ((PortionFormatData2) settings).loadFromPortion(series.source.format);
        }
        // Created after settings are final so the scale reflects any loaded portion format.
        metrics = new TextMetrics(((PortionFormatData2) settings).getScale());
    }

    @Override
    public void reset() {
        // The line defaults to the default colour. The settings' text fill colour replaces it only
        // when both the fill and its colour are non-null.
        LineFormat2 tPen = new LineFormat2(null);
        tPen.setWidth(metrics.getLineThickness());
        tPen.setEdgeStyle((byte) 2);
        tPen.getFill().setEffectLevel((byte) 1);
        ((ColorFormat3) tPen.getFill().getStyle()).setColorValue(Color2.getBlack());
        if (((PortionFormatData2) settings).paraLevel != null && ((PortionFormatData2) settings).paraLevel.getSnapshot() != null)
            ((ColorFormat3) tPen.getFill().getStyle())
                    .setColorValue(((PortionFormatData2) settings).paraLevel.getSnapshot());

        // Mode 1 draws a horizontal line across the separator below the label. Modes 2 and 3 draw
        // a rising diagonal. Mode 4 and any other value draw nothing.
        switch (options.mode) {
        case 1: {
            float top = getAbsoluteY() + labelBox.height;
            // The stroke is centred in the separator band. Example: label height 20, band height 6
            // and pen width 2 at y 0 give pos 20 + 3 - 1 = 22.
            float pos = top + size.height / 2.0F - (float) tPen.getWidth() / 2.0F;
            FloatPoint start = new FloatPoint(getAbsoluteX(), pos);
            FloatPoint end = new FloatPoint(getAbsoluteX() + size.width, pos);
            FormulaRenderer.renderShape(start, end, Color2.getBlack(), tPen, context3);
            break;
        }
        case 2: {
            float left = getAbsoluteX() + labelBox.width;
            float right = left + size.width;
            float h = size.height / 2.0F;
            float top = getAbsoluteY() + labelBox.height + h - metrics.getTopGap() - metrics.getBottomGap();
            float bottom = getAbsoluteY() + labelBox.height - h - metrics.getTopGap() - metrics.getBottomGap();
            FloatPoint start = new FloatPoint(left, top);
            FloatPoint end = new FloatPoint(right, bottom);
            FormulaRenderer.renderShape(start, end, Color2.getBlack(), tPen, context3);
            break;
        }
        case 3: {
            float left = getAbsoluteX() + labelBox.width + offset;
            float right = left + size.width - offset;

            float space = ((PortionFormatData2) settings).getScale() * 0.15F;
            float top = getAbsoluteY() + space;
            // The diagonal keeps a margin of 15% of the font scale at the top and bottom of the
            // band.
            float bottom = getAbsoluteY() + size.height - space;

            FloatPoint start = new FloatPoint(left, bottom);
            FloatPoint end = new FloatPoint(right, top);
            FormulaRenderer.renderShape(start, end, Color2.getBlack(), tPen, context3);
            break;
        }
        }
    }

    @Override
    public void onMeasure(Size2F available) {
        // Both children are measured first because modes 1, 3 and 4 size the band from their
        // widths or heights.
        labelBox.applyLayout(available);
        valueBox.applyLayout(available);

        switch (options.mode) {
        case 1:
        case 4: {
            // Band height is top gap plus line thickness plus bottom gap, and the width matches
            // the wider child.
            size.height = ((metrics.getTopGap() + metrics.getLineThickness()) + metrics.getBottomGap());
            size.width = ValueConverter.max(labelBox.width, valueBox.width);
            break;
        }
        case 2: {
            size.width = metrics.toPixels(800);
            size.height = metrics.toPixels(metrics.metrics.getLineSpacing(metrics.layout.getStyle()));
            break;
        }
        case 3: {
            float width = metrics.toPixels(800);
            // Example: a base width of 10 gives offset 2 and a total width of 14, so the slash is
            // inset by 2 on each side.
            offset = width / 5.0F;
            size.width = width + offset * 2.0F;
            size.height = ValueConverter.max(labelBox.height, valueBox.height);
            break;
        }
        }
    }

    @Override
    public void setSize(Size2F available) {
        // The starting rectangle is empty, so the first child's rectangle is taken as is and later
        // ones are unioned into it. With no children, width and height stay 0.
        RectangleF rect = new RectangleF(Float.NaN, Float.NaN, 0.0F, 0.0F);
        for (AxisScale child : getChildren()) {
            RectangleF bounds;
            if (rect.isEmpty())
                bounds = child.toRect();
            else
                bounds = RectangleF.union(rect.copy(), child.toRect().copy());

            bounds.copyTo(rect);
        }

        height = rect.height;
        width = rect.width;
    }

    public final void moveTo(AxisScale node, float x, float y) {
        ScaledPoint pos = new ScaledPoint(node.width, node.height, 0.0F, 0.0F);
        // The final offset is the requested x and y plus the scaleX and scaleY of a ScaledPoint
        // built from the node's own width and height.
        node.offsetX = (x + pos.scaleX);
        node.offsetY = (y + pos.scaleY);
    }

    @Override
    public void onLayout(Size2F available) {
        available = new Size2F(available.width, available.height);
        moveTo(labelBox, 0.0F, 0.0F);

        // Outside mode 3 the label is pushed down by the top gap plus a fixed metric amount, less
        // the font's cell ascent.
        if (options.mode != 3)
            labelBox.offsetY = ((metrics.getTopGap() + metrics.toPixels(1200))
                    - metrics.toPixels(metrics.metrics.getCellAscent(metrics.layout.getStyle()))) + labelBox.offsetY;

        available = new Size2F(available.width, available.height - labelBox.height);

        switch (options.mode) {
        case 1: {
            // The value box sits directly below the label, separated by both gaps.
            float top = 0.0F + labelBox.height;
            top += metrics.getTopGap();
            top += 0.0F + metrics.getBottomGap();
            moveTo(valueBox, 0.0F, top);
            new Size2F(available.width, available.height - size.height - valueBox.height);
            break;
        }
        case 2: {
            // The value box sits to the right of the label and the band. It is lowered from the
            // label's top by the cell ascent, a fixed metric amount, the top gap and the line
            // thickness.
            float left = 0.0F + labelBox.width + size.width;
            float top = labelBox.offsetY;
            top += metrics.toPixels(metrics.metrics.getCellAscent(metrics.layout.getStyle()));
            top += metrics.toPixels(133);
            top += metrics.getTopGap();
            top += metrics.getLineThickness();
            moveTo(valueBox, left, top);
            break;
        }
        case 3: {
            // The value box sits beside the band at the top.
            float left = 0.0F + labelBox.width + size.width;
            float top = 0.0F;
            moveTo(valueBox, left, top);
            new Size2F(available.width - size.width - valueBox.width, available.height);
            break;
        }
        case 4: {
            float top = 0.0F + labelBox.height;
            top += metrics.getTopGap();
            top += 0.0F + metrics.getBottomGap();
            moveTo(valueBox, 0.0F, top);
            new Size2F(available.width, available.height - size.height - valueBox.height);
            break;
        }
        }
    }
}
