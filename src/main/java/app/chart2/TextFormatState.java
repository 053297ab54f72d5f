/*
 * Keeps the values behind the DataLabelOptions interface: show flags, number format, separator,
 * label position and a deleted flag. Next to them it holds a format-options child and a
 * text-options child. New instances copy their option values from the shared DEFAULT instance,
 * whose own no-argument constructor sets them directly. getVersion combines this object's change
 * counter with the counters of both children, so a change anywhere in the set changes the result.
 * The sheet is resolved lazily from the parent and then cached.
 */
package app.chart2;

import app.registry.ObjectConverter;

/**
 * Data label options. Each accessor is backed by the field that DataLabelFormat keeps the same
 * option in, whatever the field's name. Every setter bumps the version so getVersion reports the
 * change.
 */
public class TextFormatState implements DataLabelOptions, VersionedNode
{

    /**
     * Created by this object in the no-argument constructor or passed in by the other one; its
     * version counter is part of getVersion.
     */
    public final AnimationStateHolder formatOptions;
    public final ParagraphSync textOptions;

    public boolean showSeriesName;
    public boolean showCategory;
    public boolean showValue;
    public boolean showLegend;
    public boolean hasHeader;
    public boolean hasTotal;
    public boolean hasFooter;
    public boolean italic;
    public boolean bold;
    public boolean gridlines;
    public boolean linked;
    public String label;
    public int precision;
    public String pattern;
    /**
     * Raised by one on each setter call; only its low 32 bits count in getVersion.
     */
    public long version;
    public TableOwner sheet;

    /**
     * getTable and getFormat2 cast this to ThemeFormatHolder, and getSheet resolves the sheet from
     * it.
     */
    public ParentProvider parent;

    public final void incrementVersion()
    {
        version += 1;
    }

    @Override
    public final boolean isShowCategoryName()
    {
        return showCategory;
    }

    @Override
    public final void setShowCategoryName(boolean value2)
    {
        showCategory = value2;
        incrementVersion();
    }

    @Override
    public final void setShowLegendKey(boolean value2)
    {
        showLegend = value2;
        incrementVersion();
    }

    @Override
    public final boolean isShowLeaderLines()
    {
        return hasFooter;
    }

    @Override
    public final void setShowSeriesName(boolean value2)
    {
        showSeriesName = value2;
        incrementVersion();
    }

    @Override
    public final void setShowPercent(boolean value2)
    {
        hasHeader = value2;
        incrementVersion();
    }

    @Override
    public final void setShowValue(boolean value2)
    {
        showValue = value2;
        incrementVersion();
    }

    @Override
    public final String getSeparator()
    {
        return pattern;
    }

    @Override
    public final void setSeparator(String value2)
    {
        pattern = value2;
        incrementVersion();
    }

    @Override
    public final String getNumberFormat()
    {
        return label;
    }

    @Override
    public final void setNumberFormat(String value2)
    {
        label = value2;
        incrementVersion();
    }

    @Override
    public final boolean isShowBubbleSize()
    {
        return hasTotal;
    }

    @Override
    public final void setShowBubbleSize(boolean value2)
    {
        hasTotal = value2;
        incrementVersion();
    }

    @Override
    public final boolean isDeleted()
    {
        return italic;
    }

    @Override
    public final void setDeleted(boolean value2)
    {
        italic = value2;
        incrementVersion();
    }

    @Override
    public final boolean isShowValue()
    {
        return showValue;
    }

    @Override
    public final boolean isShowLegendKey()
    {
        return showLegend;
    }

    @Override
    public final void setShowLegendText(boolean value2)
    {
        bold = value2;
        incrementVersion();
    }

    @Override
    public final boolean isShowPercent()
    {
        return hasHeader;
    }

    @Override
    public final boolean isShowLegendText()
    {
        return bold;
    }

    @Override
    public final boolean isSourceLinked()
    {
        return linked;
    }

    /**
     * Reads the same field as isShowLegendKey, so setShowLegendKey also changes this result.
     */
    @Override
    public final boolean isShowAll()
    {
        return showLegend;
    }

    @Override
    public final boolean isCustomFormat()
    {
        return gridlines;
    }

    /**
     * Writes gridlines, the field that isCustomFormat and isShowValueFlag read and setAutoText
     * also writes, rather than showCategory, which setShowCategoryName sets.
     */
    @Override
    public final void setShowCategory(boolean value2)
    {
        gridlines = value2;
        incrementVersion();
    }

    @Override
    public final boolean isShowSeriesName()
    {
        return showSeriesName;
    }

    @Override
    public final void setShowLeaderLines(boolean value2)
    {
        hasFooter = value2;
        incrementVersion();
    }

    @Override
    public final boolean isShowValueFlag()
    {
        return gridlines;
    }

    @Override
    public final void setAutoText(boolean value2)
    {
        gridlines = value2;
        incrementVersion();
    }

    @Override
    public final ChartElements getFormat()
    {
        return formatOptions;
    }

    @Override
    public final int getLabelPosition()
    {
        return precision;
    }

    @Override
    public final void setPosition(int value2)
    {
        precision = value2;
        incrementVersion();
    }

    /** The theme style host of the holder (the chart), as ThemeFormatHolder gives it. */
    public final StyleHost getTable()
    {
        return ((ThemeFormatHolder)parent).getTextBody4();
    }

    public final TextPortionFormat getFormat2()
    {
        return ((ThemeFormatHolder)parent).getFormat2();
    }

    @Override
    public final ParagraphSync getRenderer()
    {
        return textOptions;
    }


    @Override
    public final ParentProvider getParent()
    {
        return parent;
    }

    @Override
    public final TableOwner getSheet()
    {
        TableOwner sheet = this.sheet;
        // The lookup is repeated on each call while the resolved sheet is null; once one is found
        // it is reused.
        if (sheet == null)
        {
            Class<TableOwner> clazz = TableOwner.class;
            TableOwner[] target = { sheet };
            MathUtil.resolveInto(clazz, parent, target);
            this.sheet = target[0];
        }
        return this.sheet;
    }

    @Override
    public final long getVersion()
    {
        // Each part is taken as an unsigned 32-bit value and every addition is masked, so totals
        // wrap: an own version of 4294967295 plus a format version of 1 gives 0 before the text
        // parts are added.
        long sum = (version & 0xFFFFFFFFL) + (formatOptions.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        ParagraphSync options = this.textOptions;
        long first = ObjectConverter.toUInt32(options.paragraphs.getVersion(), 10);
        long second = ObjectConverter.toUInt32(ObjectConverter.toUInt32(options.runs.getVersion(), 10) + first, 10);
        return sum + (ObjectConverter.toUInt32(ObjectConverter.toUInt32(options.fields.getVersion(), 10) + second, 10) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
    }

    /**
     * DEFAULT is built here through the no-argument constructor, which sets every option directly;
     * that constructor must not read DEFAULT, which is still null while this block runs.
     */
    static
    {
        DEFAULT = new TextFormatState();
    }

    public TextFormatState(ParentProvider maybeDataLabels, AnimationStateHolder style, ParagraphSync renderer)
    {
        parent = maybeDataLabels;
        formatOptions = style;
        textOptions = renderer;
        // The fourteen option fields are copied from DEFAULT; version starts at 0 and sheet stays
        // null until getSheet resolves it.
        TextFormatState helper = DEFAULT;
        linked = helper.linked;
        label = helper.label;
        gridlines = helper.gridlines;
        precision = helper.precision;
        bold = helper.bold;
        italic = helper.italic;
        showCategory = helper.showCategory;
        hasHeader = helper.hasHeader;
        hasTotal = helper.hasTotal;
        hasFooter = helper.hasFooter;
        showSeriesName = helper.showSeriesName;
        pattern = helper.pattern;
        showLegend = helper.showLegend;
        showValue = helper.showValue;
    }

    public TextFormatState()
    {
        this.linked = false;
        this.label = "";
        // gridlines starts true, so isCustomFormat and isShowValueFlag start true, and the label
        // position starts at -1.
        this.gridlines = true;
        this.precision = -1;
        this.bold = false;
        this.italic = false;
        this.showCategory = false;
        this.hasHeader = false;
        this.hasTotal = false;
        this.hasFooter = false;
        this.showSeriesName = false;
        this.pattern = "";
        this.showLegend = false;
        this.showValue = false;
        this.formatOptions = new AnimationStateHolder(this);
        this.textOptions = new ParagraphSync(this);
    }

    public static final TextFormatState DEFAULT;
}
