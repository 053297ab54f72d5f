/*
 * Holds the data-label settings of a chart series or of one of its points, chosen by source, and
 * works out what the label shows, its separator, alignment, number format and style. A point label
 * inherits many values from its series' trendLines label while its own marker is unset:
 * explicitFlags for the show flags, bit 1 of flags9 for the format, bit 2 for the separator, and
 * alignAuto for alignment. Most setters on a series label push the change to each point that
 * already has a label, either through _set or through a direct loop. buildStyle resolves the style
 * once and caches it, while getNumericValue walks the same chain without caching.
 */
package app.chart;

import app.chart.StringUtil;
import app.registry.AttributeNames;
import java.util.ArrayList;

public class CellText extends ImageProperties
{
    public boolean defaultText;
    /**
     * Separator texts in the order setSeparatorText maps to kinds 2, 4, 3, 1 and 5, so changing
     * the order changes that mapping.
     */
    public static final AttributeNames SEPARATORS;

    /**
     * Name/value pairs that sameStyle compares entry by entry; getRichText creates the list on
     * first use.
     */
    public NamedValueList richText;

    // bit 1: own format, bit 2: own separator
    public byte flags9;

    public boolean alignRight;

    /** 2007 once a size was set from the 2007 size factors (ScaleSettings). */
    public int featureLevel;

    public LabelOptions options;

    public ArrayList children;

    /**
     * Text that getName returns while autoName is on; setCustomName clears it.
     */
    public String displayText;

    public int layoutX;
    public int layoutY;
    public int layoutWidth;
    public int layoutHeight;

    public boolean bold;
    public boolean italic;
    public boolean underline;
    public boolean strikethrough;
    public boolean shrinkToFit;
    public boolean wrapText;
    /** Label option 10, set on every point's label by _set. */
    public boolean sharedFlag;

    public int decimals;

    public boolean manualLayout;

    public String formula;

    /**
     * Also serves as the number-format index: getFormatIndex returns it when it lies in 0..58, and
     * the formula setters reset it to 0.
     */
    public int fontSize;

    /**
     * When true and no formula is set, getLabel takes the text from the series' nameFormula; the
     * formula setters clear it.
     */
    public boolean hasFormula;

    /**
     * 0 means no chosen separator, 1 to 5 pick the fixed texts in setSeparatorKind, and 6 marks
     * custom text from setSeparatorText.
     */
    public int separatorKind;

    public String separator;

    /**
     * Once true, the show-flag getters use this label's own fields instead of those of the series'
     * trendLines label.
     */
    public boolean explicitFlags;

    public int horizontalAlign;

    /**
     * While true, getHorizontalAlign works out the alignment itself; setHorizontalAlign clears it.
     */
    public boolean alignAuto;

    public int placement;

    public boolean autoPlacement;

    /**
     * The ChartSeries or CellState2 this label belongs to; any other type or null falls back to
     * defaults, so getType returns 14 in that case.
     */
    public Object source;

    public CellText(Object source, Chart chart)
    {
        super( chart );
        this.decimals = 0;
        this.manualLayout = false;
        this.formula = null;
        this.fontSize = 0;
        this.hasFormula = true;
        this.separatorKind = 0;
        this.separator = "";
        this.explicitFlags = false;
        this.horizontalAlign = 3;
        this.alignAuto = true;
        this.placement = 9;
        this.autoPlacement = true;
        this.source = source;

        // entryEnabled comes from the chart's axisSettings; buildStyle and getNumericValue attach
        // CellBounds only when it is set.
        if( chart != null )
        {
            if( chart.axisSettings != null )
            {
                this.entryEnabled = chart.axisSettings.entryEnabled;
            }
        }

        // horizontalAlign becomes 0 only when the chart type passes both the pie-family test and
        // the line-family test.
        if( chart != null  &&  ChartSeriesList.isPieFamily( chart.chartType )  &&  ChartSeriesList.isLineFamily( chart.chartType ) )
        {
            this.horizontalAlign = 0;
        }

        // 6 when the source is a ShapeLayer2, and 5 for every other source, including null.
        this.specialType = source != null && source instanceof ShapeLayer2 ? 6:5;
    }

    /**
     * Kinds 1 to 5 also replace the separator text, while 0, 6 and any other value keep the
     * current text. The own-separator bit is set for every kind, including 0, so afterwards
     * getSeparatorKind stops inheriting from the series label.
     */
    public void setSeparatorKind(int separatorKind)
    {
        this.separatorKind = separatorKind;
        switch(separatorKind)
        {
            case 1:
                this.separator = " ";
                break;
            case 2:
                this.separator = ", ";
                break;
            case 3:
                this.separator = "; ";
                break;
            case 4:
                this.separator = ". ";
                break;
            case 5:
                this.separator = "\n";
                break;
            default:
                break;
        }
        this.flags9 |= 2;
    }

    /**
     * For a series label, pushes the mode to each point that already has a label, and only then
     * stores it here.
     */
    @Override
    public void setMode(int mode)
    {
        if( this.source != null && this.source instanceof ChartSeries )
        {
            ChartSeries series = (ChartSeries)this.source;
            if( series.pointList != null )
            {
                for( int i = 0; i < series.getPoints().size(); ++i )
                {
                    CellState2 point = series.getPoints().get( i );
                    if( point.cellText != null ) {
                        point.getTextStyle().setMode( mode );
                    }
                }
            }
        }

        this.mode = mode;
    }

    /**
     * Resolution order: a thumbnail resolves by the point's index (0 for other sources) and stores
     * the result in name, then falls through; a cell-range name returns the formatted value at the
     * point's index from the series label's thumbnail, or falls through when the index is past the
     * list; next comes displayText if autoName is on, and last the stored name.
     */
    @Override
    public String getName()
    {
        if( this.thumbnail != null )
        {
            int index = this.source instanceof CellState2 ? ((CellState2)this.source).index : 0;
            this.name = this.thumbnail.resolve( index );
        }
        else if( this.isCellRange() )
        {
            ImageProperties labels = ((CellState2)this.source).series.trendLines;
            boolean[] flags = {false};
            ArrayList list = labels.thumbnail.collect( false, false, flags, true );
            boolean found = flags[0];
            int index = ((CellState2)this.source).index;
            if( index < list.size() )
            {
                TypedValue2 value = (TypedValue2)list.get( index );
                Workbook workbook = ((CellState2)this.source).series.getOwnerSheet().workbook.workbook.workbook;
                String label = value.label;
                // A null or empty label falls back to the workbook string at DOCUMENTREF; a ref of
                // 0 leaves the empty label in place.
                if( label == null || "".equals( label ) )
                {
                    int ref = value.DOCUMENTREF;
                    if( ref != 0 )
                    {
                        label = workbook.sheets.getStringAt( ref );
                    }
                }
                return LabelFormatter.format( workbook, value.value, label, workbook.usesDate1904() );
            }
        }

        if( this.autoName )
        {
            String text = this.displayText;
            if( text != null )
            {
                return text;
            }
        }
        return this.name;
    }

    @Override
    public void setAutoName(boolean autoName)
    {
        if( autoName )
        {
            this.shapes = null;
            this.name = null;
            this.thumbnail = null;
            if( this.source instanceof ChartSeries )
            {
                ChartSeries series = (ChartSeries)this.source;
                int count = series.getPoints().countEntries();

                for( int i = 0; i < count; ++i )
                {
                    series.getPoints().findEntry( i ).getTextStyle().setAutoName( autoName );
                }
            }
        }

        this.autoName = autoName;
    }

    /**
     * A point label uses the point's own type, a series label uses the series' typeId, and any
     * other source gives 14.
     */
    public int getType()
    {
        return !(this.source instanceof CellState2)?(this.source instanceof ChartSeries?((ChartSeries)this.source).chartTypeInfo.typeId:14):((CellState2)this.source).getType();
    }

    public double getNumericValue()
    {
        // Reads the number from the same style chain as buildStyle, but builds throwaway Style
        // objects, so this.cachedStyle is never assigned here.
        Style current = this.cachedStyle;
        if( current != null )
        {
            return current.toDouble();
        }

        Chart chart = this.owner;
        Style created = null;
        if( this.styleIndex == -1 && this.source != null && this.source instanceof CellState2 )
        {
            CellText labels = ((CellState2)this.source).series.trendLines;
            if( labels != null && (labels.cachedStyle != null || labels.styleIndex != -1) )
            {
                Style copy = new Style( chart.workbook, null, true );
                Style base = labels.buildStyle();
                copy.copyFrom( base, null );

                // A fresh CellBounds sized by the base style's font size is attached only when
                // entryEnabled is set.
                if( this.entryEnabled )
                {
                    copy.bounds = new CellBounds( this.owner, base.getFontSize(), true );
                }

                return copy.toDouble();
            }
        }

        if( this.cachedStyle == null )
        {
            created = new Style( chart.workbook, null, true );
            created.setFontSize( 10 );
            if( this.styleIndex != -1 )
            {
                created.copyStyle( this.owner.workbook.styleSheet.getStyle( this.styleIndex ), null );
                created.setAutoFit( true );
                // The category bounds are copied into a new CellBounds instead of attaching the
                // category's own object.
                CellBounds category = this.owner.findCategory( this.styleIndex );
                if( category != null )
                {
                    CellBounds bounds = new CellBounds( category.owner, 0, false );
                    bounds.copyFrom( category );
                    created.bounds = bounds;
                }
            }
            else
            {
                created.copyStyle( chart.axisSettings.buildStyle(), null );
                if( this.entryEnabled )
                {
                    created.bounds = new CellBounds( this.owner, 10, true );
                }
            }
        }

        if( created != null )
        {
            return created.toDouble();
        }
        return chart.axisSettings.buildStyle().toDouble();
    }

    // applies a label option to the text of every point of the series
    public final void _set(byte option, boolean value)
    {
        // Only a series label has points to update; point labels, and series labels with no
        // pointList, return without change.
        if( !(this.source instanceof ChartSeries) )
        {
            return;
        }
        ChartSeries series = (ChartSeries)this.source;
        SortedEntries points = series.pointList;
        if( points == null )
        {
            return;
        }
        // Points with no cellText are skipped rather than given a label.
        int count = points.countEntries();
        for( int i = 0; i < count; i++ )
        {
            CellState2 point = series.pointList.findEntry( i );
            if( point.cellText != null )
            {
                // Option codes: 0 bold, 1 underline, 2 shrink-to-fit, 3 strikethrough, 4 wrap, 5
                // right alignment, 10 sharedFlag, 11 italic; any other code is ignored. Options 0
                // to 3 and 11 go through the point label's setters, so each point applies its own
                // type filters and explicitFlags rules.
                switch( option )
                {
                    case 0:
                        point.getTextStyle().setBold( value );
                        break;
                    case 1:
                        point.getTextStyle().setUnderline( value );
                        break;
                    case 2:
                        point.getTextStyle().setShrinkToFit( value );
                        break;
                    case 3:
                        point.getTextStyle().setStrikethrough( value );
                        break;
                    case 4:
                    {
                        // Options 4 and 5 first call _set on the point label, then set the field
                        // and explicitFlags directly.
                        CellText text = point.getTextStyle();
                        text._set( (byte)4, value );
                        text.wrapText = value;
                        text.explicitFlags = true;
                        break;
                    }
                    case 5:
                    {
                        CellText text = point.getTextStyle();
                        text._set( (byte)5, value );
                        text.alignRight = value;
                        text.explicitFlags = true;
                        break;
                    }
                    case 10:
                        point.getTextStyle().sharedFlag = value;
                        break;
                    case 11:
                        point.getTextStyle().setItalic( value );
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * A custom name that is not marked hasName counts as content at once. Otherwise wrap,
     * shrink-to-fit, bold and italic count; underline counts only for bar-family or
     * underline-option types, and strikethrough only for the remaining types that have the
     * strikethrough option.
     */
    public boolean hasContent()
    {
        if( this.name != null && !this.hasName )
        {
            return true;
        }
        if( !ChartSeriesList.isBarFamily( this.getType() ) && !ChartSeriesList.hasUnderlineOption( this.getType() ) )
        {
            if( ChartSeriesList.hasStrikethroughOption( this.getType() ) )
            {
                return this.isWrapText() || this.shrinkToFit || this.bold || this.strikethrough || this.isItalic();
            }
            return this.isWrapText() || this.shrinkToFit || this.bold || this.isItalic();
        }
        return this.isWrapText() || this.shrinkToFit || this.bold || this.underline || this.isItalic();
    }

    /**
     * True only for a point label named exactly "[CELLRANGE]" whose series label has a thumbnail;
     * getName then reads the value from that thumbnail.
     */
    public boolean isCellRange()
    {
        String name = this.name;
        if( name != null && "[CELLRANGE]".equals( name ) && this.source instanceof CellState2 )
        {
            ImageProperties labels = ((CellState2)this.source).series.trendLines;
            if( labels != null && labels.thumbnail != null )
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the label fields one by one, then requires manualLayout and the four layout values
     * to match; any layout difference gives false. Rich text must be null on both sides, or match
     * in count and in every name and value.
     */
    public boolean sameStyle(CellText other)
    {
        if (other == null) {
            return false;
        }

        if (this.flags9 != other.flags9) {
            return false;
        }

        if (this.separatorKind != other.separatorKind) {
            return false;
        }

        if (this.shrinkToFit != other.shrinkToFit) {
            return false;
        }

        if (this.underline != other.underline) {
            return false;
        }

        if (this.bold != other.bold) {
            return false;
        }

        if (this.alignRight != other.alignRight) {
            return false;
        }

        if (this.strikethrough != other.strikethrough) {
            return false;
        }

        if (this.wrapText != other.wrapText) {
            return false;
        }

        if (this.italic != other.italic) {
            return false;
        }

        if (this.horizontalAlign != other.horizontalAlign) {
            return false;
        }

        if (this.alignAuto != other.alignAuto) {
            return false;
        }

        if (!StringUtil.equal(this.formula, other.formula)) {
            return false;
        }

        if (this.fontSize != other.fontSize) {
            return false;
        }

        if (this.hasFormula != other.hasFormula) {
            return false;
        }

        if (this.decimals != other.decimals) {
            return false;
        }

        if (this.manualLayout == other.manualLayout && this.layoutX == other.layoutX && this.layoutWidth == other.layoutWidth &&
                this.layoutY == other.layoutY && this.layoutHeight == other.layoutHeight) {
            if (this.richText == null && other.richText != null || this.richText != null && other.richText == null) {
                return false;
            }
            if (this.richText != null && other.richText != null) {
                if (this.richText.getCount() != other.richText.getCount()) {
                    return false;
                }
                for (int i = 0; i < this.richText.getCount(); ++i) {
                    NamedValue entry = this.richText.getEntry(i);
                    NamedValue otherEntry = other.richText.getEntry(i);
                    if (!StringUtil.equal(entry.name, otherEntry.name)) {
                        return false;
                    }
                    if (!StringUtil.equal(entry.value, otherEntry.value)) {
                        return false;
                    }
                }
            }

            if (!(this.rotation == other.rotation && this.orientation == other.orientation &&
                    this.alignment == other.alignment && this.flags3 == other.flags3 &&
                    StringUtil.equal(this.name, other.name) && this.autoName == other.autoName && this.hasName == other.hasName &&
                    this.printable == other.printable)) {
                return false;
            }

            if (!(this.stateValid == other.stateValid && this.entryEnabled == other.entryEnabled &&
                    this.mode == other.mode && this.styleIndex == other.styleIndex && this.width == other.width &&
                    this.height == other.height &&
                    this.offsetX == other.offsetX && this.offsetY == other.offsetY && this.visible == other.visible &&
                    this.enabledFlag == other.enabledFlag &&
                    this.autoSize == other.autoSize && this.pinned == other.pinned && this.flags == other.flags &&
                    this.marginLeft == other.marginLeft && this.marginTop == other.marginTop && this.marginRight == other.marginRight &&
                    this.marginBottom == other.marginBottom && this.marginSet == other.marginSet &&
                    this.minWidth == other.minWidth && this.minHeight == other.minHeight && this.maxWidth == other.maxWidth &&
                    this.maxHeight == other.maxHeight && this.dirtyFlag == other.dirtyFlag && this.overlayFlag == other.overlayFlag)) {
                return false;
            }

            Bounds box = this.borderStyle;
            // borderStyle is compared only when both sides have one, so a null on either side
            // passes.
            if (box != null) {
                Bounds otherBox = other.borderStyle;
                if (otherBox != null && (box.left != otherBox.left || box.top != otherBox.top ||
                        box.right != otherBox.right || box.bottom != otherBox.bottom)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * A point label without its own format uses the series label's fontSize when that label has
     * its own format. Values outside 0..58 give 0: 60 gives 0, 12 gives 12.
     */
    public int getFormatIndex()
    {
        if (!this.hasOwnFormat() && this.source != null && this.source instanceof CellState2)
        {
            CellText labels = ((CellState2)this.source).series.trendLines;
            if (labels != null && labels.hasOwnFormat())
            {
                return labels.fontSize >= 0 && labels.fontSize < 59 ? (byte)labels.fontSize : 0;
            }
        }

        return this.fontSize >= 0 && this.fontSize < 59 ? (byte)this.fontSize : 0;
    }

    /**
     * Lookup order: the series label's formula when only that label has its own format; otherwise
     * this formula if set. With no formula, the workbook string at a nonzero format index is used
     * when formulas are off, and the nameFormula value at the point's index (0 for a series label)
     * when they are on. If none of these applies, the result is null.
     */
    public String getLabel()
    {
        if( !this.hasOwnFormat() && this.source != null && this.source instanceof CellState2 )
        {
            CellText labels = ((CellState2)this.source).series.trendLines;
            if( labels != null && labels.hasOwnFormat() )
            {
                return labels.formula;
            }
        }

        if( this.formula == null )
        {
            if( !this.isUseFormat() && this.getFormatIndex() != 0 )
            {
                return this.owner.sheet.workbook.workbook.sheets.getStringAt( this.getFormatIndex() );
            }

            if( this.isUseFormat() )
            {
                String label = null;
                ChartSeries series;
                CellState2 point;
                if( this.source != null )
                {
                    if( this.source instanceof ChartSeries )
                    {
                        series = (ChartSeries)this.source;
                        point = null;
                    }
                    else if( this.source instanceof CellState2 )
                    {
                        point = (CellState2)this.source;
                        series = point.series;
                    }
                    else
                    {
                        series = null;
                        point = null;
                    }
                }
                else
                {
                    series = null;
                    point = null;
                }

                if( series != null && this.isUseFormat() && series.nameFormula != null )
                {
                    boolean[] flags = new boolean[1];
                    flags[0] = false;
                    ArrayList list = series.nameFormula.collect( true, false, flags, false );
                    boolean found = flags[0];
                    int index = point == null ? 0 : point.index;
                    // An index past the collected list leaves label null, so the method ends by
                    // returning the null formula.
                    if( list.size() > index )
                    {
                        TypedValue2 value = (TypedValue2)list.get( index );
                        label = value.label;
                        if( label == null || "".equals( label ) )
                        {
                            int ref = value.DOCUMENTREF;
                            if( ref != 0 )
                            {
                                label = this.owner.sheet.workbook.workbook.sheets.getStringAt( ref );
                            }
                        }
                    }
                }

                if( label != null )
                {
                    return label;
                }
            }
        }

        return this.formula;
    }

    /**
     * hasFormula is inherited from the series label when only that label has its own-format bit.
     */
    public boolean isUseFormat()
    {
        if( !this.hasOwnFormat() && this.source != null && this.source instanceof CellState2 )
        {
            CellText labels = ((CellState2)this.source).series.trendLines;
            if( labels != null && labels.hasOwnFormat() )
            {
                return labels.hasFormula;
            }
        }
        return this.hasFormula;
    }

    /**
     * A point label with alignAuto follows the series label only while that label is also
     * automatic; otherwise it returns the stored horizontalAlign. Labels of other sources with
     * alignAuto get 8 on bar-family charts and 0 on line-family charts, tested in that order, and
     * otherwise the stored value.
     */
    public int getHorizontalAlign()
    {
        if( this.source != null && this.source instanceof CellState2 && this.alignAuto )
        {
            CellText labels = ((CellState2)this.source).series.trendLines;
            if( labels != null && labels.alignAuto )
            {
                return labels.getHorizontalAlign();
            }
        }
        else if( this.alignAuto )
        {
            if( ChartSeriesList.isBarFamily( this.owner.chartType ) )
            {
                return 8;
            }
            if( ChartSeriesList.isLineFamily( this.owner.chartType ) )
            {
                return 0;
            }
        }
        return this.horizontalAlign;
    }

    /**
     * Inherited from the series label when this label has no own-separator bit and that label has
     * one. A stored kind of 0 is reported as 5 on bar-family types when shrink-to-fit and
     * underline are on and wrap and bold are off; non-point, non-series sources are tested as type
     * 14.
     */
    public int getSeparatorKind() {
        if (!this.hasOwnSeparator()) {
            CellText labels;
            if (this.source instanceof CellState2 && ((CellState2)this.source).series.trendLines != null &&
                    (labels = ((CellState2)this.source).series.trendLines).hasOwnSeparator()) {
                return labels.getSeparatorKind();
            }
        }

        if (this.separatorKind == 0) {
            int type = 14;
            if (this.source instanceof CellState2) {
                type = ((CellState2)this.source).series.chartTypeInfo.typeId;
            } else if (this.source instanceof ChartSeries) {
                type = ((ChartSeries)this.source).chartTypeInfo.typeId;
            }

            if (ChartSeriesList.isBarFamily(type) && this.isShrinkToFit() && this.isUnderline() && !this.isWrapText() &&
                    !this.isBold()) {
                return 5;
            }
        }

        return this.separatorKind;
    }

    /** The label's style when it has one (its own or the workbook's by index), else null: resolveStyle. */
    public Style existingStyle() {
        return resolveStyle();
    }

    /** The label frame's fill and line formats under the names the chart writer uses. */
    public FillFormat getFillFormat() {
        return getPaintHelper();
    }

    public ShapeProps getLineFormat() {
        return getLayoutHelper();
    }

    /** getSeparatorKind under the name the chart writer uses. */
    public int getSeparatorType() {
        return getSeparatorKind();
    }

    /**
     * Follows the same inheritance and bar-family rule as getSeparatorKind. A null separator reads
     * as empty, and an empty one becomes "\n" in that bar-family case unless this label has its
     * own separator.
     */
    public String getSeparator() {
        if (!this.hasOwnSeparator()) {
            CellText labels;
            if (this.source instanceof CellState2 && ((CellState2)this.source).series.trendLines != null &&
                    (labels = ((CellState2)this.source).series.trendLines).hasOwnSeparator()) {
                return labels.getSeparator();
            }
        }

        String separator = this.separator;
        if (separator == null) {
            separator = "";
        }

        if ("".equals(separator) && !this.hasOwnSeparator()) {
            int type = 14;
            if (this.source instanceof CellState2) {
                type = ((CellState2)this.source).series.chartTypeInfo.typeId;
            } else if (this.source instanceof ChartSeries) {
                type = ((ChartSeries)this.source).chartTypeInfo.typeId;
            }

            if (ChartSeriesList.isBarFamily(type) && this.isShrinkToFit() && this.isUnderline() && !this.isWrapText() &&
                    !this.isBold()) {
                separator = "\n";
            }
        }

        return separator;
    }

    /**
     * As in the other show-flag getters, a point label without explicitFlags reads the series
     * label's value when that label has explicitFlags; otherwise it reads its own field.
     */
    public boolean isStrikethrough() {
        if (!this.explicitFlags && this.source instanceof CellState2 &&
                ((CellState2)this.source).series.trendLines != null &&
                ((CellState2)this.source).series.getTrendLines().explicitFlags) {
            return ((CellState2)this.source).series.getTrendLines().isStrikethrough();
        } else {
            return this.strikethrough;
        }
    }

    public boolean isShrinkToFit() {
        if (!this.explicitFlags && this.source instanceof CellState2 &&
                ((CellState2)this.source).series.trendLines != null &&
                ((CellState2)this.source).series.getTrendLines().explicitFlags) {
            return ((CellState2)this.source).series.getTrendLines().isShrinkToFit();
        } else {
            return this.shrinkToFit;
        }
    }

    public boolean isItalic() {
        if (!this.explicitFlags && this.source instanceof CellState2 &&
                ((CellState2)this.source).series.trendLines != null &&
                ((CellState2)this.source).series.getTrendLines().explicitFlags) {
            return ((CellState2)this.source).series.getTrendLines().isItalic();
        } else {
            return this.italic;
        }
    }

    @Override
    public Style buildStyle()
    {
        Chart chart = this.owner;
        // Builds this.cachedStyle once and caches it; later calls return it unchanged.
        if( this.cachedStyle == null && this.styleIndex == -1 )
        {
            if( this.source != null && this.source instanceof CellState2 )
            {
                CellText labels = ((CellState2)this.source).series.trendLines;
                if( labels != null )
                {
                    if( labels.cachedStyle != null || labels.styleIndex != -1 )
                    {
                        (this.cachedStyle = new CellTextFormat( chart.workbook, null )).owner = chart;
                        Style base = labels.buildStyle();
                        this.cachedStyle.copyFrom( base, null );
                        if( this.entryEnabled )
                        {
                            this.cachedStyle.bounds = new CellBounds( this.owner, base.getFontSize(), true );
                        }
                        return this.cachedStyle;
                    }
                    // When the series label has no style but has its own format, its fontSize and
                    // formula are copied here and the own-format bit is set. This change persists
                    // after the style is built.
                    if( labels.hasOwnFormat() && !this.hasOwnFormat() )
                    {
                        this.fontSize = labels.fontSize;
                        this.formula = labels.formula;
                        this.setOwnFormatFlag( true );
                    }
                }
            }
        }

        // The fallback style starts at font size 10 and is stored in cachedStyle before the copy,
        // so later calls return it even if styleIndex changes.
        if( this.cachedStyle == null )
        {
            Style created = new CellTextFormat( chart.workbook, null );
            this.cachedStyle = created;
            created.owner = chart;
            created.setFontSize( 10 );
            if( this.styleIndex != -1 )
            {
                Style base = this.owner.workbook.styleSheet.getStyle( this.styleIndex );
                this.cachedStyle.copyFrom( base, null );
                this.cachedStyle.setAutoFit( true );
                CellBounds category = this.owner.findCategory( this.styleIndex );
                if( category != null )
                {
                    CellBounds bounds = new CellBounds( category.owner, 0, false );
                    bounds.copyFrom( category );
                    this.cachedStyle.bounds = bounds;
                }
            }
            else
            {
                Style base = chart.axisSettings.buildStyle();
                this.cachedStyle.copyFrom( base, null );
                if( this.entryEnabled )
                {
                    this.cachedStyle.bounds = new CellBounds( this.owner, 10, true );
                }
            }
        }
        return this.cachedStyle;
    }

    public boolean isUnderline() {
        if (!this.explicitFlags && this.source instanceof CellState2 &&
                ((CellState2)this.source).series.trendLines != null &&
                ((CellState2)this.source).series.getTrendLines().explicitFlags) {
            return ((CellState2)this.source).series.getTrendLines().isUnderline();
        } else {
            return this.underline;
        }
    }

    public boolean isWrapText() {
        if (!this.explicitFlags && this.source instanceof CellState2 &&
                ((CellState2)this.source).series.trendLines != null &&
                ((CellState2)this.source).series.getTrendLines().explicitFlags) {
            return ((CellState2)this.source).series.getTrendLines().isWrapText();
        } else {
            return this.wrapText;
        }
    }

    public boolean isBold() {
        if (!this.explicitFlags && this.source instanceof CellState2 &&
                ((CellState2)this.source).series.trendLines != null &&
                ((CellState2)this.source).series.getTrendLines().explicitFlags) {
            return ((CellState2)this.source).series.getTrendLines().isBold();
        } else {
            return this.bold;
        }
    }

    // The label parts under the names the chart writers use. The flags are the ones the label
    // record writer (GradientFormatData) sets its show bits from: italic value, underline
    // percent, shrink-to-fit category name, strikethrough bubble size, and bold the series name
    // (both writers put bold/series name into the category bit on 2D types).
    public boolean showsValue() {
        return isItalic();
    }

    public boolean showsPercent() {
        return isUnderline();
    }

    public boolean showsCategoryName() {
        return isShrinkToFit();
    }

    public boolean showsBubbleSize() {
        return isStrikethrough();
    }

    public boolean showsSeriesName() {
        return isBold();
    }

    /**
     * Marks own format, stores the formula, and resets fontSize (the format index) to 0 and
     * hasFormula to false, so getLabel returns this text. A series label repeats the call on every
     * point label that exists.
     */
    public void setFormulaRecursive(String formula) {
        this.flags9 = (byte)(this.flags9 | 1);
        this.formula = formula;
        this.fontSize = 0;
        this.hasFormula = false;
        if (this.source != null && this.source instanceof ChartSeries) {
            ChartSeries series = (ChartSeries)this.source;
            if (series.pointList != null) {
                for(int i = 0; i < series.getPoints().size(); ++i) {
                    CellState2 point = series.getPoints().get( i );
                    if (point.cellText != null) {
                        point.getTextStyle().setFormulaRecursive(formula);
                    }
                }
            }
        }
    }

    /**
     * Maps a position code to another code: 1 gives 1; 3 to 6, 10 and 12 give 4; 7 to 9 give 2; 11
     * and 13 give 6; anything else, such as 0 or 2, gives 0.
     */
    public static int mapPosition(int position)
    {
        switch( position )
        {
            case 1:
                return 1;
            case 3:
            case 4:
            case 5:
            case 6:
                return 4;
            case 7:
            case 8:
            case 9:
                return 2;
            case 10:
            case 12:
                return 4;
            case 11:
            case 13:
                return 6;
            default:
                return 0;
        }
    }

    /**
     * Stores hasFormula and marks own format so point labels stop inheriting it; this has the same
     * effect as setUseFormat.
     */
    public void setUseFormatFlag(boolean hasFormula)
    {
        this.hasFormula = hasFormula;
        this.flags9 |= 1;
    }

    /**
     * Known texts map through SEPARATORS to kinds, so "; " at index 2 gives kind 3, and any other
     * text gives kind 6. The separator is then replaced by the given text, cut to its first 255
     * characters. Null or empty text calls kind 0, which sets the own-separator bit but keeps the
     * old text.
     */
    public void setSeparatorText(String text) {
        if (text != null && !"".equals(text)) {
            switch(SEPARATORS.indexOf(text)) {
                case 0:
                    this.setSeparatorKind(2);
                    break;
                case 1:
                    this.setSeparatorKind(4);
                    break;
                case 2:
                    this.setSeparatorKind(3);
                    break;
                case 3:
                    this.setSeparatorKind(1);
                    break;
                case 4:
                    this.setSeparatorKind(5);
                    break;
                default:
                    this.setSeparatorKind(6);
            }

            this.separator = text.length() > 255 ? text.substring(0, 255) : text;
        } else {
            this.setSeparatorKind(0);
        }

    }

    /**
     * Pushes the value to the points first; the field itself changes only on types 12 and 13,
     * while explicitFlags is set on every call.
     */
    public void setStrikethrough(boolean strikethrough)
    {
        _set((byte)3, strikethrough);
        if( this.strikethrough != strikethrough )
        {
            switch( this.getType() )
            {
                case 12:
                case 13:
                    this.strikethrough = strikethrough;
                    break;
            }

        }
        this.explicitFlags = true;
    }

    /**
     * Unlike strikethrough and underline, shrink-to-fit is stored for every type.
     */
    public void setShrinkToFit(boolean shrinkToFit)
    {
        _set((byte)2, shrinkToFit);
        this.explicitFlags = true;
        if( this.shrinkToFit != shrinkToFit )
        {
            this.shrinkToFit = shrinkToFit;
        }
    }

    /**
     * explicitFlags is set only when the value actually changes; setBold follows the same rule.
     */
    public void setItalic(boolean italic)
    {
        _set((byte)11, italic);
        if( this.italic == italic )
        {
            return;
        }
        this.italic = italic;
        this.explicitFlags = true;
    }

    public void setAlignRight(boolean alignRight)
    {
        _set((byte)5, alignRight);
        this.alignRight = alignRight;
        this.explicitFlags = true;
    }

    /**
     * explicitFlags is set on every call, but the field changes only for types 35, 36 and 44 to
     * 49.
     */
    public void setUnderline(boolean underline)
    {
        _set((byte)1, underline);
        this.explicitFlags = true;
        if( this.underline != underline )
        {
            switch( this.getType() )
            {
                case 35:
                case 36:
                case 44:
                case 45:
                case 46:
                case 47:
                case 48:
                case 49:
                    this.underline = underline;
                    break;
                default:
                    return;
            }
        }
    }

    public void setWrapText(boolean wrapText)
    {
        _set((byte)4, wrapText);
        this.wrapText = wrapText;
        this.explicitFlags = true;
    }

    public void setBold(boolean bold)
    {
        _set((byte)0, bold);
        if( this.bold == bold )
        {
            return;
        }
        this.bold = bold;
        this.explicitFlags = true;
    }

    @Override
    public String getThumbnailName() {
        return super.getThumbnailName();
    }

    @Override
    public boolean isAutoName() {
        return this.autoName;
    }

    /**
     * A null name sets hasName, which hasContent treats as having no custom name.
     */
    @Override
    public void setCustomName(String name)
    {
        this.name = name;
        this.thumbnail = null;
        this.autoName = false;
        this.displayText = null;
        if( name == null )
        {
            this.hasName = true;
        }
        else
        {
            this.hasName = false;
        }

        this.shapes = null;
    }

    public boolean hasOwnFormat() {
        return ((this.flags9 & 255) & 1) != 0;
    }

    public boolean hasOwnSeparator() {
        return ((this.flags9 & 255) & 2) != 0;
    }

    /**
     * Reads the fields directly, so inherited values do not count; wrap text counts only in
     * hasStyleOrFormula through its inheriting getter, and italic counts in neither.
     */
    public boolean hasAnyStyle() {
        return this.strikethrough || this.shrinkToFit || this.underline || this.bold;
    }

    public boolean hasStyleOrFormula() {
        return this.hasAnyStyle() || this.isWrapText();
    }

    /**
     * Flag 1 bold, 2 underline, 3 shrink-to-fit, 4 strikethrough, 5 wrap, 6 italic. The field is
     * set directly, with no point propagation and no type filter. explicitFlags is only ever set
     * to true here, so passing false keeps the current marker.
     */
    public void _setStyleFlag(int flag, boolean value)
    {
        if (value) {
            this.explicitFlags = true;
        }

        switch(flag) {
            case 1:
                this.bold = value;
                break;
            case 2:
                this.underline = value;
                break;
            case 3:
                this.shrinkToFit = value;
                break;
            case 4:
                this.strikethrough = value;
                break;
            case 5:
                this.wrapText = value;
                break;
            case 6:
                this.italic = value;
                break;
            default:
                break;
        }

    }

    /**
     * Copies the base fields, then the label fields. richText ends up as the same list object in
     * both labels. source, options, children, displayText, placement and sharedFlag keep this
     * label's values.
     */
    public void copyBase(CellText other, SheetMapper mapper)
    {
        super.copyFrom( other, mapper );
        this.flags9 = other.flags9;
        this.separatorKind = other.separatorKind;
        this.separator = other.separator;
        this.shrinkToFit = other.shrinkToFit;
        this.underline = other.underline;
        this.bold = other.bold;
        this.alignRight = other.alignRight;
        this.strikethrough = other.strikethrough;
        this.wrapText = other.wrapText;
        this.italic = other.italic;
        this.explicitFlags = other.explicitFlags;
        this.horizontalAlign = other.horizontalAlign;
        this.alignAuto = other.alignAuto;
        this.formula = other.formula;
        this.fontSize = other.fontSize;
        this.hasFormula = other.hasFormula;
        this.decimals = other.decimals;
        this.richText = other.richText;
        this.manualLayout = other.manualLayout;
        this.layoutX = other.layoutX;
        this.layoutWidth = other.layoutWidth;
        this.layoutY = other.layoutY;
        this.layoutHeight = other.layoutHeight;
    }

    public NamedValueList getRichText()
    {
        if( this.richText == null )
        {
            this.richText = new NamedValueList();
        }
        return this.richText;
    }

    public LabelOptions getOptions()
    {
        if( this.options == null )
        {
            this.options = new LabelOptions();
        }
        return this.options;
    }

    public void copyFrom(CellText other, SheetMapper mapper)
    {
        copyBase( other, null );
    }

    /**
     * Same effect as setFormulaRecursive, but without pushing the formula to point labels.
     */
    public void setFormulaText(String formula) {
        this.formula = formula;
        this.fontSize = 0;
        this.hasFormula = false;
        this.flags9 |= 1;
    }

    @Override
    public FillFormat getPaintHelper() {
        // When no fill format exists yet, the base getter's result gets fill type 1 before
        // this.paintHelper is returned.
        if (this.paintHelper == null) {
            super.getPaintHelper().setFillType(1);
        }

        return this.paintHelper;
    }

    @Override
    public int getMode() {
        return this.mode;
    }

    @Override
    public ShapeProps getLayoutHelper() {
        // The first access with no line format disables the one the base class supplies.
        if (this.layoutHelper == null) {
            super.getLayoutHelper().setEnabled(false);
        }

        return this.layoutHelper;
    }

    /**
     * Clearing alignAuto makes getHorizontalAlign return this value instead of a derived one.
     */
    public void setHorizontalAlign(int horizontalAlign)
    {
        this.horizontalAlign = horizontalAlign;
        this.alignAuto = false;
    }

    public void setUseFormat(boolean hasFormula)
    {
        this.hasFormula = hasFormula;
        this.flags9 |= 1;
    }

    public void setOwnFormatFlag(boolean value) {
        // The mask 254 clears only bit 1, so the own-separator bit survives.
        this.flags9 = (byte)(value ? this.flags9 | 1 : this.flags9 & 254);
    }

    static
    {
        SEPARATORS = new AttributeNames( ", ", ". ", "; ", " ", "\n" );
    }

    public void setStyleFlag(int flag, boolean value) {
        _setStyleFlag(flag, value);
    }
}
