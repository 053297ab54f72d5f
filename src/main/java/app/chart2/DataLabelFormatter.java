/*
 * Resolves how a data label looks and reads. The constructor fixes the font, rotation, text colour
 * and label box from the label frame, its parent label style and the chart. getPosition supplies a
 * placement code when the shape has none, and buildText copies the frame text with its field
 * portions filled in. The fill and line getters fall back to the parent label style when the
 * label's own format is unset. The fields are set once by the constructor and read afterwards.
 */
package app.chart2;

import static app.registry.ObjectConverter.cast;
import static app.registry.ObjectConverter.is;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.Font;
import app.helpers.Calculations;
import app.text.Callback;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import odf.elements.SequenceValue;
import odf.elements.TextFieldGuid;

public class DataLabelFormatter
{
    /**
     * Font resolved from the label shape's renderer; getFont derives the drawing size from it.
     */
    public Font textMetrics;
    /**
     * Text colour, built up by successive copyTo calls in the constructor.
     */
    public Color2 textSettings;
    /**
     * Rotation in degrees with its sign inverted, or 0 when no source gives one.
     */
    public float rotation;
    public ShapeTextFrame owner;
    public ChartContext chartData;
    public LabelBox labelFormat;
    
    /** Whether the label shows anything: any of its show flags is set (ShapeTextFrame.isVisible). */
    public final boolean isVisible() {
        return this.owner.isVisible();
    }

    /** isVisible, under the names the series layouts use before they add a label. */
    public final boolean isShown() {
        return isVisible();
    }

    /**
     * hasText and isTextVisible give the same result as isVisible. Unlike hasContent, they never
     * look at the label text.
     */
    public final boolean hasText() {
        return isVisible();
    }

    public final boolean isTextVisible() {
        return isVisible();
    }

    /**
     * A shape position of -1 means automatic. For non-numeric chart types, the presentation type
     * then picks 6, 7, 1 or the default 2; for example, type 20 gives 7. Numeric chart types and
     * explicit positions return the shape's value, which can still be -1.
     */
    public final int getPosition() {
        if (this.owner.shape.getLabelPosition() == -1) {
            Chart h = this.chartData.chart;
            // chartType is refreshed before isNumericCode reads it.
            h.updateChartType();
            if (!CssValues.isNumericCode(h.chartType))
            {
                switch (this.owner.presentation.type) {
                    case 0:
                    case 3:
                    case 6:
                    case 7:
                    case 10:
                    case 11:
                    case 14:
                    case 15:
                    case 18:
                    case 33:
                    case 34:
                    case 38:
                    case 41:
                    case 44:
                    case 79: {
                        return 6;
                    }
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 53:
                    case 54:
                    case 55:
                    case 56:
                    case 57:
                    case 58:
                    case 68:
                    case 69: {
                        return 7;
                    }
                    case 26:
                    case 27:
                    case 28:
                    case 29:
                    case 30:
                    case 31: {
                        return 1;
                    }
                    default: {
                        return 2;
                    }
                }
            }
        }

        return this.owner.shape.getLabelPosition();
    }

    /**
     * True only when both X and Y are NaN; a label with one coordinate set counts as positioned.
     */
    public final boolean hasNoPosition() {
        return ValueConverter.isNaN(this.owner.getX()) && ValueConverter.isNaN(this.owner.getY());
    }

    public final boolean hasContent() {
        // A visible label always counts. A hidden one counts only if its built text is non-empty,
        // which builds a whole TextBody on each call.
        return this.owner.isVisible() || !StringUtils.isNullOrEmpty(this.buildText().getText());
    }

    public DataLabelFormatter(ShapeTextFrame labelBox, ChartContext layoutBase) {
        FloatPoint.EMPTY.copy();
        FloatPoint.EMPTY.copy();
        FloatPoint.EMPTY.copy();
        this.textSettings = new Color2();
        Chart h = layoutBase.chart;
        this.owner = labelBox;
        this.chartData = layoutBase;
        TextBody t = labelBox.textFrame;
        DataLabelFormat s = labelBox.presentation.errorBars.visibility;

        this.textMetrics = h.resolveName(labelBox.shape.getRenderer());

        // Rotation of the parent label style: its baseline offset, plus 90 or 270 for margin
        // levels 1 or 2, or exactly 90 or 270 when the offset is NaN. For example, offset 15 at
        // level 1 gives 105.
        float rot = s.getRenderer().paragraphs.getBaselineOffset();
        switch (s.getRenderer().paragraphs.resolveMarginLevel())
        {
            case 1:
            {
                if (ValueConverter.isNaN(rot))
                {
                    rot = 90;
                }
                else
                {
                    rot += 90;
                }
            }
            break;
            case 2:
            {
                if (ValueConverter.isNaN(rot))
                {
                    rot = 270;
                }
                else
                {
                    rot += 270;
                }
            }
            break;
        }

        // The label's own renderer applies the same rule and takes precedence over the parent
        // value.
        this.rotation = labelBox.getRenderer().paragraphs.getBaselineOffset();
        switch (labelBox.getRenderer().paragraphs.resolveMarginLevel())
        {
            case 1:
            {
                if (ValueConverter.isNaN(this.rotation))
                {
                    this.rotation = 90;
                }
                else
                {
                    this.rotation += 90;
                }
            }
            break;
            case 2:
            {
                if (ValueConverter.isNaN(this.rotation))
                {
                    this.rotation = 270;
                }
                else
                {
                    this.rotation += 270;
                }
            }
            break;
        }

        // The text frame's body properties are tried only while the rotation is still NaN.
        if (ValueConverter.isNaN(this.rotation) && t != null)
        {
            this.rotation = t.bodyProperties.getBaselineOffset();
            switch (t.bodyProperties.resolveMarginLevel())
            {
                case 1:
                {
                    if (ValueConverter.isNaN(this.rotation))
                    {
                        this.rotation = 90;
                    }
                    else
                    {
                        this.rotation += 90;
                    }
                }
                break;
                case 2:
                {
                    if (ValueConverter.isNaN(this.rotation))
                    {
                        this.rotation = 270;
                    }
                    else
                    {
                        this.rotation += 270;
                    }
                }
                break;
            }
        }

        if (ValueConverter.isNaN(this.rotation) && !ValueConverter.isNaN(rot))
        {
            this.rotation = rot;
        }

        // The stored rotation is the negated angle. For example, 105 becomes -105, and NaN from
        // every source becomes 0.
        if (ValueConverter.isNaN(this.rotation))
        {
            this.rotation = 0.0f;
        } else
        {
            this.rotation *= -1.0f;
        }

        // Series style 1 is chosen when the chart style (renderQuality) is 40 or more.
        h.getSeriesStyle(h.renderQuality + 1 > 40 ? (byte) 1 : (byte) 0).copyTo(this.textSettings);

        // For presentation types 80 and 75 with position 2, 3, 4 or automatic, the text colour
        // follows the colour behind the label.
        if ((this.owner.presentation.type == 80
                || this.owner.presentation.type == 75)
                && (this.owner.shape.getLabelPosition() == 2
                || this.owner.shape.getLabelPosition() == 3
                || this.owner.shape.getLabelPosition() == 4
                || this.owner.shape.getLabelPosition() == -1))
        {
            Color2 bg = new Color2();
            Color2 pwd;
            // A FormatNode parent uses its fill colour. A data point uses its default colour
            // unless its fill kind is 1, in which case it uses its fill colour.
            if (is(cast(this.owner, ParentProvider.class).getParent(), FormatNode.class))
            {
                FillFormat fx = cast(cast(this.owner, ParentProvider.class).getParent(), FormatNode.class).getDefaultFormat();
                pwd = ((ColorFormat3) fx.getColor()).getColorValue();
            }
            else
            {
                ElementFormat parentShape = cast(cast(this.owner, ParentProvider.class).getParent(), ElementFormat.class);
                if (((FillFormat) ((AnimationStateHolder) parentShape.getFormat()).getParagraphState()).getFillKind() != 1) {
                    pwd = parentShape.computeSpan();
                }
                else
                {
                    FillFormat fx = (FillFormat) ((AnimationStateHolder) parentShape.getFormat()).getParagraphState();
                    pwd = ((ColorFormat3) fx.getColor()).getColorValue();
                }
            }

            pwd.copyTo(bg);

            // weighted brightness of the background decides the default text colour
            int red = (bg.getR() & 0xff) * 299;
            int redGreen = (bg.getG() & 0xff) * 587 + red;
            if (Calculations.affineDivide(bg.getB() & 0xff, 114, redGreen, 1000) < 190.0f) {
                h.getSeriesStyle((byte) 1).copyTo(this.textSettings);
            }
            // When the label renderer's border fill kind is not -1, resolveDefaultValue gets a
            // copy of the current colour, and its result replaces it.
            if (((FillFormat) this.owner.shape.getRenderer().fields.getBorder()).getFillKind() != -1) {
                h.resolveDefaultValue(this.owner.shape.getRenderer(), this.textSettings.copy()).copyTo(this.textSettings);
            }
        }
        else
        {
            h.updateChartType();
            // Chart type 74 starts from series style 1 and then applies the label's own renderer
            // in the same way.
            if (h.chartType == 74) {
                h.getSeriesStyle((byte) 1).copyTo(this.textSettings);
                if (((FillFormat) this.owner.shape.getRenderer().fields.getBorder()).getFillKind() != -1) {
                    h.resolveDefaultValue(this.owner.shape.getRenderer(), this.textSettings.copy()).copyTo(this.textSettings);
                }
            }
            else
            {
                // The parent label style is resolved first and the label's own renderer second.
                // Each call starts from the previous result.
                h.resolveDefaultValue(this.owner.presentation.errorBars.visibility.getRenderer(), this.textSettings.copy()).copyTo(this.textSettings);
                h.resolveDefaultValue(this.owner.shape.getRenderer(), this.textSettings.copy()).copyTo(this.textSettings);
            }
        }
        // The label box is built last, after the colour is settled.
        this.labelFormat = new LabelBox((AnimationStateHolder) labelBox.shape.getFormat(), layoutBase, labelBox);
    }

    /**
     * Returns a new TextBody on each call. If the frame is null or its text is empty, the body is
     * left as constructed. Otherwise it copies the frame and replaces field portions with category
     * name, percentage, cell range, cell reference or value text.
     */
    public final TextBody buildText()
    {
        TextBody t = new TextBody(this.owner);
        TextBody source = this.owner.textFrame;
        if (source != null && !"".equals(source.getText()))
        {
            t.copyFrom(this.owner.textFrame);
            for (int i = 0; i < t.paragraphs.items.count; i++) {
                Paragraph p = t.paragraphs.getAt(i);
                ObjectIterator<TextBox2> placerTick = ObjectIterator.of(p.getPortions().getEnumerator());
                try {
                    while (placerTick.hasNext()) {
                        TextBox2 current = placerTick.next();
                        if (current.getParagraph() != null) {
                            if ("CATEGORYNAME".equals(((HeaderFooterType) current.getParagraph().state).name))
                            {
                                // The category name comes from the alternate or normal series
                                // headers. An index past the header count falls back to a 1-based
                                // number; for example, index 4 with 3 headers gives "5".
                                ResizableArray<TextGroup> t_ = (this.owner.presentation.isAltHeaders() ?
                                        this.chartData.seriesHeadersAlt : this.chartData.seriesHeaders);

                                int l = this.owner.presentation.errorBars.indexOf(this.owner);

                                String ls = this.owner.presentation.errorBars.indexOf(this.owner) < t_.count ?
                                        t_.getAt(l).value.toString() :
                                        ValueConverter.formatIntWithDefaults(l + 1);

                                current.setName(ls);
                            }
                            if ("PERCENTAGE".equals(((HeaderFooterType) current.getParagraph().state).name))
                            {
                                current.setName(this.owner.getPercentageText());
                            }
                            // A cell range portion takes the owner's text, or "" when that is null
                            // or empty.
                            if ("[CELLRANGE]".equals(current.getText()))
                            {
                                if (!StringUtils.isNullOrEmpty(this.owner.text))
                                {
                                    current.setName(this.owner.text);
                                } else
                                {
                                    current.setName("");
                                }
                            }
                            // A cell reference portion is cleared and then receives every cached
                            // point value of each bullet entry, concatenated in order. For
                            // example, values A and B give AB.
                            if ("[CELLREF]".equals(current.getText()) && this.owner.geometry.bullet != null)
                            {
                                current.setName("");
                                for (TextFieldGuid dl : this.owner.geometry.bullet.entries.toArray(new TextFieldGuid[0])) {
                                    for (SequenceValue t_ : dl.tableCache.pts)
                                    {
                                        current.setName(StringUtils.concatStrings(current.getText(), t_.value));
                                    }
                                }
                            }
                            if ("VALUE".equals(((HeaderFooterType) current.getParagraph().state).name)) {
                                current.setName(this.owner.getDisplayText());
                            }
                        }
                    }
                } finally
                {
                    // The iterator is disposed only when it is a Callback.
                    if (Callback.class.isInstance(placerTick)) {
                        placerTick.dispose();
                    }
                }
            }
        }
        return t;
    }

    /**
     * The label's own fill is used unless its fill kind is -1, in which case the parent label
     * style's fill is returned.
     */
    public final FillFormat getFillFormat() {
        ShapeTextFrame i = this.owner;
        DataLabelFormat shape = i.shape;
        DataLabelFormat k = i.presentation.errorBars.visibility;
        return (FillFormat) ((AnimationStateHolder) (((FillFormat) ((AnimationStateHolder) shape.getFormat()).getParagraphState()).getFillKind() == -1
                ? k.getFormat() : shape.getFormat())).getParagraphState();
    }

    public final LineFormat2 getLineFormat() {
        ShapeTextFrame i = this.owner;
        DataLabelFormat shape = i.shape;
        DataLabelFormat k = i.presentation.errorBars.visibility;
        // A line format with no data of its own means the parent label's line is used.
        return (LineFormat2) ((AnimationStateHolder) (((LineFormat2) ((AnimationStateHolder) shape.getFormat()).getFrameState()).isEmpty()
                ? k.getFormat() : shape.getFormat())).getFrameState();
    }

    /**
     * The size is scaled by 0.75 and divided by the scale factor, while family and style are kept.
     * For example, size 16 at factor 1 gives 12.
     */
    public final Font getFont() {
        float n = this.textMetrics.size * 0.75f / MathUtil.getScaleFactor();
        Font metrics = this.textMetrics;
        return Font.create(metrics.family, n, metrics.getStyle());
    }
}
