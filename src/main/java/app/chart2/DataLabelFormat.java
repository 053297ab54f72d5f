/*
 * Stores a chart's data-label options (number format, separator, position and a set of show flags)
 * in a lazily created TextFormatState. Until that state exists, reads fall back to the shared
 * TextFormatState.DEFAULT. The constructor accepts a ShapeCollection2 or a ShapeTextFrame as
 * parent, and initialize builds the format and frame holders that createContent wraps into the
 * state. Every setter first asks the lazy reference to create state, then writes the field and
 * bumps the version when state exists. If the parent is a series collection, the setter then
 * pushes the same value to each PlotView's config. Some setters also reach into box-and-whisker
 * statistic frames, and setShowLeaderLines edits a CELLRANGE text portion.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotImplementedException;

/**
 * Represents formatting for data labels in a chart.
 */
public class DataLabelFormat extends AbstractElement implements DataLabelOptions
{
    /**
     * Returned by getFormat; assigned in initialize and passed into the TextFormatState that
     * createContent builds.
     */
    public AnimationStateHolder format;
    /**
     * Returned by getRenderer; like format, it is assigned in initialize and handed to
     * createContent.
     */
    public ParagraphSync frame;
    /**
     * Set in the constructor from the collection's owner or the text frame's presentation; in this
     * class it is read only to validate label positions.
     */
    public SeriesSettings owner;
    /**
     * Non-null only when the parent is a ShapeCollection2; each setter checks it to decide whether
     * to cascade the new value to the series in that collection.
     */
    public ShapeCollection2 seriesCollection;

    public DataLabelFormat(ParentProvider parent)
    {
        // The base constructor runs before the parent type is checked, so an unsupported parent
        // reaches super before NotImplementedException is thrown.
        super(parent);
        if (ObjectConverter.isInstanceOfType(parent, ShapeCollection2.class)) {
            // A collection parent supplies its owner directly, and seriesCollection is also set
            // below, which turns on the cascades in the setters.
            this.owner = ((ShapeCollection2)parent).owner;
        } else {
            if (!ObjectConverter.isInstanceOfType(parent, ShapeTextFrame.class)) {
                throw new NotImplementedException("Unknown parent type for DataLabelFormat.");
            }
            // A text-frame parent leaves seriesCollection null, so setters on such a label change
            // only its own state.
            this.owner = ((ShapeTextFrame)parent).presentation;
        }
        // castOrNull yields null in the text-frame branch, and that null is what switches off the
        // per-series loops in every setter.
        this.seriesCollection = ObjectConverter.castOrNull(parent, ShapeCollection2.class);
    }

    public final TextFormatState getOwnOptions() {
        // The cast relies on createContent producing a TextFormatState; callers only reach this
        // after isCreated has returned true.
        return (TextFormatState)this.lazyRef.value;
    }

    @Override
    public void initialize()
    {
        // The state is built around these two holders, so initialize has to run before
        // createContent; otherwise the state would receive null references.
        this.format = new AnimationStateHolder(this);
        this.frame = new ParagraphSync(this);
    }

    @Override
    public Object createContent()
    {
        // The declared return type is Object, but getOwnOptions casts the content back to
        // TextFormatState, so this must keep returning that type.
        return new TextFormatState(this.parent, this.format, this.frame);
    }

    /**
     * Gets text format.
     */
    @Override
    public final ChartElements getFormat()
    {
        // requireNonDefault is called on the lazy reference before the holder is handed out, so
        // any caller editing the returned format passes that check first.
        this.lazyRef.requireNonDefault();
        return this.format;
    }

    @Override
    public final ParagraphSync getRenderer()
    {
        // Same guard as getFormat, applied before the paragraph sync is exposed.
        this.lazyRef.requireNonDefault();
        return this.frame;
    }

    public final TextPortionFormat getFormat2()
    {
        // The parent must implement ThemeFormatHolder; the portion format always comes from the
        // parent, never from this object.
        return ((ThemeFormatHolder)this.parent).getFormat2();
    }

    @Override
    public final String getNumberFormat()
    {
        // Reading never creates state: it uses the own state when created, and otherwise the
        // shared DEFAULT instance.
        return this.lazyRef.isCreated() ?
            this.getOwnOptions().label
            : TextFormatState.DEFAULT.label;
    }

    @Override
    public final void setNumberFormat(final String value)
    {
        // ensureCreated receives both the default and the new value and decides there whether to
        // create state. The isCreated check that follows is therefore needed. If state still does
        // not exist, the value is not stored locally, but it is still cascaded below.
        this.lazyRef.ensureCreated(TextFormatState.DEFAULT.label, value);
        if (this.lazyRef.isCreated()) {
            final TextFormatState ownOptions = this.getOwnOptions();
            ownOptions.label = value;
            // Every field write in this class is followed by incrementVersion, so each change is
            // paired with a version step.
            ownOptions.incrementVersion();
        }
        // Each PlotView in the collection receives the same number format through its config, so a
        // collection-level call overwrites the per-series values.
        if (this.seriesCollection != null) {
            ObjectIterator<PlotView> iterator = this.seriesCollection.objectIterator();
            try {
                while (iterator.hasNext()) {
                    iterator.next().getConfig().setNumberFormat(value);
                }
            } finally {
                // Disposal sits in finally and runs only when the iterator is a Callback, so
                // cleanup also happens if a series setter throws partway through the loop.
                if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                    iterator.dispose();
                }
            }
        }
    }

    @Override
    public final boolean isShowBubbleSize()
    {
        // The bubble-size flag is kept in the state's hasTotal field; this getter and its setter
        // both use that field.
        return this.lazyRef.isCreated() ?
            this.getOwnOptions().hasTotal
            : TextFormatState.DEFAULT.hasTotal;
    }

    @Override
    public final void setShowBubbleSize(final boolean value)
    {
        // Same create-then-write sequence as setNumberFormat, targeting hasTotal, then cascading
        // to each series config.
        this.lazyRef.ensureCreated(TextFormatState.DEFAULT.hasTotal, value);
        if (this.lazyRef.isCreated()) {
            final TextFormatState ownOptions = this.getOwnOptions();
            ownOptions.hasTotal = value;
            ownOptions.incrementVersion();
        }
        if (this.seriesCollection != null) {
            ObjectIterator<PlotView> iterator = this.seriesCollection.objectIterator();
            try {
                while (iterator.hasNext()) {
                    iterator.next().getConfig().setShowBubbleSize(value);
                }
            } finally {
                if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                    iterator.dispose();
                }
            }
        }
    }

    /**
     * Gets the separator to display for labels.
     * @return The separator.
     */
    @Override
    public final String getSeparator()
    {
        // The separator text lives in the state's pattern field.
        return this.lazyRef.isCreated() ?
            this.getOwnOptions().pattern
            : TextFormatState.DEFAULT.pattern;
    }

    /**
     * Sets the separator to display for labels.
     * @param value The separator.
     */
    @Override
    public final void setSeparator(final String value)
    {
        // Writes pattern, then passes the separator string unchanged to each series config.
        this.lazyRef.ensureCreated(TextFormatState.DEFAULT.pattern, value);
        if (this.lazyRef.isCreated()) {
            final TextFormatState ownOptions = this.getOwnOptions();
            ownOptions.pattern = value;
            ownOptions.incrementVersion();
        }
        if (this.seriesCollection != null) {
            ObjectIterator<PlotView> iterator = this.seriesCollection.objectIterator();
            try {
                while (iterator.hasNext()) {
                    iterator.next().getConfig().setSeparator(value);
                }
            } finally {
                if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                    iterator.dispose();
                }
            }
        }
    }

    @Override
    public final boolean isShowLegendKey()
    {
        // The legend-key flag is kept in showLegend; isShowAll returns this same value.
        return this.lazyRef.isCreated() ?
            this.getOwnOptions().showLegend
            : TextFormatState.DEFAULT.showLegend;
    }

    @Override
    public final void setShowLegendKey(final boolean value)
    {
        // Writes showLegend and cascades setShowLegendKey to every series in the collection.
        this.lazyRef.ensureCreated(TextFormatState.DEFAULT.showLegend, value);
        if (this.lazyRef.isCreated()) {
            final TextFormatState ownOptions = this.getOwnOptions();
            ownOptions.showLegend = value;
            ownOptions.incrementVersion();
        }
        if (this.seriesCollection != null) {
            ObjectIterator<PlotView> iterator = this.seriesCollection.objectIterator();
            try {
                while (iterator.hasNext()) {
                    iterator.next().getConfig().setShowLegendKey(value);
                }
            } finally {
                if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                    iterator.dispose();
                }
            }
        }
    }

    @Override
    public final boolean isShowCategoryName()
    {
        // The category-name flag is kept in showCategory.
        return this.lazyRef.isCreated() ?
            this.getOwnOptions().showCategory
            : TextFormatState.DEFAULT.showCategory;
    }

    @Override
    public final void setShowCategoryName(final boolean value)
    {
        // Writes showCategory, cascades to the series configs, and for box-and-whisker charts also
        // updates the statistic frames below.
        this.lazyRef.ensureCreated(TextFormatState.DEFAULT.showCategory, value);
        if (this.lazyRef.isCreated()) {
            final TextFormatState ownOptions = this.getOwnOptions();
            ownOptions.showCategory = value;
            ownOptions.incrementVersion();
        }
        if (this.seriesCollection != null) {
            ObjectIterator<PlotView> iterator = this.seriesCollection.objectIterator();
            try {
                while (iterator.hasNext()) {
                    iterator.next().getConfig().setShowCategoryName(value);
                }
            } finally {
                if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                    iterator.dispose();
                }
            }
            // box and whisker series also carry labels on their statistic points
            if (ChartTypes.isBoxAndWhisker(this.seriesCollection.owner.getChartType()) && this.seriesCollection.owner.getAggregatedData() != null) {
                // The aggregated-data iterator is cast to ResizableArray.ArrayIterator to walk it;
                // that cast sits outside the try block, so a ClassCastException there skips the
                // finally disposal.
                Callback boxIterator = this.seriesCollection.owner.getAggregatedData().objectIterator();
                final ResizableArray.ArrayIterator boxStatsIterator = (ResizableArray.ArrayIterator)boxIterator;
                try {
                    while (boxStatsIterator.hasNext()) {
                        // Each element is cast to BoxStats and each frame to ShapeTextFrame to
                        // reach the setter on its shape; an element of another type raises
                        // ClassCastException inside the try, and the iterator is still disposed.
                        final BoxStats boxPoint = (BoxStats)boxStatsIterator.next();
                        ((ShapeTextFrame)boxPoint.getMinimumFrame()).shape.setShowCategoryName(value);
                        ((ShapeTextFrame)boxPoint.getMaximumFrame()).shape.setShowCategoryName(value);
                        ((ShapeTextFrame)boxPoint.getMedianFrame()).shape.setShowCategoryName(value);
                        ((ShapeTextFrame)boxPoint.getMeanFrame()).shape.setShowCategoryName(value);
                        ((ShapeTextFrame)boxPoint.getMedianFrame()).shape.setShowCategoryName(value);
                        ((ShapeTextFrame)boxPoint.getFirstQuartileFrame()).shape.setShowCategoryName(value);
                        ((ShapeTextFrame)boxPoint.getThirdQuartileFrame()).shape.setShowCategoryName(value);
                        ((ShapeTextFrame)boxPoint.getOutliersFrame()).shape.setShowCategoryName(value);
                    }
                } finally {
                    // boxIterator is typed as Callback, so this test passes for any non-null
                    // iterator.
                    if (Callback.class.isInstance(boxIterator)) {
                        boxIterator.dispose();
                    }
                }
            }
        }
    }

    @Override
    public final boolean isShowPercent()
    {
        // The percent flag is stored in the state's hasHeader field.
        return this.lazyRef.isCreated() ?
            this.getOwnOptions().hasHeader
            : TextFormatState.DEFAULT.hasHeader;
    }

    @Override
    public final void setShowPercent(final boolean value)
    {
        // Writes hasHeader, bumps the version and cascades setShowPercent to each series config.
        this.lazyRef.ensureCreated(TextFormatState.DEFAULT.hasHeader, value);
        if (this.lazyRef.isCreated()) {
            final TextFormatState ownOptions = this.getOwnOptions();
            ownOptions.hasHeader = value;
            ownOptions.incrementVersion();
        }
        if (this.seriesCollection != null) {
            ObjectIterator<PlotView> iterator = this.seriesCollection.objectIterator();
            try {
                while (iterator.hasNext()) {
                    iterator.next().getConfig().setShowPercent(value);
                }
            } finally {
                if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                    iterator.dispose();
                }
            }
        }
    }

    @Override
    public final boolean isDeleted()
    {
        // The deleted flag is stored in the italic field of the state.
        return this.lazyRef.isCreated() ?
            this.getOwnOptions().italic
            : TextFormatState.DEFAULT.italic;
    }

    @Override
    public final void setDeleted(final boolean value)
    {
        // Writes italic and cascades setDeleted to each series; no box-and-whisker pass is made
        // here.
        this.lazyRef.ensureCreated(TextFormatState.DEFAULT.italic, value);
        if (this.lazyRef.isCreated()) {
            final TextFormatState ownOptions = this.getOwnOptions();
            ownOptions.italic = value;
            ownOptions.incrementVersion();
        }
        if (this.seriesCollection != null) {
            ObjectIterator<PlotView> iterator = this.seriesCollection.objectIterator();
            try {
                while (iterator.hasNext()) {
                    iterator.next().getConfig().setDeleted(value);
                }
            } finally {
                if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                    iterator.dispose();
                }
            }
        }
    }

    /** The custom-format flag shares the gridlines field with the auto-text flag. */
    @Override
    public final boolean isCustomFormat()
    {
        return isAutoText();
    }

    @Override
    public final void setShowCategory(final boolean value)
    {
        // Delegates to setAutoText, so it writes gridlines and cascades through setAutoText on
        // each series, not through setShowCategoryName.
        setAutoText(value);
    }

    @Override
    public final boolean isShowValueFlag()
    {
        // Reads the gridlines field through isAutoText, not showValue; isShowValue below is the
        // getter that reads showValue.
        return isAutoText();
    }

    @Override
    public final boolean isShowAll()
    {
        // Returns the legend-key flag stored in showLegend.
        return isShowLegendKey();
    }

    @Override
    public final boolean isSourceLinked()
    {
        // No setter in this class writes linked, so this value is only read here.
        return this.lazyRef.isCreated() ? this.getOwnOptions().linked : TextFormatState.DEFAULT.linked;
    }

    public final boolean isAutoText()
    {
        // The gridlines field backs isAutoText, isCustomFormat and isShowValueFlag alike.
        return this.lazyRef.isCreated() ?
            this.getOwnOptions().gridlines
            : TextFormatState.DEFAULT.gridlines;
    }

    @Override
    public final void setAutoText(final boolean value)
    {
        // Also reached through setShowCategory; writes gridlines and cascades setAutoText to each
        // series.
        this.lazyRef.ensureCreated(TextFormatState.DEFAULT.gridlines, value);
        if (this.lazyRef.isCreated()) {
            final TextFormatState ownOptions = this.getOwnOptions();
            ownOptions.gridlines = value;
            ownOptions.incrementVersion();
        }
        if (this.seriesCollection != null) {
            ObjectIterator<PlotView> iterator = this.seriesCollection.objectIterator();
            try {
                while (iterator.hasNext()) {
                    iterator.next().getConfig().setAutoText(value);
                }
            } finally {
                if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                    iterator.dispose();
                }
            }
        }
    }

    @Override
    public final boolean isShowLegendText()
    {
        // The legend-text flag is kept in the state's bold field.
        return this.lazyRef.isCreated() ?
            this.getOwnOptions().bold
            : TextFormatState.DEFAULT.bold;
    }

    @Override
    public final void setShowLegendText(final boolean value)
    {
        // Writes bold and cascades setShowLegendText to each series config.
        this.lazyRef.ensureCreated(TextFormatState.DEFAULT.bold, value);
        if (this.lazyRef.isCreated()) {
            final TextFormatState ownOptions = this.getOwnOptions();
            ownOptions.bold = value;
            ownOptions.incrementVersion();
        }
        if (this.seriesCollection != null) {
            ObjectIterator<PlotView> iterator = this.seriesCollection.objectIterator();
            try {
                while (iterator.hasNext()) {
                    iterator.next().getConfig().setShowLegendText(value);
                }
            } finally {
                if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                    iterator.dispose();
                }
            }
        }
    }

    @Override
    public final boolean isShowSeriesName()
    {
        // The series-name flag is kept in showSeriesName.
        return this.lazyRef.isCreated() ?
            this.getOwnOptions().showSeriesName
            : TextFormatState.DEFAULT.showSeriesName;
    }

    @Override
    public final void setShowSeriesName(final boolean value)
    {
        // Writes showSeriesName, cascades it, and then runs the box-and-whisker pass below.
        this.lazyRef.ensureCreated(TextFormatState.DEFAULT.showSeriesName, value);
        if (this.lazyRef.isCreated()) {
            final TextFormatState ownOptions = this.getOwnOptions();
            ownOptions.showSeriesName = value;
            ownOptions.incrementVersion();
        }
        if (this.seriesCollection != null) {
            ObjectIterator<PlotView> iterator = this.seriesCollection.objectIterator();
            try {
                while (iterator.hasNext()) {
                    iterator.next().getConfig().setShowSeriesName(value);
                }
            } finally {
                if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                    iterator.dispose();
                }
            }
            // Same box-and-whisker pass as in setShowCategoryName, applying the series-name flag
            // to each statistic frame's shape.
            if (ChartTypes.isBoxAndWhisker(this.seriesCollection.owner.getChartType()) && this.seriesCollection.owner.getAggregatedData() != null) {
                Callback boxIterator = this.seriesCollection.owner.getAggregatedData().objectIterator();
                final ResizableArray.ArrayIterator boxStatsIterator = (ResizableArray.ArrayIterator)boxIterator;
                try {
                    while (boxStatsIterator.hasNext()) {
                        final BoxStats boxPoint = (BoxStats)boxStatsIterator.next();
                        ((ShapeTextFrame)boxPoint.getMinimumFrame()).shape.setShowSeriesName(value);
                        ((ShapeTextFrame)boxPoint.getMaximumFrame()).shape.setShowSeriesName(value);
                        ((ShapeTextFrame)boxPoint.getMedianFrame()).shape.setShowSeriesName(value);
                        ((ShapeTextFrame)boxPoint.getMeanFrame()).shape.setShowSeriesName(value);
                        ((ShapeTextFrame)boxPoint.getMedianFrame()).shape.setShowSeriesName(value);
                        ((ShapeTextFrame)boxPoint.getFirstQuartileFrame()).shape.setShowSeriesName(value);
                        ((ShapeTextFrame)boxPoint.getThirdQuartileFrame()).shape.setShowSeriesName(value);
                        ((ShapeTextFrame)boxPoint.getOutliersFrame()).shape.setShowSeriesName(value);
                    }
                } finally {
                    if (Callback.class.isInstance(boxIterator)) {
                        boxIterator.dispose();
                    }
                }
            }
        }
    }

    @Override
    public final boolean isShowValue()
    {
        // The value flag is kept in showValue.
        return this.lazyRef.isCreated() ?
            this.getOwnOptions().showValue
            : TextFormatState.DEFAULT.showValue;
    }

    @Override
    public final void setShowValue(final boolean value)
    {
        // Writes showValue, cascades it to each series config, and then updates box-and-whisker
        // frames as below.
        this.lazyRef.ensureCreated(TextFormatState.DEFAULT.showValue, value);
        if (this.lazyRef.isCreated()) {
            final TextFormatState ownOptions = this.getOwnOptions();
            ownOptions.showValue = value;
            ownOptions.incrementVersion();
        }
        if (this.seriesCollection != null) {
            ObjectIterator<PlotView> iterator = this.seriesCollection.objectIterator();
            try {
                while (iterator.hasNext()) {
                    iterator.next().getConfig().setShowValue(value);
                }
            } finally {
                if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                    iterator.dispose();
                }
            }
            // Same box-and-whisker pass again, here carrying the show-value flag to each statistic
            // frame's shape.
            if (ChartTypes.isBoxAndWhisker(this.seriesCollection.owner.getChartType()) && this.seriesCollection.owner.getAggregatedData() != null) {
                Callback boxIterator = this.seriesCollection.owner.getAggregatedData().objectIterator();
                final ResizableArray.ArrayIterator boxStatsIterator = (ResizableArray.ArrayIterator)boxIterator;
                try {
                    while (boxStatsIterator.hasNext()) {
                        final BoxStats boxPoint = (BoxStats)boxStatsIterator.next();
                        ((ShapeTextFrame)boxPoint.getMinimumFrame()).shape.setShowValue(value);
                        ((ShapeTextFrame)boxPoint.getMaximumFrame()).shape.setShowValue(value);
                        ((ShapeTextFrame)boxPoint.getMedianFrame()).shape.setShowValue(value);
                        ((ShapeTextFrame)boxPoint.getMeanFrame()).shape.setShowValue(value);
                        ((ShapeTextFrame)boxPoint.getMedianFrame()).shape.setShowValue(value);
                        ((ShapeTextFrame)boxPoint.getFirstQuartileFrame()).shape.setShowValue(value);
                        ((ShapeTextFrame)boxPoint.getThirdQuartileFrame()).shape.setShowValue(value);
                        ((ShapeTextFrame)boxPoint.getOutliersFrame()).shape.setShowValue(value);
                    }
                } finally {
                    if (Callback.class.isInstance(boxIterator)) {
                        boxIterator.dispose();
                    }
                }
            }
        }
    }

    @Override
    public final boolean isShowLeaderLines()
    {
        // The leader-lines flag is kept in the state's hasFooter field.
        return this.lazyRef.isCreated() ?
            this.getOwnOptions().hasFooter
            : TextFormatState.DEFAULT.hasFooter;
    }

    @Override
    public final void setShowLeaderLines(final boolean value)
    {
        // Writes hasFooter first; the CELLRANGE portion edits below happen after the state change.
        this.lazyRef.ensureCreated(TextFormatState.DEFAULT.hasFooter, value);
        if (this.lazyRef.isCreated()) {
            final TextFormatState ownOptions = this.getOwnOptions();
            ownOptions.hasFooter = value;
            ownOptions.incrementVersion();
        }
        if (this.seriesCollection != null) {
            ObjectIterator<PlotView> iterator = this.seriesCollection.objectIterator();
            try {
                while (iterator.hasNext()) {
                    // Each plot gets the leader-line flag on its config, and its CELLRANGE portion
                    // is adjusted to match in the same iteration.
                    final PlotView plot = iterator.next();
                    plot.getConfig().setShowLeaderLines(value);
                    updateCellRangeLabel(value, plot);
                }
            } finally {
                if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                    iterator.dispose();
                }
            }
        } else {
            // With no series collection, the parent is cast to ThemeFormatHolder and then, through
            // castOrNull, to ShapeTextFrame; that frame's CELLRANGE portion is adjusted.
            updateCellRangeLabel(value, ObjectConverter.castOrNull((ThemeFormatHolder)this.parent, ShapeTextFrame.class));
        }
    }

    /**
     * Finds the "CELLRANGE" portion in the first paragraph of the plot's text frame
     * and either restores its placeholder text or removes it.
     */
    public final void updateCellRangeLabel(final boolean show, final PlotView plot) {
        // Only the first paragraph of the default series' text frame is searched.
        final TextFrame textFrame = plot.getDefaultSeries();
        final int paragraphCount = ((ParagraphCollection)textFrame.getTextFrame()).list.count;
        TextBox2 cellRangePortion = null;
        // Zero paragraphs leaves cellRangePortion null, so the method returns without changing
        // anything.
        if (paragraphCount != 0) {
            ObjectIterator<TextBox2> iterator = ((ParagraphCollection)textFrame.getTextFrame()).getAt(0).getPortions().objectIterator();
            try {
                TextBox2 portion;
                while (iterator.hasNext()) {
                    portion = iterator.next();
                    // A portion matches when it has a paragraph whose state, cast to
                    // HeaderFooterType, is named "CELLRANGE". The loop stops at the first match,
                    // so any later matching portion is left untouched.
                    if (portion.getParagraph() != null && "CELLRANGE".equals(((HeaderFooterType)portion.getParagraph().state).name)) {
                        cellRangePortion = portion;
                        break;
                    }
                }
            }
            finally {
                if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                    iterator.dispose();
                }
            }
        }
        // Nothing happens when no matching portion was found.
        if (cellRangePortion != null) {
            // Hiding removes the portion from the first paragraph's portion collection, and
            // showing sets its name to "[CELLRANGE]". Once the portion is removed, a later call
            // with show true finds no match and changes nothing.
            if (!show) {
                ((PortionCollection)((ParagraphCollection)plot.getDefaultSeries().getTextFrame()).getAt(0).getPortions()).remove(cellRangePortion);
            }
            else {
                cellRangePortion.setName("[CELLRANGE]");
            }
        }
    }

    /**
     * Gets data labels position.
     * @return Position.
     */
    @Override
    public final int getLabelPosition()
    {
        // The position is stored as an int in the state's precision field.
        return this.lazyRef.isCreated() ?
            this.getOwnOptions().precision
            : TextFormatState.DEFAULT.precision;
    }

    /**
     * Sets data labels position.
     * @param value Position.
     */
    @Override
    public final void setPosition(final int value)
    {
        // getValidationMessage checks the value against the owner: an empty string means the
        // position is accepted, and any other text lists the allowed values.
        final String position = ShapeTextFrame.getValidationMessage(this.owner, value);
        // Validation comes before ensureCreated, so a rejected value leaves the state and the
        // series untouched. For example, a message "A, B" produces the exception text "Wrong label
        // position for this type of series. Possible values: A, B".
        if (!"".equals(position)) {
            throw new InvalidOperationException(StringUtils.concatStrings("Wrong label position for this type of series. Possible values: ", position));
        }
        // Once the value has passed validation, it follows the same create-then-write sequence,
        // writing precision.
        this.lazyRef.ensureCreated(TextFormatState.DEFAULT.precision, value);
        if (this.lazyRef.isCreated()) {
            final TextFormatState ownOptions = this.getOwnOptions();
            ownOptions.precision = value;
            ownOptions.incrementVersion();
        }
        if (this.seriesCollection != null) {
            ObjectIterator<PlotView> iterator = this.seriesCollection.objectIterator();
            try {
                while (iterator.hasNext()) {
                    // Series configs receive the position, and the validation above is not
                    // repeated here for each series.
                    iterator.next().getConfig().setPosition(value);
                }
            } finally {
                if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                    iterator.dispose();
                }
            }
        }
    }

    /**
     * Sets data labels position only if the validation message for it is an empty string.
     * @param value Position.
     */
    public final void setPositionIfEmpty(final int value)
    {
        // Uses the same validation as setPosition, but a non-empty message makes the call a silent
        // no-op instead of an exception.
        final String position = ShapeTextFrame.getValidationMessage(this.owner, value);
        if ("".equals(position)) {
            // This body matches setPosition's after its check: write precision when state exists,
            // then cascade to each series.
            this.lazyRef.ensureCreated(TextFormatState.DEFAULT.precision, value);
            if (this.lazyRef.isCreated()) {
                final TextFormatState ownOptions = this.getOwnOptions();
                ownOptions.precision = value;
                ownOptions.incrementVersion();
            }
            if (this.seriesCollection != null) {
                ObjectIterator<PlotView> iterator = this.seriesCollection.objectIterator();
                try {
                    while (iterator.hasNext()) {
                        iterator.next().getConfig().setPosition(value);
                    }
                } finally {
                    if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                        iterator.dispose();
                    }
                }
            }
        }
    }
}
