/*
 * Lays out one chart's plot area as a tree of Brush groups pushed onto the builder's stack.
 * buildLayout feeds every series' categories and values into the axis scales, merges same-side
 * axes, and in auto layout may move pageBounds so axis labels fit. It then takes the largest
 * margins from per-plot engines, draws a background rectangle and calls positionChildren. The
 * engine cache, pageBounds and the four margins are shared between these steps, so the constructor
 * must run first and buildLayout drives the rest. positionChildren lays out each engine and its
 * data labels, then gathers the builder's non-empty layer slots under one group.
 */
package app.layout;

import app.codec2.ArcBuilder;
import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.ChartXmlWriter;
import app.codec2.FieldOps2;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.DisposableList;
import app.codec2.MathUtil;
import app.codec2.Matrix2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the state of a single layout pass; every field is public and is changed in place while
 * buildLayout runs.
 */
public final class BlockLayout {

    public ChartTitleBlock container;
    /**
     * Always the chart of container, taken once in the constructor.
     */
    public ChartDocument box;
    public LayoutContext2 builder;

    /**
     * Engines are keyed by pairKey, so plots that share the same axis pair share one engine, and
     * all plots without axes share the entry under key 0.
     */
    public HashMap<Long, TextLayoutEngine> cache = new HashMap<>();

    public FloatRect containerBounds;
    /**
     * Starts as parentBounds after the legend is applied; the auto-layout pass in buildLayout may
     * replace it, and the final value sets the root translation.
     */
    public FloatRect pageBounds;

    /**
     * The four margins start at zero and only grow through Math.max in buildLayout; nothing resets
     * them, so a second buildLayout call keeps the earlier maxima.
     */
    public float leftMargin;
    public float rightMargin;
    public float topMargin;
    public float bottomMargin;

    /**
     * Kinds 7, 8, 9 and 12 get a PiePlane engine in layoutFor, skip the auto-layout label pass and
     * pick the shape style when they are the only plot.
     */
    public static boolean isInlineKind(int k) {
        if (k == 7) return true;
        if (k == 8) return true;
        if (k == 9) return true;
        if (k == 12) return true;
        return false;
    }

    // Packs the ids of both axes of a plot into one cache key.
    public static long pairKey(PlotModel p) {
        // A plot without axes is never cast to TwinProvider; it gets key 0.
        if (!p.hasAxes()) return 0L;
        TwinProvider twin = (TwinProvider) p;
        // The primary id fills the high 32 bits and the secondary id is added below, e.g. ids 3
        // and 5 give 3 * 2^32 + 5 = 12884901893.
        return ((long) twin.getPrimary().getId() << 32) + twin.getSecondary().getId();
    }

    /**
     * Returns the cached engine for the plot's axis pair, or builds one, resets it and caches it.
     * The kind checks run in a fixed order, so a kind 13 plot that is also isSpecialType still
     * gets a PagedDocumentView.
     */
    public final TextLayoutEngine layoutFor(PlotModel p) throws Exception {
        long key = pairKey(p);
        TextLayoutEngine cached = FieldOps2.getOrNull(cache, key);
        // A non-null entry is reused as is, without another resetState.
        if (cached != null) return cached;
        TextLayoutEngine engine;
        if (isInlineKind(p.getKind())) {
            // Only the pie engine is handed the container's own bounds, and it receives a copy so
            // it cannot change containerBounds.
            engine = new PiePlane(container, builder, pageBounds, containerBounds.copy(), box.isAutoLayout());
        } else if (p.getKind() == 5) {
            engine = new PolarPlane((TwinProvider) p, builder, pageBounds, box.isAutoLayout());
        } else if (p.getKind() == 13 || p.getKind() == 14) {
            engine = new PagedDocumentView(container, p, builder, pageBounds, box.isAutoLayout());
        } else if (p.isSpecialType()) {
            engine = new PerspectiveChart(container, p, builder, pageBounds, box.isAutoLayout());
        } else {
            engine = new AxisLabels(container, p, builder, pageBounds, box.isAutoLayout());
        }
        // The engine is reset before it is stored, so every cached engine has been reset once.
        engine.resetState();
        cache.put(key, engine);
        return engine;
    }

    /**
     * pageBounds is derived from parentBounds and the chart legend through the given context,
     * while containerBounds keeps the raw parent bounds for the pie engine and the auto-layout
     * height.
     */
    public BlockLayout(ChartTitleBlock container, LayoutContext2 context, FloatRect parentBounds) {
        this.container = container;
        this.box = container.chart;
        this.containerBounds = parentBounds;
        this.pageBounds = ChartUtil.applyLayout(parentBounds, box.legend, context);
        this.builder = context;
    }

    /**
     * Returns the root group, already added to the builder's current group and translated to
     * pageBounds. Steps in order: feed axis data, merge axes, adjust bounds in auto layout,
     * collect margins, draw the background, position children.
     */
    public final Brush buildLayout() throws Exception {
        Brush root = new Brush();
        builder.currentGroup().add(root);
        // The root stays on the stack until popGroup at the end, so the background and every group
        // added by positionChildren land inside it.
        builder.stack.push(root);
        float targetRight = pageBounds.width;
        FloatRect bounds = pageBounds;
        // Without a data-table border, auto layout widens the bounds by twice the scale factor and
        // takes the container's full height, e.g. width 100 with scale 5 gives 110.
        if (box.isAutoLayout() && container.dataTable.border == null) {
            targetRight = pageBounds.width + builder.pathState.scaleFactor * 2.0F;
            bounds = new FloatRect(pageBounds.x, pageBounds.y, targetRight, containerBounds.height);
        } else if (box.isType14Chart()) {
            // For this chart type the bounds are moved up by the overflow share and keep their
            // size.
            float share = PagedDocumentView.computeOverflowShift(bounds.width, bounds.height);
            bounds = FloatRect.offset(bounds, 0.0F, -share);
        }
        // Each axis element gets this builder before any scale is filled.
        for (Object axis : box.elements.values()) {
            ((LayoutBox4) axis).chart = builder;
        }
        // Ends up as the total point count of the first axis-bearing plot whose primary axis is
        // not special and whose count is non-zero, because a zero leaves it open for the next
        // plot; special primary axes read it as their point count.
        int pairIndex = 0;
        for (PlotModel p : box.series) {
            // Plots without axes add no data and get no geometry here.
            if (!p.hasAxes()) {
                continue;
            }
            TwinProvider pair = (TwinProvider) p;
            pair.getPrimary().plotArea = p;
            // Both axes of the pair get the same adjusted rectangle, which depends on whether the
            // secondary axis is on the secondary side.
            FloatRect bottomBounds = box.adjustPlotBounds(p, bounds, builder, pair.getSecondary().isSecondary());
            pair.getPrimary().geometry = bottomBounds;
            pair.getSecondary().geometry = bottomBounds;
            // totalPoints is the largest point count among visible series. For multi-level
            // categories with non-empty category and value sources it is the smaller of the two
            // counts, e.g. 10 values and 8 categories give 8.
            int totalPoints = 0;
            for (Series s : p.getSeries()) {
                if (s.isVisible()) {
                    int sc = s.getPointCount();
                    if (s.getCategories().resolveSource() != null && s.getCategories().resolveSource().getCount() > 0 && s.getCategories().isMultiLevel()
                            && s.getValues().resolveSource() != null && s.getValues().resolveSource().getCount() > 0) {
                        sc = Math.min(s.getValues().resolveSource().getCount(), s.getCategories().resolveSource().getCount());
                    }
                    totalPoints = Math.max(totalPoints, sc);
                }
            }
            if (pairIndex == 0 && !pair.getPrimary().isSpecialAxisType()) {
                pairIndex = totalPoints;
            }
            for (Series s : p.getSeries()) {
                // Categories are fed unless the series is linked and the primary scale is shared;
                // values below are fed for every series either way.
                if (!s.getCategories().isLinked() || !pair.getPrimary().getLayout().isShared()) {
                    ChartDocument.applyAutoLabels(s.getCategories(), pair.getPrimary());
                    // A special primary axis uses pairIndex, or this series' value count when
                    // pairIndex is still 0; any other axis uses totalPoints.
                    int piCount = pair.getPrimary().isSpecialAxisType() ? (pairIndex != 0 ? pairIndex : s.getValues().resolveSource().getCount()) : totalPoints;
                    // Auto scaling is set up only for a single-level, one-dimensional, unlinked
                    // category set on an unshared primary scale.
                    if (pair.getPrimary().supportsAutoScale() && !pair.getPrimary().getLayout().isShared() && !s.getCategories().isLinked()
                            && !s.getCategories().isMultiLevel() && s.getCategories().getDimension() == 1) {
                        pair.getPrimary().autoScale = new AutoScale(pair.getPrimary());
                        LayoutBox4 axis = pair.getPrimary();
                        // Spacing is truncated to an int and raised to at least 1, e.g. 0.4
                        // becomes 1, before it is stored as option 25.
                        int labelSpacing = Math.max(1, (int) pair.getPrimary().getLabelSpacing());
                        ChartXmlWriter.checkValue(labelSpacing, "value");
                        axis.properties.set(25, labelSpacing);
                        axis.properties.set(26, Boolean.FALSE);
                        LayoutBox4 sameAxis = pair.getPrimary();
                        int markSpacing = Math.max(1, (int) pair.getPrimary().getMarkSpacing());
                        ChartXmlWriter.checkValue(markSpacing, "value");
                        sameAxis.properties.set(28, markSpacing);
                    }
                    // On a shared scale only the series with order 0 adds category labels, so the
                    // same categories are not added again; every series is still registered.
                    if (!pair.getPrimary().getLayout().isShared() || s.order == 0) {
                        pair.getPrimary().getLayout().addData(s.getCategoryLabels(), s.categoryFormat, piCount);
                    }
                    pair.getPrimary().getLayout().register(s.index, p);
                }
                pair.getSecondary().getLayout().addData(s.getValues(), s.valueFormat, s.getPointCount());
                pair.getSecondary().getLayout().register(s.index, p);
                // When the secondary axis has label data that is not enabled, every non-empty
                // NumberValue4 point takes the label data's code as its format.
                if (pair.getSecondary().getLabelData() != null && !pair.getSecondary().getLabelData().enabled) {
                    int i = 0;
                    while (i < s.getPointCount()) {
                        NumericValue point = s.getValues().get(i);
                        NumberValue4 rv = point instanceof NumberValue4 ? (NumberValue4) point : null;
                        if (!NumericValue.isEmpty(rv)) {
                            rv.format = pair.getSecondary().getLabelData().code;
                        }
                        i++;
                    }
                }
                // Trendlines with enough data widen both scales: the trendline data goes into the
                // primary scale and its label values into the secondary one.
                for (Trendline trend : s.trendlines) {
                    if (trend.hasEnoughData()) {
                        pair.getPrimary().getLayout().addData(trend.getTrendlineData(), null, trend.getTrendlineData().resolveSource().getCount());
                        AxisScale valueScale = pair.getSecondary().getLayout();
                        // computeTrendline is called while labelData is still null, before
                        // labelData's count is read below.
                        if (trend.labelData == null) {
                            trend.computeTrendline();
                        }
                        SeriesData trendValues = trend.labelData;
                        if (trendValues == null) {
                            trend.computeTrendline();
                        }
                        valueScale.addData(trendValues, null, trend.labelData.resolveSource().getCount());
                    }
                }
            }
            // Option 12 must hold an Integer, or the cast throws. It holds the grouping code of
            // ChartEnums.barGrouping, as read and written: 2 means stacked, 1 means percent stacked.
            pair.getSecondary().stacked = ((Integer) p.properties.get(12)).intValue() == 2;
            pair.getSecondary().percentStacked = ((Integer) p.properties.get(12)).intValue() == 1;
            // Both flags are only ever OR-ed in, so when several plots share an axis any one of
            // them can set the flag and none clears it.
            pair.getSecondary().autoRange |= p.isSpecialType();
            pair.getSecondary().dirty |= p.getKind() == 13;
        }
        // Hidden axes on the same side are merged into the visible one.
        if (box.series.size() >= 2 && box.elements.size() != 0) {
            // Index 0 handles primary-side axes and index 1 secondary-side ones.
            boolean[] sides = {false, true};
            for (int side = 0; side < 2; side++) {
                boolean secondary = sides[side];
                ArrayList<LayoutBox4> hiddenAxes = new ArrayList<>();
                LayoutBox4 visibleAxis = null;
                // On each side, special axes are collected and the last non-special axis found
                // becomes the visible one.
                for (Object o : box.elements.values()) {
                    LayoutBox4 axis = (LayoutBox4) o;
                    if (axis.isSecondary() == secondary) {
                        if (axis.isSpecialAxisType()) {
                            hiddenAxes.add(axis);
                            continue;
                        }
                        visibleAxis = axis;
                    }
                }
                // Only on the secondary side may a special axis stand in as the visible one; it
                // then stays in hiddenAxes and is compared with itself below.
                if (visibleAxis == null && secondary && !hiddenAxes.isEmpty()) {
                    visibleAxis = hiddenAxes.get(0);
                }
                if (visibleAxis != null) {
                    for (LayoutBox4 hidden : hiddenAxes) {
                        // Point entries are trimmed or widened only when both scales are shared.
                        if (visibleAxis.getLayout().isShared() && hidden.getLayout().isShared()) {
                            int type = hidden.kind;
                            if (type == 0 && visibleAxis.kind == type) {
                                // drop entries of the hidden axis that lie beyond the visible axis' fixed bounds
                                boolean[] ends = {false, true};
                                // For kind 0, when the matching style border is set, an entry k of
                                // the hidden scale is removed when the visible value at k lies
                                // beyond the style limit. Upper end: limit 100 and visible value
                                // 120 at k = 3 removes hidden entry 3; lower end with sign -1:
                                // value 5 against minimum 10 gives -5 > -10, so it is removed.
                                for (int end = 0; end < 2; end++) {
                                    boolean upper = ends[end];
                                    float sign = upper ? 1.0F : -1.0F;
                                    BorderSet scaling = visibleAxis.getStyle();
                                    boolean bounded = upper ? scaling.bottomBorder != null : scaling.topBorder != null;
                                    double limit = upper ? visibleAxis.getStyle().getMaximum().value
                                            : visibleAxis.getStyle().getMinimum().value;
                                    float bound = (float) limit;
                                    if (bounded) {
                                        // The walk goes from the last index down so each index is
                                        // tested once while hidden entries are removed.
                                        for (int k = visibleAxis.getLayout().points.size() - 1; k >= 0; k--) {
                                            if (visibleAxis.getLayout().points.get(k).toFloat() * sign > sign * bound
                                                    && hidden.getLayout().points.containsKey(k)) {
                                                hidden.getLayout().points.remove(k);
                                            }
                                        }
                                    }
                                }
                            }
                            if (hidden.kind == 2 && !visibleAxis.hasFixedRange() && visibleAxis.kind == hidden.kind) {
                                // widen the first and last entries of the visible axis to cover the hidden one
                                boolean[] ends = {false, true};
                                // For kind 2 without a fixed range, the first and last visible
                                // entries are replaced by the hidden ones when these lie further
                                // out. Lower end: visible 10 and hidden 4 give -4 > -10, so index
                                // 0 becomes 4.
                                for (int end = 0; end < 2; end++) {
                                    boolean upper = ends[end];
                                    float sign = upper ? 1.0F : -1.0F;
                                    int visibleIndex = upper ? visibleAxis.getLayout().points.size() - 1 : 0;
                                    int hiddenIndex = upper ? hidden.getLayout().points.size() - 1 : 0;
                                    NumericValue visibleValue = visibleAxis.getLayout().points.get(visibleIndex);
                                    NumericValue hiddenValue = hidden.getLayout().points.get(hiddenIndex);
                                    double factor = sign;
                                    if (hiddenValue.toDouble() * factor > visibleValue.toDouble() * factor) {
                                        visibleAxis.getLayout().points.put(visibleIndex, hiddenValue, false);
                                    }
                                }
                            }
                        }
                        // The && binds first: a copy is made when the hidden axis is a
                        // primary-side kind 2 or matches the visible kind, and the visible plot
                        // area is not detached.
                        if ((hidden.kind == 2 && !hidden.isSecondary() || visibleAxis.kind == hidden.kind) && !visibleAxis.plotArea.isDetached()) {
                            // The copy takes the hidden axis' position and parent index as option
                            // 7, its cross axis gets the visible cross axis' index as option 8,
                            // and its title and both labels are cleared before it is stored under
                            // its id.
                            LayoutBox4 copy = visibleAxis.duplicate();
                            copy.setPosition(hidden.getId());
                            int crossAxisId = hidden.getParentIndex();
                            copy.properties.set(7, crossAxisId);
                            LayoutBox4 crossAxis = copy.getCrossAxis();
                            int crossValue = visibleAxis.getCrossAxis().getIndex();
                            crossAxis.properties.set(8, crossValue);
                            copy.title = null;
                            copy.setTrailingLabel(null);
                            copy.setLeadingLabel(null);
                            copy.setEnabled(true);
                            box.elements.put(copy.getId(), copy, false);
                            // Only a bound hidden axis has its plot's series re-pointed at the
                            // copy or given copied category caches.
                            if (hidden.isBound()) {
                                seriesLoop:
                                for (Series s : hidden.plotArea.getSeries()) {
                                    // When only the visible axis has a category cache, linked
                                    // series point at the visible plot's first-series cache.
                                    // Unlinked ones get their own copy, unlocked (no longer the
                                    // reference's cache) with dimension 2.
                                    if (visibleAxis.isBound() && visibleAxis.hasCategoryCache() && !hidden.hasCategoryCache()) {
                                        if (s.getCategories().isLinked()) {
                                            s.getCategories().linkedCache = visibleAxis.plotArea.getFirstSeries().getCategories().getCache();
                                            continue;
                                        }
                                        RunList target = s.getCategories().getCache();
                                        RunList source = visibleAxis.plotArea.getFirstSeries().getCategories().getCache();
                                        target.locked = false;
                                        target.capacity = 2;
                                        // Walks the source's slots by hand: slots with a negative
                                        // hash code are skipped, only NumberValue4 values are
                                        // copied as new objects under the same keys, and any other
                                        // value is left out.
                                        DisposableList<NumericValue> copiedPoints = new DisposableList<>(0);
                                        DisposableList sourcePoints = source.children;
                                        int version = sourcePoints.version;
                                        int index = -1;
                                        // If the source version changes while copying, the loop
                                        // ends and the exception below is thrown instead of
                                        // installing a partial copy.
                                        while (version == sourcePoints.version) {
                                            boolean found;
                                            while (true) {
                                                index++;
                                                if (index >= sourcePoints.count) {
                                                    found = false;
                                                    index = -1;
                                                    break;
                                                }
                                                if (sourcePoints.hashCodes[index] >= 0) {
                                                    found = true;
                                                    break;
                                                }
                                            }
                                            if (found) {
                                                if (index == -1) {
                                                    throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
                                                }
                                                Object item = sourcePoints.values.get(index);
                                                NumberValue4 number = item instanceof NumberValue4 ? (NumberValue4) item : null;
                                                if (number != null) {
                                                    if (index == -1) {
                                                        throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
                                                    }
                                                    copiedPoints.put(sourcePoints.keys[index],
                                                            new NumberValue4(number.start, number.value, number.format), false);
                                                }
                                                continue;
                                            }
                                            // Once every slot has been read, the copy replaces the
                                            // target's children and the target is marked modified,
                                            // then the next series starts.
                                            target.children = copiedPoints;
                                            target.markModified();
                                            continue seriesLoop;
                                        }
                                        throw new IllegalStateException("The dictionary has been changed, the enumeration can not proceed.");
                                    }
                                    // Reached when the visible axis has no category cache to share
                                    // or the hidden one already has one.
                                    ChartDocument.applyAutoLabels(s.getCategories(), copy);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For each non-special axis-type plot a fresh AxisLabels engine measures its labels and
        // proposes new bounds. A non-empty proposal clears the cache and replaces pageBounds, so
        // later plots and later engines use the new bounds; an empty one caches this engine.
        if (box.isAutoLayout()) {
            for (PlotModel p : box.series) {
                if (p.isSpecialType()) {
                    continue;
                }
                int kind = p.getKind();
                if (!isInlineKind(kind) && kind != 5 && kind != 13 && kind != 14) {
                    AxisLabels eng = new AxisLabels(container, p, builder, pageBounds, box.isAutoLayout());
                    eng.resetState();
                    FloatRect adjusted;
                    // With a legend no adjustment is proposed.
                    if (eng.chart.chart.legend != null) {
                        adjusted = FloatRect.EMPTY;
                    } else {
                        // measured sizes carry their float bits in the low word
                        double angle = eng.first.getTextProperties().getBodyProperties().getRotation().getRotationDegrees();
                        long labelSize = eng.getEdgePosition(true);
                        long otherLabelSize = eng.getEdgePosition(false);
                        // Extra left room is 1.5 times the label size for angles in (0, 90), half
                        // of it for angles in (-90, 0), and 0 otherwise, e.g. size 40 at 45
                        // degrees gives 60.
                        float minLeft = angle > 0.0 && angle < 90.0 ? Float.intBitsToFloat((int) labelSize) * 1.5F
                                : angle < 0.0 && angle > -90.0 ? Float.intBitsToFloat((int) labelSize) / 2.0F : 0.0F;
                        float labelWidth = Float.intBitsToFloat((int) labelSize);
                        boolean leftTitle = eng.second.isSecondary() && eng.second.getTitle() != null
                                && eng.second.getPosition() == 1;
                        float axisSpace;
                        // A disabled second axis reserves a fixed gap plus, for a title at
                        // position 1 on the secondary side, the cached height and title width; an
                        // enabled one reserves nothing here.
                        if (!eng.second.isEnabled()) {
                            float titleSpace;
                            if (leftTitle) {
                                titleSpace = Float.intBitsToFloat((int) eng.getCachedHeight()) + eng.second.getTitleWidth();
                            } else {
                                titleSpace = 0.0F;
                            }
                            axisSpace = titleSpace + 17145.0F;
                        } else {
                            axisSpace = 0.0F;
                        }
                        // Label overhang is the full label width for negative angles and half of
                        // it otherwise; wrapped labels subtract half the average step, floored at
                        // 0. E.g. width 80 at angle 0, not wrapped, gives 40.
                        float left = Math.max(axisSpace,
                                eng.first.hasWrappedLabels()
                                ? Math.max(0.0F, (angle < 0.0 ? 1.0F : 0.5F) * labelWidth - eng.getAverageStep() / 2.0F)
                                : (angle < 0.0 ? 1.0F : 0.5F) * labelWidth);
                        // With several plots and the second axis at position 2, the current x is
                        // kept and right-side room is always computed.
                        boolean keepLeft = eng.chart.chart.series.size() > 1 && eng.second.getPosition() == 2;
                        float right;
                        if (!keepLeft && (eng.first.isEnabled() || eng.first.isSpecialAxisType())) {
                            right = 0.0F;
                        } else {
                            float otherWidth = Float.intBitsToFloat((int) otherLabelSize);
                            if (eng.first.hasWrappedLabels()) {
                                if (!MathUtil.nearlyEqual(Math.abs(angle), 90.0)) {
                                    // When the tick count differs from the label count, or the
                                    // labels are not wrapped, the right overhang is the other
                                    // label width scaled for the angle.
                                    if (eng.first.getLayout().getCount() != eng.first.getLayout().getTicks().length) {
                                        right = AxisLabels.scaleForAngle(otherWidth, angle);
                                    } else if (MathUtil.isZero(angle)) {
                                        // At angle 0 the usable width is the bounds width, capped
                                        // at what fits in baseAdvance after the left edge, divided
                                        // by the label count; the result is floored at 0.
                                        float clampedLeft = Math.max(eng.bounds.x, left);
                                        right = Math.max(0.0F,
                                                ((eng.bounds.width + clampedLeft > Float.intBitsToFloat((int) eng.host.baseAdvance)
                                                ? Float.intBitsToFloat((int) eng.host.baseAdvance) - clampedLeft : eng.bounds.width)
                                                / eng.first.getLayout().getCount() - otherWidth) * -0.4818F + 54700.0F);
                                    } else if (angle < 0.0) {
                                        float slot = Float.intBitsToFloat((int) eng.host.baseAdvance) / eng.first.getLayout().getCount();
                                        // The angle is converted from degrees to radians before
                                        // its cosine is taken.
                                        float cos = (float) Math.cos(MathUtil.normalizeAngle(angle) * 0.017453292519943295);
                                        right = Math.max(0.0F,
                                                ChartUtil.getLabelHeight(eng.first.getTextProperties(), eng.host) * cos * 1.5F - slot * 0.5F + 50800.0F);
                                    } else {
                                        right = 0.0F;
                                    }
                                } else {
                                    right = 0.0F;
                                }
                            } else {
                                right = AxisLabels.scaleForAngle(otherWidth, angle);
                            }
                            // A titled second axis at position 2 that is disabled needs at least
                            // its title width plus the cached height and a fixed gap.
                            if (!eng.second.isEnabled() && eng.second.getPosition() == 2 && eng.second.getTitle() != null) {
                                float titleSpace = Float.intBitsToFloat((int) eng.getCachedHeight()) + 17145.0F;
                                right = Math.max(right, eng.second.getTitleWidth() + titleSpace);
                            }
                        }
                        FloatRect plot = eng.bounds;
                        // No adjustment when the left room already fits before plot.x and the
                        // right edge plus the right room stays within baseAdvance.
                        if (left < plot.x && plot.right() + right < Float.intBitsToFloat((int) eng.host.baseAdvance)) {
                            adjusted = FloatRect.EMPTY;
                        } else {
                            float x;
                            if (keepLeft) {
                                x = eng.bounds.x;
                            } else {
                                float limit = Float.intBitsToFloat((int) eng.host.baseAdvance) - right;
                                FloatRect current = eng.bounds;
                                // x moves left just enough for the right edge to fit, e.g.
                                // baseAdvance 1000, right 50, x 100 and width 900 give min(50,
                                // 100) = 50.
                                x = Math.min(limit - current.width, current.x);
                            }
                            // The new x is at least minLeft and the left room; the width shrinks
                            // when the box would pass baseAdvance. Continuing the example with
                            // left 120: newX 120 and 900 + 120 + 50 > 1000, so the width becomes
                            // 830.
                            float newX = Math.max(Math.max(x, minLeft), left);
                            float newWidth = eng.bounds.width + newX + right > Float.intBitsToFloat((int) eng.host.baseAdvance)
                                    ? Float.intBitsToFloat((int) eng.host.baseAdvance) - right - newX : eng.bounds.width;
                            FloatRect current = eng.bounds;
                            adjusted = new FloatRect(newX, current.y, newWidth, current.height);
                        }
                    }
                    if (!adjusted.isEmpty()) {
                        // Engines built so far used the old bounds, so all of them are dropped;
                        // this engine is not cached either.
                        cache.clear();
                        pageBounds = adjusted;
                        continue;
                    }
                    long cacheKey = pairKey(p);
                    cache.put(cacheKey, eng);
                }
            }
        }
        // Plots without series add no margins; any engine missing from the cache is created here
        // with the final pageBounds.
        for (PlotModel p : box.series) {
            if (p.getSeries().size() == 0) {
                continue;
            }
            TextLayoutEngine engine = layoutFor(p);
            leftMargin = Math.max(leftMargin, engine.getLeft());
            rightMargin = Math.max(rightMargin, engine.getRight());
            topMargin = Math.max(topMargin, engine.getTop());
            bottomMargin = Math.max(bottomMargin, engine.getBottom());
        }
        // Every cached engine gets the same final margins, so all plots share one inner rectangle.
        for (Map.Entry<Long, TextLayoutEngine> e : cache.entrySet()) {
            e.getValue().updateExtents(leftMargin, rightMargin, topMargin, bottomMargin);
        }
        FrameCallback style;
        // A single inline plot takes precedence over a linked chart. Each style is created once
        // and kept on the shared part factory.
        if (box.series.size() == 1 && isInlineKind(box.series.get(0).getKind())) {
            PartFactory styles = builder.pathState;
            if (styles.shapeStyle == null) {
                styles.shapeStyle = new SprmShapeStyle(styles.context);
            }
            style = styles.shapeStyle;
        } else if (container.dataTable.border != null) {
            PartFactory styles = builder.pathState;
            if (styles.attributeLoader == null) {
                styles.attributeLoader = new AttributeLoader(styles.context);
            }
            style = styles.attributeLoader;
        } else {
            PartFactory styles = builder.pathState;
            if (styles.fillGroup == null) {
                styles.fillGroup = new FillGroup(styles.context);
            }
            style = styles.fillGroup;
        }
        // The background rectangle comes from buildBounds, so it uses the margins gathered above,
        // and it is added into the root group.
        Bitmap2 lh = Bitmap2.fromRect(buildBounds());
        ChartUtil.applyFormat(lh, box.getOrCreateLayout(), null, style, 1);
        builder.currentGroup().add(lh);
        positionChildren();
        // The translation uses the final pageBounds, which the auto-layout pass may have moved.
        root.transform = new Matrix2();
        root.transform.translate(pageBounds.x, pageBounds.y);
        // Pops the root pushed at the start of buildLayout.
        builder.popGroup();
        return root;
    }

    /**
     * With a data-table border the rectangle covers the whole page; otherwise it is inset by the
     * margins, e.g. width 500 with margins 30 and 20 gives x 30 and width 450.
     */
    public final FloatRect buildBounds() {
        if (container.dataTable.border != null) {
            return new FloatRect(0.0f, 0.0f, pageBounds.width, pageBounds.height);
        }
        return new FloatRect(leftMargin, topMargin, pageBounds.width - (leftMargin + rightMargin), pageBounds.height - (topMargin + bottomMargin));
    }

    /**
     * Lays out every plot's engine, lets each plot's scheme place its children and data labels,
     * then releases the engine. Afterwards every non-empty layer slot is appended in index order
     * to a new group under the current one.
     */
    public final void positionChildren() throws Exception {
        int count = 0;
        for (PlotModel p : box.series) {
            count += p.getSeries().size();
        }
        // Once any plot has series, every plot is laid out, including plots that have none.
        if (count > 0) {
            for (PlotModel p : box.series) {
                TextLayoutEngine engine = layoutFor(p);
                engine.layout();
                engine.layoutContent();
                // builder.bounds is set from the first engine whose layout gives a non-empty
                // rectangle; later plots do not change it.
                if (builder.bounds.isEmpty()) {
                    FloatRect plotBounds = engine.getLayoutBounds();
                    if (builder.bounds.isEmpty()) {
                        builder.bounds = plotBounds;
                    }
                }
                if (p.getSeries().size() != 0) {
                    LayoutEngine3 scheme = p.scheme;
                    scheme.helper = new FieldState2(builder, scheme.source, new FloatRect(engine.readPosition(), 0L));
                    // Layer 15 is pushed so the scheme's children are added to it, and popped
                    // right after.
                    Brush layer = builder.getLayer(15);
                    builder.stack.push(layer);
                    scheme.layoutChildren(engine, builder);
                    builder.popGroup();
                }
                if (p.getSeries().size() != 0) {
                    LayoutEngine3 scheme = p.scheme;
                    for (DataLabelLayout it : scheme.pending) {
                        // Read as (leader lines shown, option 13 of the label's settings) or
                        // alwaysPlace (flagged). Option 13 must be a Boolean.
                        if ((Boolean) it.label.props.getProperty(13) || it.flagged) {
                            // The label is pulled inside the bounds before its arc point and
                            // candidates are computed.
                            it.keepInsideBounds();
                            int n = it.chartType;
                            // Pie kinds: 7 and 8 pies, 9 doughnuts, 12 pie of pie.
                            if (n == 7 || n == 8 || n == 9 || n == 12) {
                                boolean negate = it.chartType == 9;
                                // For a doughnut (9) the target bounds are moved by half the
                                // centre-to-edge distance on both axes.
                                float s = (float) (FontUtils.distance(it.getCenterPoint(), it.anchorPoint) / 2.0F);
                                // For a doughnut the target bounds are moved up and left by s
                                // before the arc is built.
                                FloatRect offset = negate ? FloatRect.offset(it.targetBounds, -s, -s) : it.targetBounds;
                                // The arc starts at 0 and ends at the label's mid angle, so its
                                // end point is where the label points on the ellipse.
                                ArcBuilder av = new ArcBuilder(offset, 0.0d, it.computeMidAngle());
                                // The point on the arc at the label's mid angle; av.centerPoint()
                                // is the centre of the (moved) ellipse.
                                long arcPoints = av.endPoint();
                                long[] candidates = ChartXmlWriter.candidatePositions(arcPoints, it);
                                if (negate) {
                                    // r is the distance from the moved ellipse's centre to the
                                    // label's centre point.
                                    float r = (float) FontUtils.distance(av.centerPoint(), it.getCenterPoint());
                                    long[] corners = FontUtils.cornersOf(it.bounds);
                                    long center = FontUtils.centerOf(it.targetBounds);
                                    // cx and cy are the half-sizes of the target bounds passed to
                                    // each corner test.
                                    float cx = it.targetBounds.width * 0.5f;
                                    float cy = it.targetBounds.height * 0.5f;
                                    // A doughnut label is dropped when any corner of its box
                                    // intersects the circle of radius r. The checks stop at the
                                    // first hit.
                                    boolean intersects = ArcPathBuilder.intersects(corners[0], center, it.bounds.width, it.bounds.height, cx, cy, r);
                                    intersects = intersects || ArcPathBuilder.intersects(corners[1], center, it.bounds.width, it.bounds.height, cx, cy, r);
                                    intersects = intersects || ArcPathBuilder.intersects(corners[2], center, it.bounds.width, it.bounds.height, cx, cy, r);
                                    if (!intersects) {
                                        intersects = ArcPathBuilder.intersects(corners[3], center, it.bounds.width, it.bounds.height, cx, cy, r);
                                    }
                                    if (intersects) {
                                        // A dropped label is not placed, but the loop below still
                                        // keeps it inside the bounds and adds its shape.
                                        continue;
                                    }
                                } else {
                                    long ap1 = candidates[1];
                                    double b1 = FontUtils.getY(av.centerPoint());
                                    double ang1 = FontUtils.getY(arcPoints);
                                    double cur = Math.atan2(b1 - ang1, Float.intBitsToFloat((int) av.centerPoint()) - Float.intBitsToFloat((int) arcPoints));
                                    double ang2 = Math.atan2(FontUtils.getY(arcPoints) - FontUtils.getY(ap1), Float.intBitsToFloat((int) arcPoints) - Float.intBitsToFloat((int) ap1));
                                    // The difference is converted from radians to degrees. A label
                                    // is dropped when the direction from its arc point to the
                                    // centre and the direction from the second candidate to the arc
                                    // point differ by more than 90 degrees.
                                    double diff = Math.abs(cur - ang2);
                                    // The angle difference is wrapped into 0 to pi, e.g. 350
                                    // degrees becomes 10 and stays; 160 degrees stays 160, which
                                    // is over 90, so that label is dropped.
                                    if (diff > Math.PI) {
                                        diff = 2.0d * Math.PI - diff;
                                    }
                                    if (diff * 57.29577951308232d > 90.0d) {
                                        continue;
                                    }
                                }
                                // Pie labels that pass the checks are placed from candidates
                                // around the arc point; other chart types use candidates around
                                // their anchor point.
                                ChartXmlWriter.placeLabel(it, candidates);
                            } else {
                                ChartXmlWriter.placeLabel(it, ChartXmlWriter.candidatePositions(it.anchorPoint, it));
                            }
                        }
                    }
                    // Every label is kept inside the chart area and attached to layer 21 when it
                    // has a shape, whether or not it was placed above.
                    for (DataLabelLayout it : scheme.pending) {
                        it.keepInsideBounds();
                        // Layer 21 is read once per label; when the builder has no such layer,
                        // shapes are not attached.
                        Brush a21 = builder.getLayer(21);
                        if (it.shape != null && a21 != null) {
                            a21.add(it.shape);
                        }
                    }
                }
                // The engine is released only after every label of its plot has been handled.
                engine.release();
            }
        }
        // The new group is pushed so the slots added below go into it, and popped at the end.
        Brush tree = new Brush();
        builder.currentGroup().add(tree);
        builder.stack.push(tree);
        for (int i = 0; i < builder.slots.length; i++) {
            Brush node = builder.slots[i];
            if (node == null || node.childCount() <= 0) {
                continue;
            }
            // these layers are clipped to the plot bounds
            boolean legacy = i == 1 || i == 2 || i == 14 || i == 24 || i == 4 || i == 5
                    || i == 6 || i == 7 || i == 8 || i == 17 || i == 18 || i == 19;
            // Clipping needs a non-empty builder.bounds; while it is still empty these layers stay
            // unclipped.
            if (legacy && !builder.bounds.isEmpty()) {
                node.clip = Bitmap2.fromRect(builder.bounds);
            }
            builder.currentGroup().add(node);
        }
        builder.popGroup();
    }
}
