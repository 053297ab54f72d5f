/*
 * Models one chart data label: its label options (shape), its text body, the symbol bounds used
 * for position and size, and a fill model. Each of the three constructors first resolves the
 * owning series into presentation and then calls init, which copies the starting label settings
 * from presentation.errorBars.visibility. getDisplayText and getPercentageText look up this
 * frame's index in presentation.errorBars and read the data point at that same index. The static
 * getValidationMessage checks a label position number against the series type. The position and
 * size accessors only read and write geometry.bounds.
 */
package app.chart2;

import app.registry.ObjectConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.text.ValueConverter;

public class ShapeTextFrame implements PlotView, ParentProvider {


    /**
     * Label options for this frame. Every init call creates a new one. getConfig and getRenderer
     * return it, isVisible reads its show flags, and refreshView clears them.
     */
    public DataLabelFormat shape;

    /**
     * Text body returned by getDefaultSeries. init replaces it, and findSeries creates one only
     * while it is null.
     */
    public TextBody textFrame;

    /**
     * Holds the bounds behind the position and size accessors. init creates it from the series'
     * chart.
     */
    public SymbolStyle geometry;


    /**
     * Read and written only through getModel and setModel, and both of them run ensureUpdated
     * first.
     */
    public Indexed2 fillStyle;

    public String text;

    /**
     * Start of the parent chain that getParent returns and that ensureUpdated walks. presentation
     * is the owning series, and each constructor must set it before init runs, because init reads
     * it.
     */
    public ParentProvider parentNode;
    public ChartSeriesImpl presentation;


    /**
     * The series is the owner of the owner of the node's root. node must not be null.
     */
    public ShapeTextFrame(FormatNode node) {
        parentNode = node;
        presentation = node.getRootNode().owner.owner;
        init();
    }

    @Override
    public final void setX(float x2) {
        geometry.bounds.minHeight = x2;
    }


    /**
     * Creates textFrame only if it is missing, then replaces its paragraph text on every call. The
     * same TextBody comes back each time until init replaces it.
     */
    @Override
    public final TextFrame findSeries(String text2) {
        if (textFrame == null) {
            textFrame = new TextBody(this);
        }
        textFrame.paragraphs.setText(text2);
        return textFrame;
    }


    @Override
    public final void setY(float y2) {
        geometry.bounds.maxWidth = y2;
    }


    @Override
    public final TextPortionFormat getFormat2() {
        return presentation.getChart();
    }


    @Override
    public final void setRotation(float r) {
        geometry.bounds.minWidth = r;
    }

    /**
     * Copies label settings from another view into this frame's shape, and only when the lazyRef
     * on either side reports a change. Otherwise nothing happens. The source options must be an
     * AbstractElement, for the lazyRef check. They must also be a TextFormatState, whose fields
     * are read directly, or a DataLabelFormat, which is read through the matching getters.
     */
    public final void copyFormatFrom(PlotView textFrame2) {
        DataLabelFormat labelOptions = this.shape;
        DataLabelOptions options = textFrame2.getConfig();
        if (labelOptions.lazyRef.isModified() || ((AbstractElement) options).lazyRef.isModified()) {
            labelOptions.lazyRef.clear();
            // The target's own options are fetched after its lazyRef is cleared. Their parent must
            // be a ShapeTextFrame, because the scratch TextBody below casts it to one.
            TextFormatState textFrameFormatSettings = labelOptions.getOwnOptions();
            textFrameFormatSettings.formatOptions.copyStateFrom(ObjectConverter.isInstanceOfType(options, TextFormatState.class) ? ((TextFormatState) options).formatOptions : ((DataLabelFormat) options).getFormat());
            textFrameFormatSettings.gridlines = ObjectConverter.isInstanceOfType(options, TextFormatState.class) ? ((TextFormatState) options).gridlines : ((DataLabelFormat) options).isCustomFormat();
            textFrameFormatSettings.incrementVersion();
            textFrameFormatSettings.label = ObjectConverter.isInstanceOfType(options, TextFormatState.class) ? ((TextFormatState) options).label : ((DataLabelFormat) options).getNumberFormat();
            textFrameFormatSettings.precision = ObjectConverter.isInstanceOfType(options, TextFormatState.class) ? ((TextFormatState) options).precision : ((DataLabelFormat) options).getLabelPosition();
            textFrameFormatSettings.pattern = ObjectConverter.isInstanceOfType(options, TextFormatState.class) ? ((TextFormatState) options).pattern : ((DataLabelFormat) options).getSeparator();
            textFrameFormatSettings.hasFooter = ObjectConverter.isInstanceOfType(options, TextFormatState.class) ? ((TextFormatState) options).hasFooter : ((DataLabelFormat) options).isShowLeaderLines();
            textFrameFormatSettings.showCategory = ObjectConverter.isInstanceOfType(options, TextFormatState.class) ? ((TextFormatState) options).showCategory : ((DataLabelFormat) options).isShowValue();
            textFrameFormatSettings.bold = ObjectConverter.isInstanceOfType(options, TextFormatState.class) ? ((TextFormatState) options).bold : ((DataLabelFormat) options).isShowLegendText();
            textFrameFormatSettings.hasTotal = ObjectConverter.isInstanceOfType(options, TextFormatState.class) ? ((TextFormatState) options).hasTotal : ((DataLabelFormat) options).isShowBubbleSize();
            textFrameFormatSettings.hasHeader = ObjectConverter.isInstanceOfType(options, TextFormatState.class) ? ((TextFormatState) options).hasHeader : ((DataLabelFormat) options).isShowCategoryName();
            textFrameFormatSettings.italic = ObjectConverter.isInstanceOfType(options, TextFormatState.class) ? ((TextFormatState) options).italic : ((DataLabelFormat) options).isShowPercent();
            // Text options pass through a scratch TextBody: the source writes into it, and the
            // target reads back from it.
            TextBody textFrame3 = new TextBody((ShapeTextFrame) textFrameFormatSettings.parent);
            ((ObjectConverter.isInstanceOfType(options, TextFormatState.class) ? ((TextFormatState) options).textOptions : ((DataLabelFormat) options).getRenderer())).writeTo(textFrame3);
            textFrameFormatSettings.textOptions.readFrom(textFrame3);
        }
    }

    /**
     * Rebuilds geometry, textFrame and shape from scratch, so calling it again drops texts added
     * through findSeries and any label settings changed since. Label settings start from
     * presentation.errorBars.visibility.
     */
    public final void init() {
        geometry = new SymbolStyle(presentation.getChart());
        textFrame = new TextBody(this);
        ((AnimationStateHolder) (shape = new DataLabelFormat(this)).getFormat()).copyStateFrom(presentation.errorBars.visibility.getFormat());
        shape.setShowCategory(presentation.errorBars.visibility.isCustomFormat());
        shape.setNumberFormat(presentation.errorBars.visibility.getNumberFormat());
        shape.setPosition(presentation.errorBars.visibility.getLabelPosition());
        shape.setSeparator(presentation.errorBars.visibility.getSeparator());
        shape.setShowCategoryName(presentation.errorBars.visibility.isShowLeaderLines());
        shape.setAutoText(presentation.errorBars.visibility.isShowValueFlag());
        shape.setShowValue(presentation.errorBars.visibility.isShowLegendText());
        shape.setShowBubbleSize(presentation.errorBars.visibility.isShowBubbleSize());
        shape.setShowSeriesName(presentation.errorBars.visibility.isShowCategoryName());
        shape.setDeleted(presentation.errorBars.visibility.isShowPercent());
        // Renderer settings are copied through a scratch TextBody, as in copyFormatFrom.
        TextBody textFrame2 = new TextBody(this);
        (presentation.errorBars.visibility.getRenderer()).writeTo(textFrame2);
        (shape.getRenderer()).readFrom(textFrame2);
    }

    /**
     * Reads the data point at this frame's index in presentation.errorBars, so that index must
     * also be valid in dataPoints. The series type picks the branch: types accepted by isKnownCode
     * use color data and a number format, types accepted by isCode22Or23Or52Alt use offset data,
     * and any other type returns "".
     */
    public final String getDisplayText() {

        int idx = presentation.errorBars.indexOf(this);
        if (CssValues.isKnownCode(presentation.type)) {

            String format = shape.getNumberFormat();

            // A null, empty or "General" format is replaced by the series name, which is then used
            // as the format code.
            if (StringUtils.isNullOrEmpty(format) || "General".equals(format)) {

                format = presentation.name;
            }

            // With no effect styles and a data source that has not loaded, the point's local color
            // data value is formatted. Otherwise the text comes from the point value's handler, or
            // is "" when the handler or its value is null.
            if ((ObjectConverter.castOrNull(this.presentation.dataPoints, ShapeList.class)).effectStyles.count == 0 && !(ObjectConverter.castOrNull(this.presentation.getChart().seriesCollection, ExternalDataSource.class)).loaded) {
                return FormatCodeFormatter.formatValue((ObjectConverter.castOrNull(this.presentation.dataPoints.getItem(idx), ElementFormat.class)).getColorData().value, format, false);
            }
            if (((ChartDataValue) this.presentation.dataPoints.getItem(idx).getValue()).getHandler() != null && ((ChartDataValue) this.presentation.dataPoints.getItem(idx).getValue()).getHandler().getValue() != null) {

                return ((ChartDataValue) this.presentation.dataPoints.getItem(idx).getValue()).getHandler().getValue().toString();
            }
            return "";
        }
        if (CssValues.isCode22Or23Or52Alt(this.presentation.type)) {


            // Same split as the branch above, keyed on lineStyles instead. The offset value is
            // returned through toString with no number format applied.
            if ((ObjectConverter.castOrNull(this.presentation.dataPoints, ShapeList.class)).lineStyles.count == 0 && !(ObjectConverter.castOrNull(this.presentation.getChart().seriesCollection, ExternalDataSource.class)).loaded) {
                return (ObjectConverter.castOrNull(this.presentation.dataPoints.getItem(idx), ElementFormat.class)).getOffsetData().value.toString();
            }
            if (((ChartDataValue) this.presentation.dataPoints.getItem(idx).getReflectionFormat()).getHandler() != null && ((ChartDataValue) this.presentation.dataPoints.getItem(idx).getReflectionFormat()).getHandler().getValue() != null) {
                return ((ChartDataValue) this.presentation.dataPoints.getItem(idx).getReflectionFormat()).getHandler().getValue().toString();
            }
            return "";
        }
        return "";
    }


    @Override
    public final float getHeight() {

        return geometry.bounds.maxHeight;
    }


    @Override
    public final float getWidth() {

        return geometry.bounds.minHeight;
    }

    /**
     * Returns "" unless the series type is accepted by isCode26To31. Each point's share is its
     * absolute value divided by the sum of all absolute values. Values come from color data while
     * the chart's data source has not loaded, and from the point value once it has.
     */
    public final String getPercentageText() {
        String result = "";

        int idx = presentation.errorBars.indexOf(this);
        if (CssValues.isCode26To31(presentation.type)) {

            double[] innerPerc = new double[presentation.dataPoints.items.size];

            double total = 0.0D;

            for(int j = 0; j < this.presentation.dataPoints.items.size; ++j) {

                // Absolute values are summed, so a negative point adds to the total instead of
                // cancelling a positive one.
                total += app.wmf.math.ValueConverter.absDouble(!(ObjectConverter.castOrNull(this.presentation.getChart().seriesCollection, ExternalDataSource.class)).loaded ? ValueConverter.toDouble(( ObjectConverter.castOrNull(this.presentation.dataPoints.getItem(j), ElementFormat.class)).getColorData().value) : ChartDataValue.getDoubleValue(this.presentation.dataPoints.getItem(j).getValue()));
            }

            double totalPoint = 0.0D;

            float max = 0.0F;

            int maxindex = -1;

            // Round each share and remember the one with the largest rounding error
            for(int j = 0; j < this.presentation.dataPoints.items.size; ++j) {

                innerPerc[j] = (app.wmf.math.ValueConverter.absDouble(!(ObjectConverter.castOrNull(this.presentation.getChart().seriesCollection, ExternalDataSource.class)).loaded ? ValueConverter.toDouble((ObjectConverter.castOrNull(this.presentation.dataPoints.getItem(j), ElementFormat.class)).getColorData().value) : ChartDataValue.getDoubleValue(this.presentation.dataPoints.getItem(j).getValue()))) / total;

                double doitem = app.wmf.math.ValueConverter.roundDoubleWithMode(innerPerc[j], 2, (short)1);

                totalPoint += doitem;

                float diff = (float) app.wmf.math.ValueConverter.absDouble(doitem - innerPerc[j]);

                // Strict comparison keeps the earliest index when errors tie. maxindex stays -1
                // only when no share changes under rounding.
                if (diff > max) {

                    max = diff;

                    maxindex = j;
                }
            }

            // Keep the rounded shares from adding up to more than 100%
            if (totalPoint > 1.0D && maxindex != -1) {

                // Example: shares 0.336, 0.336 and 0.328 round to 0.34, 0.34 and 0.33, so
                // totalPoint is 1.01. The first share wins the tie on error (0.004) and becomes
                // 0.34 - 0.01 = 0.33. Only this entry is stored rounded; the others keep their
                // exact share. A rounded total of 1.0 or less changes nothing.
                innerPerc[maxindex] = app.wmf.math.ValueConverter.roundDoubleWithMode(innerPerc[maxindex], 2, (short)1) - (totalPoint - 1.0D);
            }

            // Only an empty format falls back to "0%". Unlike getDisplayText, "General" is passed
            // through unchanged.
            String perFormat = "".equals(shape.getNumberFormat()) ? "0%" : shape.getNumberFormat();

            // Every share is computed, but only to find the adjustment; only this frame's own
            // share is formatted.
            double value = innerPerc[idx];

            result = FormatCodeFormatter.formatValue(value, perFormat, false);
        }
        return result;
    }


    @Override
    public final float getX() {

        return geometry.bounds.minWidth;
    }


    @Override
    public final float getY() {

        return geometry.bounds.maxWidth;
    }


    @Override
    public final void setSize(float s) {

        geometry.bounds.maxHeight = s;
    }

    /**
     * point must be both a ParentProvider and an ElementFormat, because it is cast to each. The
     * series is the owner of the element's owner.
     */
    public ShapeTextFrame(DataPoint point) {
        parentNode = (ParentProvider) point;
        presentation = ((ElementFormat) point).owner.owner;
        init();
    }

    /**
     * The series comes directly from stats.getSeries(), and stats itself becomes the parent.
     */
    public ShapeTextFrame(BoxStats stats) {
        parentNode = stats;
        presentation = stats.getSeries();
        init();
    }


    /**
     * Returns "" when nValue is -1 or is allowed for the series type. Otherwise it returns a
     * comma-separated list of the allowed DataLabelPosition names. Types 0, 34, 76 and 79 allow 2, 3,
     * 4 and 6. Types 1, 2, 32 and 35 allow 2, 3 and 4. Types 26 to 31, and 66 or 67 when the low
     * byte of the mode is 0, allow 2, 4, 1 and 6. Types 19 to 24, 53 to 61, 68 and 69 allow 2, 0,
     * 8, 5 and 7. Type 78 allows 5, 7, 8 and 0.
     */
    public static String getValidationMessage(SeriesSettings msg, int nValue) {

        if (nValue == -1) {
            return "";
        }

        if (msg.getType() != 0 && (
                msg.getType() != 34 && msg.getType() != 79 && msg.getType() != 76)) {
            if (msg.getType() != 1 && msg.getType() != 2 && (
                    msg.getType() != 35 && msg.getType() != 32)) {
                // Types 66 and 67 join this group only when the mode's low byte is 0. Mode 0x100
                // qualifies. Mode 0x101 falls through, and since 66 and 67 are in no later list,
                // it ends with "supports only default value".
                if (msg.getType() != 26 && msg.getType() != 27 && (
                        msg.getType() != 28 && msg.getType() != 31) && (
                        msg.getType() != 29 && msg.getType() != 30) && (
                        msg.getType() != 66 && msg.getType() != 67 || (
                                msg.getMode() & 0xFF) != 0)) {
                    if (msg.getType() != 22 && msg.getType() != 23 && (
                            msg.getType() != 24 && msg.getType() != 19) && (
                            msg.getType() != 21 && msg.getType() != 20) &&
                            msg.getType() != 53 && msg.getType() != 55 && (
                            msg.getType() != 54 && msg.getType() != 57) && (
                            msg.getType() != 56 && msg.getType() != 58) &&
                            msg.getType() != 59 && msg.getType() != 60 && (
                            msg.getType() != 61 && msg.getType() != 68) &&
                            msg.getType() != 69) {
                        if (msg.getType() == 78) {
                            return (
                                    nValue != 5 && nValue != 7 && nValue != 8 && nValue != 0) ? StringUtils.concatStrings(EnumFormatter.formatEnum(DataLabelPosition.class, 5L), ", ", EnumFormatter.formatEnum(DataLabelPosition.class, 7L), ", ", EnumFormatter.formatEnum(DataLabelPosition.class, 8L), ", ", EnumFormatter.formatEnum(DataLabelPosition.class, 0L)) : "";
                        }
                        // Every type not matched above ends here, so every nValue except -1 gets
                        // this fixed text.
                        return "supports only default value";
                    }
                    return (
                            nValue != 2 && nValue != 0 && nValue != 8 && nValue != 5 && nValue != 7) ? StringUtils.concatStrings(EnumFormatter.formatEnum(DataLabelPosition.class, 2L), ", ", EnumFormatter.formatEnum(DataLabelPosition.class, 0L), ", ", EnumFormatter.formatEnum(DataLabelPosition.class, 8L), ", ", EnumFormatter.formatEnum(DataLabelPosition.class, 5L), ", ", EnumFormatter.formatEnum(DataLabelPosition.class, 7L)) : "";
                }
                return
                        (nValue != 2 && nValue != 4 && nValue != 1 && nValue != 6) ? StringUtils.concatStrings(EnumFormatter.formatEnum(DataLabelPosition.class, 2L), ", ", EnumFormatter.formatEnum(DataLabelPosition.class, 4L), ", ", EnumFormatter.formatEnum(DataLabelPosition.class, 1L), ", ", EnumFormatter.formatEnum(DataLabelPosition.class, 6L)) : "";
            }
            return (nValue != 2 && nValue != 3 && nValue != 4) ? StringUtils.concatStrings(EnumFormatter.formatEnum(DataLabelPosition.class, 2L), ", ", EnumFormatter.formatEnum(DataLabelPosition.class, 3L), ", ", EnumFormatter.formatEnum(DataLabelPosition.class, 4L)) : "";
        }
        return (nValue != 2 && nValue != 3 && nValue != 4 && nValue != 6) ? StringUtils.concatStrings(EnumFormatter.formatEnum(DataLabelPosition.class, 2L), ", ", EnumFormatter.formatEnum(DataLabelPosition.class, 3L), ", ", EnumFormatter.formatEnum(DataLabelPosition.class, 4L), ", ", EnumFormatter.formatEnum(DataLabelPosition.class, 6L)) : "";
    }


    @Override
    public final ParagraphSync getRenderer() {


        return shape.getRenderer();
    }


    /**
     * getConfig and getRenderer both delegate to shape, so they follow whichever object the latest
     * init created.
     */
    @Override
    public final DataLabelOptions getConfig() {


        return shape;
    }

    /**
     * Walks up getParent from parentNode until it reaches an ExternalDataSource or runs out of
     * parents. If it finds one, it calls getWorkbookModel and discards the return value. If no
     * ancestor is an ExternalDataSource, it does nothing.
     */
    public final void ensureUpdated() {
        ParentProvider node;
        // Walk up the parent chain to the owning external data source
        for (node = this.parentNode; !ObjectConverter.isInstanceOfType(node, ExternalDataSource.class) && node != null; node = node.getParent()) {
        }

        if (ObjectConverter.isInstanceOfType(node, ExternalDataSource.class)) {
            ObjectConverter.castOrNull(node, ExternalDataSource.class).getWorkbookModel();
        }
    }


    @Override
    public final Indexed2 getModel() {
        ensureUpdated();
        return fillStyle;
    }


    @Override
    public final void setModel(Indexed2 model) {
        ensureUpdated();
        fillStyle = model;
    }


    @Override
    public final TextFrame getDefaultSeries() {

        return textFrame;
    }


    @Override
    public final ParentProvider getParent() {

        return parentNode;
    }


    @Override
    public final StyleHost getTextBody4() {


        return presentation.getCategoryAxis();
    }


    @Override
    public final boolean isVisible() {


        // True as soon as any one of the seven show flags on shape is set.
        return shape.isShowLegendText() || shape.isShowValue() || shape.isShowCategoryName() || shape.isShowPercent() || shape.isShowBubbleSize() || shape.isShowLeaderLines() || shape.isShowSeriesName();
    }


    @Override
    public final SlideDocument getTable() {

        return presentation.getValueAxis();
    }


    /**
     * Clears seven flags on shape through their setters. Geometry, text body and fill model are
     * left as they are.
     */
    @Override
    public final void refreshView() {
        shape.setShowValue(false);


        shape.setDeleted(false);

        shape.setAutoText(false);

        shape.setShowSeriesName(false);

        shape.setShowBubbleSize(false);

        shape.setShowCategoryName(false);

        shape.setShowLeaderLines(false);
    }




}
