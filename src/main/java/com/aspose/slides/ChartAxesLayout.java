/*
 * Builds the axis layer of a chart layout, then sizes and places it. There is one axis node per
 * slot (primary, primary value, secondary, secondary value, a legend axis and two cross axes), and
 * each has a tick layout, an optional label layer, a title, a series-label layout and, for the
 * whole layer, an optional data table. The constructor derives all of these once from the series'
 * chart-type categories and adds them as children. measureOverride sizes titles, series labels and
 * axes and sets this node's own size; arrangeOverride sets offsets in a fixed order and then
 * arranges every child. Spacing per side is recomputed on demand from current child sizes, and the
 * offset arithmetic treats side 0 as bottom, 1 as left, 2 as right and 3 as top.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.text.IDisposable;

import java.util.Iterator;

/**
 * A ChartNode whose children are exactly the nodes created in the constructor; renderOverride is
 * empty, so it draws nothing itself and only positions the children.
 */
class ChartAxesLayout extends ChartNode {
    /**
     * Added after every axis title that sumTitleSpacing counts on a side.
     */
    private float edgePadding = 2f;
    /**
     * When two titles share a side, sumTitleSpacing adds overlapGap minus edgePadding on top of
     * both paddings. Titles 20 and 30 wide give 20 + 2 + 30 + 2 + 6 = 60.
     */
    private float overlapGap = 8f;

    /**
     * Axis slots filled by assembleAxes. Each slot keeps the first axis created for it and stays
     * null when no series needs it. primaryAxis and secondaryAxis are positioned by offsetX on
     * side 1 or 2, and the two value-named slots by offsetY on side 0 or 3.
     */
    private AxisElementBase primaryValueAxis;
    private AxisElementBase secondaryValueAxis;
    private AxisElementBase primaryAxis;
    private AxisElementBase secondaryAxis;
    private AxisElementBase legendAxis;
    /**
     * Owning chart layout; supplies the chart model, the series, manual layout bounds and the
     * plot-area bounds.
     */
    private ChartLayout context;
    /**
     * Label layers, one per axis: categoryLabels for primaryAxis, primaryTickLabels for
     * primaryValueAxis, secondaryTickLabels for secondaryAxis and valueLabels for
     * secondaryValueAxis. All of them stay null when the first series has type 80.
     */
    private LabelLayoutElement categoryLabels;
    /**
     * Series-label layouts exist only where the matching axis model reports a visible axis label.
     * primarySeriesLabels belongs to primaryValueAxis and categorySeriesLabels to primaryAxis.
     */
    private SeriesLabelLayout primarySeriesLabels;
    private LabelLayoutElement primaryTickLabels;
    private SeriesLabelLayout categorySeriesLabels;

    /**
     * Every tick layout is assigned together with its axis, so each one is non-null exactly when
     * its axis is.
     */
    private AxisTickLayout primaryValueLayout;
    private AxisTickLayout primaryAxisLayout;

    /**
     * Created only when the matching axis model has a title: primaryTitle for primaryValueAxis,
     * categoryTitle for primaryAxis, secondaryValueTitle for secondaryValueAxis and
     * secondaryCategoryTitle for secondaryAxis.
     */
    private TitleLayout primaryTitle;
    private TitleLayout secondaryValueTitle;
    private TitleLayout categoryTitle;
    private TitleLayout secondaryCategoryTitle;

    /**
     * secondarySeriesLabelsA belongs to secondaryAxis and secondarySeriesLabelsB to
     * secondaryValueAxis.
     */
    private SeriesLabelLayout secondarySeriesLabelsA;
    private SeriesLabelLayout secondarySeriesLabelsB;

    private AxisTickLayout secondaryValueLayout;
    private AxisTickLayout secondaryAxisLayout;

    private LabelLayoutElement secondaryTickLabels;
    private LabelLayoutElement valueLabels;
    /**
     * Cross axes exist only for category-3 series; A takes primary-axis series and B takes
     * second-axis series. Both hang under legendAxis, which is always created first, so a non-null
     * cross axis implies a non-null legendAxis.
     */
    private AxisElementBase crossAxisA;
    private AxisTickLayout crossAxisLayoutA;
    private AxisElementBase crossAxisB;
    private AxisTickLayout crossAxisLayoutB;
    /**
     * Label layers for crossAxisA and crossAxisB, centred on legendAxis in alignLabels.
     */
    private LabelLayoutElement legendLabelsA;
    private LabelLayoutElement legendLabelsB;
    /**
     * Set only when the plot area location is not autocalculated and its layout target type is 0.
     */
    private MathLayoutSelector plotAreaLayout;
    /**
     * Set only when the chart has a data table, and added as the last child.
     */
    private DataTableLayout dataTableLayout;

    public ChartAxesLayout(ChartLayout _context) {
        context = _context;
        // The later steps read the axis fields, so assembleAxes must run first. The add order of
        // children (axes, label layers, titles, series labels, data table) is also the order in
        // which arrangeOverride arranges them.
        assembleAxes(_context.getChartContext());
        createLabelLayouts();
        createTitleLayouts();
        createDataTables();
        // A manually placed plot area with target type 0 gets a layout selector that
        // measureOverride uses to size the axes.
        if (!((ChartPlotArea) context.getChartContext().getChart().getPlotArea()).isLocationAutocalculated()) {
            if (context.getChartContext().getChart().getPlotArea().getLayoutTargetType() == 0) {
                plotAreaLayout = new MathLayoutSelector(this, _context);
            }
        }

        if (context.getChartContext().getChart().hasDataTable()) {
            // Reads the first series' category. For category 4 the table binds to primaryAxis,
            // otherwise to primaryValueAxis.
            if (ChartTypeCharacterizer.getTypeCategory(
                    ((SeriesEntry) context.getChartContext().getSeries().get_Item(0)).getChartType().getType()) == 4) {
                dataTableLayout = new DataTableLayout(context.getChartContext().getDataTable(), primaryAxis);
            } else {
                dataTableLayout = new DataTableLayout(context.getChartContext().getDataTable(), primaryValueAxis);
            }

            addChild(dataTableLayout);
        }
    }

    /**
     * Walks the series once and fills each axis slot on first need, so later series reuse the axes
     * made for earlier ones. It then adds the created axes as children and links each to its
     * partner through setParentAxis.
     */
    private void assembleAxes(ChartContext chart) {
        // The iterator is disposed in the finally block if it implements IDisposable, even when a
        // cast or lookup throws.
        Iterator iterator = chart.getSeries().iterator();
        try {
            while (iterator.hasNext()) {
                SeriesEntry series = (SeriesEntry) iterator.next();
                // Each category decides which slots to fill and which factory to use. The second
                // argument of the factory is true for primaryAxis/secondaryAxis and false for the
                // value-named slots.
                switch (ChartTypeCharacterizer.getTypeCategory(series.getChartType().getType())) {
                    case 1: {
                        // Category 1 fills only primaryAxis, from the primary category context.
                        if (primaryAxis == null) {
                            primaryAxis = createCategoryAxisLayout(chart.getPrimaryCategoryContext(), true);
                            primaryAxisLayout = new AxisTickLayout(primaryAxis);
                        }
                        break;
                    }
                    case 2: {
                        // Category 2 builds the value-named slot from the category context and the
                        // other slot from the value context, on the secondary pair when the series
                        // plots on the second axis.
                        if (series.getChartType().getPlotOnSecondAxis()) {
                            if (secondaryValueAxis == null) {
                                secondaryValueAxis = createCategoryAxisLayout(chart.getSecondaryCategoryContext(), false);
                                secondaryValueLayout = new AxisTickLayout(secondaryValueAxis);
                            }

                            if (secondaryAxis == null) {
                                secondaryAxis = createAxisLayout(chart.getSecondaryValueContext(), true);
                                secondaryAxisLayout = new AxisTickLayout(secondaryAxis);
                            }
                        }
                        else {
                            if (primaryValueAxis == null) {
                                primaryValueAxis = createCategoryAxisLayout(chart.getPrimaryCategoryContext(), false);
                                primaryValueLayout = new AxisTickLayout(primaryValueAxis);
                            }

                            if (primaryAxis == null) {
                                primaryAxis = createAxisLayout(chart.getPrimaryValueContext(), true);
                                primaryAxisLayout = new AxisTickLayout(primaryAxis);
                            }
                        }

                        break;
                    }
                    case 3: {
                        // Category 3 builds one legendAxis shared by all such series, plus a cross
                        // axis per axis group with a GroupedAxisLayout as its tick layout.
                        if (legendAxis == null) {
                            legendAxis = new RadarAxis(chart.getPrimaryCategoryContext());
                        }

                        if (series.getChartType().getPlotOnSecondAxis()) {
                            if (crossAxisB == null) {
                                crossAxisB = createAxisLayout(chart.getSecondaryValueContext(), true);
                                crossAxisLayoutB = new GroupedAxisLayout(crossAxisB);
                            }

                            // Category-3 series are added to their cross axis and to legendAxis
                            // here, whether or not they have points.
                            crossAxisB.seriesList.addItem(series);
                        } else {
                            if (crossAxisA == null) {
                                crossAxisA = createAxisLayout(chart.getPrimaryValueContext(), true);
                                crossAxisLayoutA = new GroupedAxisLayout(crossAxisA);
                            }

                            crossAxisA.seriesList.addItem(series);
                        }

                        legendAxis.seriesList.addItem(series);
                        break;
                    }
                    case 4: {
                        // Category 4 mirrors category 2 with the contexts swapped: the value-named
                        // slot comes from the value context and the other slot from the category
                        // context.
                        if (series.getChartType().getPlotOnSecondAxis()) {
                            if (secondaryValueAxis == null) {
                                secondaryValueAxis = createAxisLayout(chart.getSecondaryValueContext(), false);
                                secondaryValueLayout = new AxisTickLayout(secondaryValueAxis);
                            }

                            if (secondaryAxis == null) {
                                secondaryAxis = createCategoryAxisLayout(chart.getSecondaryCategoryContext(), true);
                                secondaryAxisLayout = new AxisTickLayout(secondaryAxis);
                            }
                        }
                        else {
                            if (primaryValueAxis == null) {
                                primaryValueAxis = createAxisLayout(chart.getPrimaryValueContext(), false);
                                primaryValueLayout = new AxisTickLayout(primaryValueAxis);
                            }

                            if (primaryAxis == null) {
                                primaryAxis = createCategoryAxisLayout(chart.getPrimaryCategoryContext(), true);
                                primaryAxisLayout = new AxisTickLayout(primaryAxis);
                            }
                        }

                        break;
                    }
                    case 5: {
                        // Category 5 builds both slots of a pair with createAxisLayout, so neither
                        // uses the category-type check.
                        if (series.getChartType().getPlotOnSecondAxis()) {
                            if (secondaryValueAxis == null) {
                                secondaryValueAxis = createAxisLayout(chart.getSecondaryCategoryContext(), false);
                                secondaryValueLayout = new AxisTickLayout(secondaryValueAxis);
                            }

                            if (secondaryAxis == null) {
                                secondaryAxis = createAxisLayout(chart.getSecondaryValueContext(), true);
                                secondaryAxisLayout = new AxisTickLayout(secondaryAxis);
                            }
                        }
                        else {
                            if (primaryValueAxis == null) {
                                primaryValueAxis = createAxisLayout(chart.getPrimaryCategoryContext(), false);
                                primaryValueLayout = new AxisTickLayout(primaryValueAxis);
                            }

                            if (primaryAxis == null) {
                                primaryAxis = createAxisLayout(chart.getPrimaryValueContext(), true);
                                primaryAxisLayout = new AxisTickLayout(primaryAxis);
                            }
                        }
                        break;
                    }
                    // Category 8 always fills primaryValueAxis and secondaryAxis, regardless of
                    // the series' second-axis flag.
                    case 8: {
                        if (primaryValueAxis == null) {
                            primaryValueAxis = new CategoryAxisLayout(chart.getPrimaryCategoryContext());

                            primaryValueAxis = createCategoryAxisLayout(chart.getPrimaryCategoryContext(), false);
                            primaryValueLayout = new AxisTickLayout(primaryValueAxis);
                        }

                        if (secondaryAxis == null) {
                            secondaryAxis = createAxisLayout(chart.getSecondaryValueContext(), true);
                            secondaryAxisLayout = new AxisTickLayout(secondaryAxis);
                        }

                        break;
                    }
                    case 7: {
                        if (primaryValueAxis == null) {
                            // Category 7 chooses the primaryValueAxis class from the first series'
                            // type rather than from the current one.
                            if (ChartTypeCharacterizer.usesCategoryAxisLayout(
                                    ((SeriesEntry) chart.getSeries().get_Item(0)).getChartType().getType())) {
                                primaryValueAxis = new CategoryAxisLayout(chart.getPrimaryCategoryContext());
                            }
                            else {
                                primaryValueAxis = createCategoryAxisLayout(chart.getPrimaryCategoryContext(), false);
                            }

                            primaryValueLayout = new AxisTickLayout(primaryValueAxis);
                        }

                        if (primaryAxis == null) {
                            primaryAxis = createAxisLayout(chart.getPrimaryValueContext(), true);
                            primaryAxisLayout = new AxisTickLayout(primaryAxis);
                        }

                        break;
                    }
                    default: {
                        break;
                    }
                }

                // A series joins axis series lists only if it has points or a non-empty custom
                // label collection. Because && binds tighter than ||, a series with points is
                // added even when getCustomLabels() is null.
                if (series.getPoints().size() > 0
                        || series.getChartType().getCustomLabels() != null
                        && series.getChartType().getCustomLabels().count() > 0) {
                    // Type 77 series are split across primaryValueAxis and secondaryAxis; other
                    // series go to the secondary pair or the primary pair by their second-axis
                    // flag. Null axes are skipped.
                    if (series.getChartType().getType() == 77) {
                        if (primaryValueAxis != null) primaryValueAxis.seriesList.addItem(series);
                        if (secondaryAxis != null) secondaryAxis.seriesList.addItem(series);
                    } else
                    if (series.getChartType().getPlotOnSecondAxis()) {
                        if (secondaryValueAxis != null) secondaryValueAxis.seriesList.addItem(series);
                        if (secondaryAxis != null) secondaryAxis.seriesList.addItem(series);
                    } else {
                        if (primaryValueAxis != null) primaryValueAxis.seriesList.addItem(series);
                        if (primaryAxis != null) primaryAxis.seriesList.addItem(series);
                    }
                }
            }
        } finally {
            if (iterator instanceof IDisposable) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Adds each axis and then its tick layout, so the tick layout follows its axis in the
        // child order.
        if (primaryValueAxis != null) {
            addChild(primaryValueAxis);
            addChild(primaryValueLayout);
            // Partners are linked both ways: primaryValueAxis with primaryAxis and
            // secondaryValueAxis with secondaryAxis. Either parent may be null when its slot was
            // never filled.
            primaryValueAxis.setParentAxis(primaryAxis);
        }

        if (primaryAxis != null) {
            addChild(primaryAxis);
            addChild(primaryAxisLayout);
            primaryAxis.setParentAxis(primaryValueAxis);
        }

        if (secondaryValueAxis != null) {
            addChild(secondaryValueAxis);
            addChild(secondaryValueLayout);
            secondaryValueAxis.setParentAxis(secondaryAxis);
        }

        if (secondaryAxis != null) {
            addChild(secondaryAxis);
            addChild(secondaryAxisLayout);
            secondaryAxis.setParentAxis(secondaryValueAxis);

            // When the first series on secondaryAxis has type 77, its parent is switched to
            // primaryValueAxis, overriding the link set just above.
            if (secondaryAxis.seriesList.size() > 0
                    && secondaryAxis.seriesList.get_Item(0).getChartType().getType() == 77) {
                secondaryAxis.setParentAxis(primaryValueAxis);
            }
        }

        if (legendAxis != null) {
            addChild(legendAxis);
        }

        // Both cross axes take legendAxis as parent; category 3 always creates legendAxis before
        // either cross axis.
        if (crossAxisA != null) {
            addChild(crossAxisA);
            addChild(crossAxisLayoutA);
            crossAxisA.setParentAxis(legendAxis);
        }

        if (crossAxisB != null) {
            addChild(crossAxisB);
            addChild(crossAxisLayoutB);
            crossAxisB.setParentAxis(legendAxis);
        }
    }

    /**
     * Chooses one of four classes from isPrimary and whether the axis model is logarithmic:
     * true/log, true/linear, false/log and false/linear each map to their own class.
     */
    private AxisElementBase createAxisLayout(AxisContext axis, boolean isPrimary) {
        if (isPrimary) {
            if (axis.getModel().isLogarithmic()) {
                return new ValueAxisLayout(axis);
            }

            return new BarAxisLayout(axis);
        }

        if (axis.getModel().isLogarithmic()) {
            return new LinearAxisLayout(axis);
        }

        return new CategoryAxisLayout2(axis);
    }

    /**
     * Same two-way choice as createAxisLayout, but keyed on the model's category axis type equal
     * to 1 instead of the logarithmic flag.
     */
    private AxisElementBase createCategoryAxisLayout(AxisContext category, boolean isPrimary) {
        if (isPrimary) {
            if (category.getModel().getCategoryAxisType() == 1) {
                return new AxisTickLayout2(category);
            }

            return new StackedBarLayout(category);
        }

        if (category.getModel().getCategoryAxisType() == 1) {
            return new TickAxisLayout(category);
        }

        return new AxisLabelLayout2(category);
    }

    /**
     * Places secondaryValueAxis and its tick layout vertically by alignment (0 for bottom, 3 for
     * top), then horizontally at the left spacing. The size argument is not read. Any other
     * alignment leaves the Y offsets untouched.
     */
    private void layoutValueAxis(FloatSize size) {
        switch (secondaryValueAxis.getAlignment()) {
            case 0: {
                // When the parent axis length equals the parent height, the axis sits just above
                // the bottom titles and its tick layout shares its Y. For height 400, bottom
                // titles 24 and axis height 30, offsetY is 346.
                if (secondaryValueAxis.getParentAxis().getAxisLength()
                        == secondaryValueAxis.getParentAxis().getHeight2()) {
                    secondaryValueAxis.setOffsetY(getHeight2() - sumTitleSpacing(0)
                            - secondaryValueAxis.getHeight2());
                    secondaryValueLayout.setOffsetY(secondaryValueAxis.getOffsetY());
                } else {
                    // Tick label position 2 puts the labels at the parent's far end: top spacing
                    // plus parent axis length.
                    if (secondaryValueAxis.getAxis().getModel().getTickLabelPosition() == 2) {
                        secondaryValueAxis.setOffsetY(getTotalSpacing(3)
                                + secondaryValueAxis.getParentAxis().getAxisLength());
                    }
                    else {
                        secondaryValueAxis.setOffsetY(getHeight2() - sumTitleSpacing(0)
                                - secondaryValueAxis.getHeight2());
                        // When a data table exists but is not effectively visible, the axis is
                        // raised by the table's height.
                        if (dataTableLayout != null && !dataTableLayout.isEffectivelyVisible()) {
                            secondaryValueAxis.setOffsetY(secondaryValueAxis.getOffsetY()
                                    - dataTableLayout.getHeight2());
                        }
                    }

                    // Outside the full-length case, the tick layout always sits at top spacing
                    // plus the parent length, whatever the label position.
                    secondaryValueLayout.setOffsetY(getTotalSpacing(3)
                            + secondaryValueAxis.getParentAxis().getAxisLength());
                }

                break;
            }
            case 3: {
                // A zero-length parent puts the axis right under the top titles, with its tick
                // layout directly below the axis.
                if (secondaryValueAxis.getParentAxis().getAxisLength() == 0) {
                    secondaryValueAxis.setOffsetY(sumTitleSpacing(3));
                    secondaryValueLayout.setOffsetY(secondaryValueAxis.getOffsetY()
                            + secondaryValueAxis.getHeight2());
                } else {
                    if (secondaryValueAxis.getAxis().getModel().getTickLabelPosition() == 2) {
                        secondaryValueAxis.setOffsetY(getTotalSpacing(3) + secondaryValueAxis.getParentAxis().getAxisLength()
                                - secondaryValueAxis.getHeight2());
                    }
                    else {
                        secondaryValueAxis.setOffsetY(sumTitleSpacing(3));
                    }

                    secondaryValueLayout.setOffsetY(getTotalSpacing(3)
                            + secondaryValueAxis.getParentAxis().getAxisLength());
                }

                break;
            }
        }

        // X is the larger of the full left spacing and the left axis margin. Since getTotalSpacing
        // already takes the margin as a lower bound, this equals getTotalSpacing(1).
        if (getTotalSpacing(1) > getAxisSpacing(1)) {
            secondaryValueAxis.setOffsetX(getTotalSpacing(1));
            secondaryValueLayout.setOffsetX(getTotalSpacing(1));
        }
        else {
            secondaryValueAxis.setOffsetX(getAxisSpacing(1));
            secondaryValueLayout.setOffsetX(getAxisSpacing(1));
        }
    }

    private void layoutSecondaryValueAxis(FloatSize size) {
        // For type 77 the axis is pinned at the right edge inside the titles and series labels,
        // and its Y is left as it was.
        if (secondaryAxis.seriesList.size() > 0
                && secondaryAxis.seriesList.get_Item(0).getChartType().getType() == 77) {
            secondaryAxis.setOffsetX(getWidth2() - sumTitleSpacing(2)
                    - sumSeriesLabelSpacing(2) - secondaryAxis.getWidth2());

            secondaryAxisLayout.setOffsetX(secondaryAxis.getOffsetX());
        }
        else {
            // Alignment 1 is the left side and 2 the right; other values leave X untouched but
            // still set Y below.
            switch (secondaryAxis.getAlignment()) {
                case 1: {
                    // With a zero-length parent, the axis sits right of the left titles and series
                    // labels, and its tick layout sits just past the axis width.
                    if (secondaryAxis.getParentAxis().getAxisLength() == 0) {
                        secondaryAxis.setOffsetX(sumTitleSpacing(1) + sumSeriesLabelSpacing(1));
                        secondaryAxisLayout.setOffsetX(secondaryAxis.getOffsetX()
                                + secondaryAxis.getWidth2());
                    } else {
                        // Label position 2 right-aligns the axis to the parent's far end: left
                        // spacing 50, parent length 300 and width 40 give offsetX 310.
                        if (secondaryAxis.getAxis().getModel().getTickLabelPosition() == 2) {
                            secondaryAxis.setOffsetX(getTotalSpacing(1) + secondaryAxis.getParentAxis().getAxisLength()
                                    - secondaryAxis.getWidth2());
                        }
                        else {
                            secondaryAxis.setOffsetX(sumTitleSpacing(1));
                        }

                        secondaryAxisLayout.setOffsetX(getTotalSpacing(1)
                                + secondaryAxis.getParentAxis().getAxisLength());
                    }

                    break;
                }
                case 2: {
                    // When the parent axis spans its full width, the axis is pinned inside the
                    // right titles and series labels, sharing its X with the tick layout.
                    if (secondaryAxis.getParentAxis().getAxisLength() == secondaryAxis.getParentAxis().getWidth2()) {
                        secondaryAxis.setOffsetX(getWidth2() - sumTitleSpacing(2)
                                - sumSeriesLabelSpacing(2) - secondaryAxis.getWidth2());

                        secondaryAxisLayout.setOffsetX(secondaryAxis.getOffsetX());
                    } else {
                        if (secondaryAxis.getAxis().getModel().getTickLabelPosition() == 2) {
                            secondaryAxis.setOffsetX(getTotalSpacing(1) + secondaryAxis.getParentAxis().getAxisLength());
                        }
                        else {
                            // Unlike the full-length branch, this one does not subtract right-side
                            // series-label spacing.
                            secondaryAxis.setOffsetX(getWidth2() - sumTitleSpacing(2) - secondaryAxis.getWidth2());
                        }

                        secondaryAxisLayout.setOffsetX(getTotalSpacing(1)
                                + secondaryAxis.getParentAxis().getAxisLength());
                    }

                    break;
                }
            }

            // Y is the larger of top total spacing and top axis margin.
            if (getTotalSpacing(3) > getAxisSpacing(3)) {
                secondaryAxis.setOffsetY(getTotalSpacing(3));
                secondaryAxisLayout.setOffsetY(getTotalSpacing(3));
            }
            else {
                secondaryAxis.setOffsetY(getAxisSpacing(3));
                secondaryAxisLayout.setOffsetY(getAxisSpacing(3));
            }
        }
    }

    /**
     * Adds the width of series labels belonging to primaryAxis/secondaryAxis and the height of
     * those belonging to the value-named axes, but only for layouts whose side equals mode.
     * Returns 0 when none match.
     */
    private float sumSeriesLabelSpacing(int mode) {
        float n = 0;
        if (categorySeriesLabels != null) {
            if (categorySeriesLabels.getSide() == mode) {
                n = n + (categorySeriesLabels.getWidth2());
            }
        }
        if (secondarySeriesLabelsA != null) {
            if (secondarySeriesLabelsA.getSide() == mode) {
                n = n + secondarySeriesLabelsA.getWidth2();
            }
        }
        if (primarySeriesLabels != null) {
            if (primarySeriesLabels.getSide() == mode) {
                n = n + primarySeriesLabels.getHeight2();
            }
        }

        if (secondarySeriesLabelsB != null) {
            if (secondarySeriesLabelsB.getSide() == mode) {
                n = n + secondarySeriesLabelsB.getHeight2();
            }
        }

        return n;
    }

    /**
     * Used only for a manually placed plot area that is not target type 1. It re-measures just the
     * tick layouts; the axes keep the sizes given by plotAreaLayout.
     */
    private void layoutSecondaryAxes(FloatSize size) {
        if (primaryAxis != null) {
            // Tick layouts for primaryAxis/secondaryAxis get the full width by the axis height;
            // those for the value-named axes get the axis width by the full height.
            primaryAxisLayout.update(new FloatSize(size.getWidth(), primaryAxis.getHeight2()));
        }
        if (primaryValueLayout != null) {
            primaryValueLayout.update(new FloatSize(primaryValueAxis.getWidth2(), size.getHeight()));
        }
        if (secondaryAxis != null) {
            secondaryAxisLayout.update(new FloatSize(size.getWidth(), secondaryAxis.getHeight2()));
        }
        if (secondaryValueLayout != null) {
            secondaryValueLayout.update(new FloatSize(secondaryValueAxis.getWidth2(), size.getHeight()));
        }
        // Cross-axis tick layouts take the whole legendAxis size, which is non-null whenever a
        // cross axis exists.
        if (crossAxisA != null) {
            crossAxisLayoutA.update(new FloatSize(legendAxis.getWidth2(), legendAxis.getHeight2()));
        }
        if (crossAxisB != null) {
            crossAxisLayoutB.update(new FloatSize(legendAxis.getWidth2(), legendAxis.getHeight2()));
        }
    }

    /**
     * Creates a title only where the axis model reports one, then adds the titles as children in a
     * fixed order after creating all of them.
     */
    private void createTitleLayouts() {

        if (primaryValueAxis != null) {
            if (primaryValueAxis.getAxis().getModel().hasTitle()) {
                primaryTitle = new TitleLayout(primaryValueAxis.getAxis());
            }
        }

        if (primaryAxis != null) {
            if (primaryAxis.getAxis().getModel().hasTitle()) {
                categoryTitle = new TitleLayout(primaryAxis.getAxis());
            }
        }

        if (secondaryValueAxis != null) {
            if (secondaryValueAxis.getAxis().getModel().hasTitle()) {
                secondaryValueTitle = new TitleLayout(secondaryValueAxis.getAxis());
            }
        }

        if (secondaryAxis != null) {
            if (secondaryAxis.getAxis().getModel().hasTitle()) {
                secondaryCategoryTitle = new TitleLayout(secondaryAxis.getAxis());
            }
        }

        if (primaryTitle != null) {
            addChild(primaryTitle);
        }

        if (categoryTitle != null) {
            addChild(categoryTitle);
        }

        if (secondaryValueTitle != null) {
            addChild(secondaryValueTitle);
        }

        if (secondaryCategoryTitle != null) {
            addChild(secondaryCategoryTitle);
        }
    }

    /**
     * Creates a series-label layout for each existing axis whose model label is visible, then adds
     * them as children. Both sumSeriesLabelSpacing and adjustPlotBounds read whether these fields
     * are null.
     */
    private void createDataTables() {
        if (primaryValueAxis != null) {
            if (primaryValueAxis.getAxis().getModel().getAxisLabel().isVisible()) {
                primarySeriesLabels = new SeriesLabelLayout(primaryValueAxis.getAxis());
            }
        }

        if (primaryAxis != null) {
            if (primaryAxis.getAxis().getModel().getAxisLabel().isVisible()) {
                categorySeriesLabels = new SeriesLabelLayout(primaryAxis.getAxis());
            }
        }

        if (secondaryValueAxis != null) {
            if (secondaryValueAxis.getAxis().getModel().getAxisLabel().isVisible()) {
                secondarySeriesLabelsB = new SeriesLabelLayout(secondaryValueAxis.getAxis());
            }
        }

        if (secondaryAxis != null) {
            if (secondaryAxis.getAxis().getModel().getAxisLabel().isVisible()) {
                secondarySeriesLabelsA = new SeriesLabelLayout(secondaryAxis.getAxis());
            }
        }

        if (primarySeriesLabels != null) {
            addChild(primarySeriesLabels);
        }

        if (categorySeriesLabels != null) {
            {
                addChild(categorySeriesLabels);
            }
        }

        if (secondarySeriesLabelsB != null) {
            {
                addChild(secondarySeriesLabelsB);
            }
        }

        if (secondarySeriesLabelsA != null) {
            {
                addChild(secondarySeriesLabelsA);
            }
        }
    }

    /**
     * Places primaryValueAxis vertically by alignment (0 for bottom, 3 for top) and horizontally
     * at the left spacing. The size argument is not read.
     */
    private void layoutPrimaryValueAxis(FloatSize size) {

        if (primaryValueAxis.getAlignment() == 0) {
            if (primaryValueAxis.getAxis().getModel().getTickLabelPosition() == 2) {
                // Label position 2 moves the axis to the parent's far end; otherwise it starts at
                // height minus bottom spacing. For height 400 and bottom spacing 40, that is 360.
                primaryValueAxis.setOffsetY(getTotalSpacing(3) + primaryValueAxis.getParentAxis().getAxisLength());
            } else {
                primaryValueAxis.setOffsetY(getHeight2() - getTotalSpacing(0));
            }

            // The tick layout always sits at top spacing plus the parent axis length; with top 20
            // and length 300 it is at 320.
            primaryValueLayout.setOffsetY(getTotalSpacing(3) + primaryValueAxis.getParentAxis().getAxisLength());

        }
        else if (primaryValueAxis.getAlignment() == 3) {
            if (primaryValueAxis.getAxis().getModel().getTickLabelPosition() == 2) {
                primaryValueAxis.setOffsetY(getTotalSpacing(3) + primaryValueAxis.getParentAxis().getAxisLength()
                        - primaryValueAxis.getHeight2()
                );
            }
            else {
                {
                    // The top-aligned axis ends where the plot begins: top spacing 50 and axis
                    // height 30 give offsetY 20.
                    primaryValueAxis.setOffsetY(getTotalSpacing(3) - primaryValueAxis.getHeight2()
                    );
                }
            }

            primaryValueLayout.setOffsetY(getTotalSpacing(3) + primaryValueAxis.getParentAxis().getAxisLength());
        }
        // X is the larger of left total spacing and left axis margin.
        if (getTotalSpacing(1) > getAxisSpacing(1)) {
            primaryValueAxis.setOffsetX(getTotalSpacing(1));
            primaryValueLayout.setOffsetX(getTotalSpacing(1));
        }
        else {
            primaryValueAxis.setOffsetX(getAxisSpacing(1));
            primaryValueLayout.setOffsetX(getAxisSpacing(1));
        }
    }

    /**
     * Places primaryAxis left (alignment 1) or right (alignment 2) of the plot, then sets Y from
     * the top spacing.
     */
    private void layoutPrimaryCategoryAxis(FloatSize size) {
        // n is the parent's axis length and w its width; both fall back to 0 when primaryAxis has
        // no parent.
        float n = primaryAxis.getParentAxis() == null ? 0 : primaryAxis.getParentAxis().getAxisLength();
        float w = primaryAxis.getParentAxis() == null ? 0 : primaryAxis.getParentAxis().getWidth2();

        switch (primaryAxis.getAlignment()) {
            case 1: {
                // Left-aligned with label position 2, the axis right-aligns to the parent's far
                // end; otherwise it ends at the left spacing. Left spacing 50 and width 40 give
                // offsetX 10.
                if (primaryAxis.getAxis().getModel().getTickLabelPosition() == 2) {
                    primaryAxis.setOffsetX(getTotalSpacing(1) + n - primaryAxis.getWidth2());
                }
                else {
                    primaryAxis.setOffsetX(getTotalSpacing(1) - primaryAxis.getWidth2());
                }

                primaryAxisLayout.setOffsetX(getTotalSpacing(1) + n);
                break;
            }
            case 2: {
                // Right-aligned without label position 2, the axis starts right after the parent's
                // full width.
                if (primaryAxis.getAxis().getModel().getTickLabelPosition() != 2) {
                    primaryAxis.setOffsetX(getTotalSpacing(1) + w);
                }
                else {
                    primaryAxis.setOffsetX(getTotalSpacing(1) + n);
                }

                primaryAxisLayout.setOffsetX(getTotalSpacing(1) + n);
                break;
            }
        }

        // Y is the larger of top total spacing and top axis margin.
        if (getTotalSpacing(3) > getAxisSpacing(3)) {
            primaryAxis.setOffsetY(getTotalSpacing(3));
            primaryAxisLayout.setOffsetY(getTotalSpacing(3));
        }
        else {
            primaryAxis.setOffsetY(getAxisSpacing(3));
            primaryAxisLayout.setOffsetY(getAxisSpacing(3));
        }
    }

    /**
     * Measures all four slots against the space left after side spacing, with visible axes first
     * and HiddenAxisLayout axes afterwards. It updates the data table when it is effectively
     * visible.
     */
    private void measureAxes(FloatSize size) {
        float width;
        float height;
        float top;
        // An autocalculated plot reserves total spacing, which includes titles and series labels;
        // a manual one reserves only axis margins, label sizes and the table header width.
        if (((ChartPlotArea) context.getChartContext().getChart().getPlotArea()).isLocationAutocalculated()) {
            width = size.getWidth() - getTotalSpacing(1) - getTotalSpacing(2);
            height = size.getHeight() - getTotalSpacing(0);
            top = getTotalSpacing(3);
        } else {
            width = size.getWidth() - getLabelSpacing(1) - getLabelSpacing(2);
            height = size.getHeight() - getLabelSpacing(0);
            top = getLabelSpacing(3);
        }

        // For size 600x400, bottom spacing 40 and top spacing 20, axisHeight is 400 - 40 - 20 =
        // 340, reduced further by the data table height.
        float axisHeight = height - top;
        if (dataTableLayout != null) {
            axisHeight -= dataTableLayout.getHeight2();
        }

        // primaryAxis and secondaryAxis are measured against the full width and axisHeight, and
        // the value-named axes against the reduced width and full height. The returned remainders
        // are discarded here.
        if (primaryAxis != null && !(primaryAxis instanceof HiddenAxisLayout)) {
            placeHorizontalAxis(primaryAxis, primaryAxisLayout, size.getWidth(), axisHeight);
        }

        if (secondaryAxis != null && !(secondaryAxis instanceof HiddenAxisLayout)) {
            placeHorizontalAxis(secondaryAxis, secondaryAxisLayout, size.getWidth(), axisHeight);
        }

        if (primaryValueAxis != null && !(primaryValueAxis instanceof HiddenAxisLayout)) {
            placeVerticalAxis(primaryValueAxis, primaryValueLayout, width, size.getHeight());
        }

        if (secondaryValueAxis != null && !(secondaryValueAxis instanceof HiddenAxisLayout)) {
            placeVerticalAxis(secondaryValueAxis, secondaryValueLayout, width, size.getHeight());
        }

        // Hidden axes are updated after the visible ones, so they measure with whatever the
        // visible axes have set.
        if (primaryAxis instanceof HiddenAxisLayout) {
            placeHorizontalAxis(primaryAxis, primaryAxisLayout, size.getWidth(), axisHeight);
        }

        if (secondaryAxis instanceof HiddenAxisLayout) {
            placeHorizontalAxis(secondaryAxis, secondaryAxisLayout, size.getWidth(), axisHeight);
        }

        if (primaryValueAxis instanceof HiddenAxisLayout) {
            placeVerticalAxis(primaryValueAxis, primaryValueLayout, width, size.getHeight());
        }

        if (secondaryValueAxis instanceof HiddenAxisLayout) {
            placeVerticalAxis(secondaryValueAxis, secondaryValueLayout, width, size.getHeight());
        }

        if (dataTableLayout != null && dataTableLayout.isEffectivelyVisible()) {
            dataTableLayout.update(size);
        }
    }

    /**
     * Updates the axis and its tick layout with the same size, then returns the width left after
     * the axis. Width 470 and axis width 40 leave 430.
     */
    private float placeHorizontalAxis(AxisElementBase axis, AxisTickLayout tickLayout, float x, float height) {
        axis.update(new FloatSize(x, height));
        tickLayout.update(new FloatSize(x, height));
        return x - axis.getWidth2();
    }

    /**
     * Counterpart of placeHorizontalAxis that returns the height left after the axis: height 380
     * and axis height 30 leave 350.
     */
    private float placeVerticalAxis(AxisElementBase axis, AxisTickLayout tickLayout, float width, float y) {
        axis.update(new FloatSize(width, y));
        tickLayout.update(new FloatSize(width, y));
        return y - axis.getHeight2();
    }

    /**
     * Measures legendAxis against the full size, then sizes each cross axis to the legend's width
     * and half its height, with its tick layout at the full legend size.
     */
    private void updateLegendAxis(FloatSize size) {
        if (legendAxis != null) {
            legendAxis.update(size);
        }

        if (crossAxisA != null) {
            crossAxisA.update(new FloatSize(legendAxis.getWidth2(), legendAxis.getHeight2() / 2f));
            crossAxisLayoutA.update(new FloatSize(legendAxis.getWidth2(), legendAxis.getHeight2()));
        }

        if (crossAxisB != null) {
            crossAxisB.update(new FloatSize(legendAxis.getWidth2(), legendAxis.getHeight2() / 2f));
            crossAxisLayoutB.update(new FloatSize(legendAxis.getWidth2(), legendAxis.getHeight2()));
        }
    }

    /**
     * Measures each label layer against the span of its axis and parent: category-side layers get
     * the parent width by the axis height, and value-side layers get the axis width by the parent
     * height.
     */
    private void updateLabelLayouts(FloatSize size) {

        if (categoryLabels != null) {
            // Needs primaryAxis to have a parent axis, set in assembleAxes.
            categoryLabels.update(new FloatSize(primaryAxis.getParentAxis().getWidth2(), primaryAxis.getHeight2()));
        }

        if (primaryTickLabels != null) {
            primaryTickLabels.update(new FloatSize(primaryValueAxis.getWidth2(), primaryValueAxis.getParentAxis().getHeight2()));
        }

        if (valueLabels != null) {
            valueLabels.update(new FloatSize(secondaryValueAxis.getWidth2(), secondaryValueAxis.getParentAxis().getHeight2()));
        }

        if (secondaryTickLabels != null) {
            secondaryTickLabels.update(new FloatSize(secondaryAxis.getParentAxis().getWidth2(), secondaryAxis.getHeight2()));
        }

        // Both cross-axis label layers share the legend axis size.
        if (legendAxis != null) {
            FloatSize sizeB = new FloatSize(legendAxis.getWidth2(), legendAxis.getHeight2());
            if (legendLabelsA != null) {
                legendLabelsA.update(sizeB);
            }

            if (legendLabelsB != null) {
                legendLabelsB.update(sizeB);
            }
        }
    }

    /**
     * Sums, for titles whose side equals mode, the width plus edgePadding of the
     * primaryAxis/secondaryAxis titles and the height plus edgePadding of the value-axis titles.
     */
    final float sumTitleSpacing(int mode) {
        float n = 0;
        if (categoryTitle != null) {
            if (categoryTitle.getSide() == mode) {
                n = n + (categoryTitle.getWidth2() + edgePadding);
            }
        }

        if (secondaryCategoryTitle != null) {
            if (secondaryCategoryTitle.getSide() == mode) {
                n = n + (secondaryCategoryTitle.getWidth2()
                        + edgePadding);
            }
        }

        // The extra gap is added once for a pair of titles sharing the side, so each pair adds
        // overlapGap minus edgePadding.
        if (secondaryCategoryTitle != null) {
            if (categoryTitle != null) {
                if (categoryTitle.getSide() == mode) {
                    if (secondaryCategoryTitle.getSide() == categoryTitle.getSide()) {
                        n = n + (overlapGap - edgePadding);
                    }
                }
            }
        }

        // Value-axis titles count their height instead of their width. Two titles 14 high on side
        // 0 give 14 + 2 + 14 + 2 + 6 = 38.
        if (primaryTitle != null) {
            if (primaryTitle.getSide() == mode) {
                n = n + (primaryTitle.getHeight2() + edgePadding);
            }
        }

        if (secondaryValueTitle != null) {
            if (secondaryValueTitle.getSide() == mode) {
                n = n + (secondaryValueTitle.getHeight2() + edgePadding);
            }
        }

        if (primaryTitle != null) {
            if (secondaryValueTitle != null) {
                if (primaryTitle.getSide() == mode) {
                    if (primaryTitle.getSide() == secondaryValueTitle.getSide()) {
                        n = n + (overlapGap - edgePadding);
                    }
                }
            }
        }

        return n;
    }

    /**
     * Measures every existing series-label layout against the full size.
     */
    private void updateSeriesLabels(FloatSize size) {
        if (primarySeriesLabels != null) {
            primarySeriesLabels.update(size);
        }

        if (categorySeriesLabels != null) {
            categorySeriesLabels.update(size);
        }

        if (secondarySeriesLabelsA != null) {
            secondarySeriesLabelsA.update(size);
        }

        if (secondarySeriesLabelsB != null) {
            {
                secondarySeriesLabelsB.update(size);
            }
        }
    }

    /**
     * Puts each title just outside its axis's title band and centres it along the axis.
     * layoutTitle then overrides the position when the title has a manually set location.
     */
    private void layoutTitles(LayoutRect bounds) {
        if (primaryTitle != null) {
            // Position 3 puts the title in the top band, ending at the top title spacing;
            // otherwise it starts at height minus bottom title spacing.
            if (primaryValueAxis.getPosition2() == 3) {
                primaryTitle.setOffsetY(sumTitleSpacing(3) - primaryTitle.getHeight2());
            } else {
                primaryTitle.setOffsetY(getHeight2() - sumTitleSpacing(0));
            }

            // Centres horizontally on the axis: axis at 50 with width 300 and title width 100
            // gives offsetX 150.
            primaryTitle.setOffsetX(primaryValueAxis.getOffsetX() + primaryValueAxis.getWidth2() / 2f
                    - primaryTitle.getWidth2() / 2f
            );

            layoutTitle(primaryValueAxis.getAxis().getModel().getTitle(), primaryTitle, bounds);
        }

        if (secondaryValueTitle != null) {
            // The secondary value title goes to the top edge or to the very bottom, with no title
            // spacing involved.
            if (secondaryValueAxis.getPosition2() == 3) {
                secondaryValueTitle.setOffsetY(0);
            } else {
                secondaryValueTitle.setOffsetY(getHeight2() - secondaryValueTitle.getHeight2());
            }

            secondaryValueTitle.setOffsetX(secondaryValueAxis.getOffsetX() + secondaryValueAxis.getWidth2() / 2f
                    - secondaryValueTitle.getWidth2() / 2f
            );

            layoutTitle(secondaryValueAxis.getAxis().getModel().getTitle(), secondaryValueTitle, bounds);
        }

        if (categoryTitle != null) {
            // Position 1 puts the title just left of the left title spacing; otherwise it starts
            // at width minus right title spacing.
            if (primaryAxis.getPosition2() == 1) {
                categoryTitle.setOffsetX(sumTitleSpacing(1) - categoryTitle.getWidth2());
            } else {
                categoryTitle.setOffsetX(getWidth2() - sumTitleSpacing(2));
            }

            // Centres vertically on primaryAxis: axis Y 20 and height 300 with title height 80
            // give offsetY 130.
            categoryTitle.setOffsetY(primaryAxis.getOffsetY() + primaryAxis.getHeight2() /
                    2f - categoryTitle.getHeight2() / 2f);

            layoutTitle(primaryAxis.getAxis().getModel().getTitle(), categoryTitle, bounds);
        }

        if (secondaryCategoryTitle != null) {
            // The secondary category title goes to the left edge or to the right edge.
            if (secondaryAxis.getPosition2() == 1) {
                secondaryCategoryTitle.setOffsetX(0);
            } else {
                secondaryCategoryTitle.setOffsetX(getWidth2() - secondaryCategoryTitle.getWidth2());
            }

            secondaryCategoryTitle.setOffsetY(secondaryAxis.getOffsetY() + secondaryAxis.getHeight2()
                    / 2f - secondaryCategoryTitle.getHeight2() / 2f);

            layoutTitle(secondaryAxis.getAxis().getModel().getTitle(), secondaryCategoryTitle, bounds);
        }
    }

    /**
     * Positions the legend and cross axes, then each existing axis slot. Callers must have
     * measured all of them, because every offset uses current sizes.
     */
    private void layoutLegendAxis(FloatSize size) {
        if (legendAxis != null) {
            if (((ChartPlotArea) context.getChartContext().getChart().getPlotArea()).isLocationAutocalculated()) {
                // An autocalculated plot centres the legend: size 400x300 with legend 200x200
                // gives offset (100, 50). A manual plot pins it at the origin.
                legendAxis.setOffsetX(size.getWidth() / 2f - legendAxis.getWidth2() / 2f);
                legendAxis.setOffsetY(size.getHeight() / 2f - legendAxis.getHeight2() / 2f);
            } else
            {
                legendAxis.setOffsetX(0f);
                legendAxis.setOffsetY(0f);
            }
        }

        if (crossAxisA != null) {
            // Each cross axis ends at the legend centre, while its tick layout is centred on the
            // legend.
            crossAxisA.setOffsetX(legendAxis.getOffsetX() + legendAxis.getWidth2() / 2f - crossAxisA.getWidth2());
            crossAxisA.setOffsetY(legendAxis.getOffsetY() + legendAxis.getHeight2() / 2f - crossAxisA.getHeight2());
            crossAxisLayoutA.setOffsetX(legendAxis.getOffsetX() + legendAxis.getWidth2() / 2f - crossAxisLayoutA.getWidth2() / 2f);
            crossAxisLayoutA.setOffsetY(legendAxis.getOffsetY() + legendAxis.getHeight2() / 2f - crossAxisLayoutA.getHeight2() / 2f);

        }

        if (crossAxisB != null) {
            crossAxisB.setOffsetX(legendAxis.getOffsetX() + legendAxis.getWidth2() / 2f - crossAxisB.getWidth2());
            crossAxisB.setOffsetY(legendAxis.getOffsetY() + legendAxis.getHeight2() / 2f - crossAxisB.getHeight2());
            crossAxisLayoutB.setOffsetX(legendAxis.getOffsetX() + legendAxis.getWidth2() / 2f - crossAxisLayoutB.getWidth2() / 2f);
            crossAxisLayoutB.setOffsetY(legendAxis.getOffsetY() + legendAxis.getHeight2() / 2f - crossAxisLayoutB.getHeight2() / 2f);

        }

        // Slots are placed in a fixed order. The secondary value and secondary axis placements
        // read their parent's axis length and size.
        if (primaryAxis != null) {
            layoutPrimaryCategoryAxis(size);
        }

        if (primaryValueAxis != null) {
            layoutPrimaryValueAxis(size);
        }

        if (secondaryValueAxis != null) {
            layoutValueAxis(size);
        }

        if (secondaryAxis != null) {
            layoutSecondaryValueAxis(size);
        }
    }

    /**
     * Shares out the bounds left after titles. Each horizontal placement consumes width and each
     * vertical one consumes height, so later axes see less space. Bounds 500x400 with left titles
     * 30 and top titles 20 start at 470x380.
     */
    private void layoutAxesWithinBounds(LayoutRect bounds) {
        float width = bounds.getWidth() - sumTitleSpacing(1) - sumTitleSpacing(2);
        float height = bounds.getHeight() - sumTitleSpacing(3) - sumTitleSpacing(0);
        // Hidden axes go first and reduce the space before visible axes are measured.
        if (primaryAxis instanceof HiddenAxisLayout) {
            width = placeHorizontalAxis(primaryAxis, primaryAxisLayout, width, height);
        }

        if (secondaryAxis instanceof HiddenAxisLayout) {
            width = placeHorizontalAxis(secondaryAxis, secondaryAxisLayout, width, height);
        }

        if (primaryValueAxis instanceof HiddenAxisLayout) {
            height = placeVerticalAxis(primaryValueAxis, primaryValueLayout, width, height);
        }

        if (secondaryValueAxis instanceof HiddenAxisLayout) {
            height = placeVerticalAxis(secondaryValueAxis, secondaryValueLayout, width, height);
        }

        if (primaryAxis != null) {
            if (!(primaryAxis instanceof HiddenAxisLayout)) {
                width = placeHorizontalAxis(primaryAxis, primaryAxisLayout, width, height);
            }
        }

        if (secondaryAxis != null) {
            if (!(secondaryAxis instanceof HiddenAxisLayout)) {
                width = placeHorizontalAxis(secondaryAxis, secondaryAxisLayout, width, height);
            }
        }

        if (primaryValueAxis != null) {
            if (!(primaryValueAxis instanceof HiddenAxisLayout)) {
                // Visible value-named axes are measured against half the remaining height. The
                // secondary one's remainder is not kept.
                height = placeVerticalAxis(primaryValueAxis, primaryValueLayout, width, height / 2f);
            }
        }

        if (secondaryValueAxis != null) {
            if (!(secondaryValueAxis instanceof HiddenAxisLayout)) {
                placeVerticalAxis(secondaryValueAxis, secondaryValueLayout, width, height / 2f);
            }
        }

        // The legend axis and cross axes get the full bounds, independent of the reductions above.
        updateLegendAxis(bounds);
    }

    /**
     * Gives the four axis label layers one common origin at the plot's top-left corner. It centres
     * the cross-axis label layers on the legend axis.
     */
    private void alignLabels(FloatSize size) {
        float axisSpacing1 = getAxisSpacing(1);
        float totalSpacing1 = getTotalSpacing(1);

        // getTotalSpacing already uses the axis spacing as a lower bound, so x and y come out as
        // the left and top total spacing.
        float x = Math.max(axisSpacing1, totalSpacing1);

        float axisSpacing3 = getAxisSpacing(3);
        float totalSpacing3 = getTotalSpacing(3);

        float y = Math.max(axisSpacing3, totalSpacing3);

        if (categoryLabels != null) {
            categoryLabels.setOffsetX(x);
            categoryLabels.setOffsetY(y);
        }

        if (primaryTickLabels != null) {
            primaryTickLabels.setOffsetX(x);
            primaryTickLabels.setOffsetY(y);
        }

        if (valueLabels != null) {
            valueLabels.setOffsetX(x);
            valueLabels.setOffsetY(y);
        }

        if (secondaryTickLabels != null) {
            secondaryTickLabels.setOffsetX(x);
            secondaryTickLabels.setOffsetY(y);
        }

        if (legendLabelsA != null) {
            // Centred on the legend: legend at (100, 50) sized 200x200 with a 120x120 layer gives
            // (140, 90).
            legendLabelsA.setOffsetX(legendAxis.getOffsetX() + legendAxis.getWidth2() / 2f - legendLabelsA.getWidth2() / 2f);
            legendLabelsA.setOffsetY(legendAxis.getOffsetY() + legendAxis.getHeight2() / 2f - legendLabelsA.getHeight2() / 2f);
        }

        if (legendLabelsB != null) {
            legendLabelsB.setOffsetX(legendAxis.getOffsetX() + legendAxis.getWidth2() / 2f - legendLabelsB.getWidth2() / 2f);
            legendLabelsB.setOffsetY(legendAxis.getOffsetY() + legendAxis.getHeight2() / 2f - legendLabelsB.getHeight2() / 2f);
        }
    }

    /**
     * Creates a label layer for every existing axis slot and cross axis, unless the first series
     * has type 80.
     */
    private void createLabelLayouts() {
        if (((SeriesEntry) context.getChartContext().getSeries().get_Item(0)).getChartType().getType() == 80) {
            {
                return;
            }
        }

        if (primaryAxis != null) {
            categoryLabels = new LabelLayoutElement(primaryAxis);
            addChild(categoryLabels);
        }

        if (secondaryAxis != null) {
            secondaryTickLabels = new LabelLayoutElement(secondaryAxis);
            addChild(secondaryTickLabels);
        }

        if (primaryValueAxis != null) {
            primaryTickLabels = new LabelLayoutElement(primaryValueAxis);
            addChild(primaryTickLabels);
        }

        if (secondaryValueAxis != null) {
            valueLabels = new LabelLayoutElement(secondaryValueAxis);
            addChild(valueLabels);
        }

        if (crossAxisA != null) {
            legendLabelsA = new LabelLayoutElement(crossAxisA);
            addChild(legendLabelsA);
        }

        if (crossAxisB != null) {
            legendLabelsB = new LabelLayoutElement(crossAxisB);
            addChild(legendLabelsB);
        }
    }

    /**
     * Each title is measured against the whole available size.
     */
    private void updateTitles(FloatSize size) {
        float width = size.getWidth();
        float height = size.getHeight();
        if (primaryTitle != null) {
            primaryTitle.update(new FloatSize(width, height));
        }

        if (categoryTitle != null) {
            categoryTitle.update(new FloatSize(width, height));
        }

        if (secondaryCategoryTitle != null) {
            secondaryCategoryTitle.update(new FloatSize(width, height));
        }

        if (secondaryValueTitle != null) {
            secondaryValueTitle.update(new FloatSize(width, height));
        }
    }

    /**
     * Puts each series-label layout against its axis: beside primaryAxis/secondaryAxis and above
     * or below the value-named axes. A manual location found by layoutTitle then takes precedence.
     */
    private void arrangeSeriesLabels(LayoutRect bounds) {
        if (categorySeriesLabels != null) {
            categorySeriesLabels.setOffsetY(primaryAxis.getOffsetY());
            // Left-aligned axes get labels on their outer side (offsetX minus label width); others
            // get them just past the axis width.
            if (primaryAxis.getAlignment() == 1) {
                categorySeriesLabels.setOffsetX(primaryAxis.getOffsetX() - categorySeriesLabels.getWidth2());
            } else {
                categorySeriesLabels.setOffsetX(primaryAxis.getOffsetX() + primaryAxis.getWidth2());
            }

            layoutTitle(primaryAxis.getAxis().getModel().getAxisLabel(), categorySeriesLabels, bounds);
        }

        if (secondarySeriesLabelsA != null) {
            secondarySeriesLabelsA.setOffsetY(secondaryAxis.getOffsetY());
            if (secondaryAxis.getAlignment() == 1) {
                secondarySeriesLabelsA.setOffsetX(secondaryAxis.getOffsetX() - secondarySeriesLabelsA.getWidth2());
            } else {
                secondarySeriesLabelsA.setOffsetX(secondaryAxis.getOffsetX() + secondaryAxis.getWidth2());
            }

            layoutTitle(secondaryAxis.getAxis().getModel().getAxisLabel(), secondarySeriesLabelsA, bounds);
        }

        if (primarySeriesLabels != null) {
            // Right-aligns the labels with the axis end: axis X 50, width 300 and label width 80
            // give offsetX 270.
            primarySeriesLabels.setOffsetX(primaryValueAxis.getOffsetX() + primaryValueAxis.getWidth2()
                    - primarySeriesLabels.getWidth2());
            // Alignment 3 stacks the labels above the axis; otherwise they go below it.
            if (primaryValueAxis.getAlignment() == 3) {
                primarySeriesLabels.setOffsetY(primaryValueAxis.getOffsetY() - primarySeriesLabels.getHeight2());
            } else {
                primarySeriesLabels.setOffsetY(primaryValueAxis.getOffsetY() + primaryValueAxis.getHeight2());
            }

            layoutTitle(primaryValueAxis.getAxis().getModel().getAxisLabel(), primarySeriesLabels, bounds);
        }

        if (secondarySeriesLabelsB != null) {
            secondarySeriesLabelsB.setOffsetX(secondaryValueAxis.getOffsetX() + secondaryValueAxis.getWidth2()
                    - secondarySeriesLabelsB.getWidth2());
            if (secondaryValueAxis.getAlignment() == 3) {
                secondarySeriesLabelsB.setOffsetY(secondaryValueAxis.getOffsetY() - secondarySeriesLabelsB.getHeight2());
            } else {
                secondarySeriesLabelsB.setOffsetY(secondaryValueAxis.getOffsetY() + secondaryValueAxis.getHeight2());
            }

            layoutTitle(secondaryValueAxis.getAxis().getModel().getAxisLabel(), secondarySeriesLabelsB, bounds);
        }
    }

    // Moves the node to the manually set location of the element, if it has one.
    private void layoutTitle(ILayoutable layoutable, ChartNode node, LayoutRect bounds) {
        // NaN marks "no location"; if getLayoutBounds leaves it unset, the node keeps its computed
        // offsets.
        FloatPoint location = new FloatPoint(Float.NaN, Float.NaN);
        FloatSize size = new FloatSize();
        // Single-element arrays receive the location and size.
        FloatPoint[] locationRef = {location};
        FloatSize[] sizeRef = {size};
        context.getLayoutBounds(layoutable, locationRef, sizeRef);
        locationRef[0].copyTo(location);
        sizeRef[0].copyTo(size);
        // Both coordinates must be set; one NaN is enough to skip the move.
        if (!Float.isNaN(location.getX()) && !Float.isNaN(location.getY())) {
            // The location is turned into an offset within this node. With bounds at (20, 10), a
            // location of (150, 80) gives offset (130, 70).
            if (((ChartPlotArea) context.getChartContext().getChart().getPlotArea()).isLocationAutocalculated()) {
                node.setOffsetX(location.getX() - bounds.getX());
                node.setOffsetY(location.getY() - bounds.getY());
            } else {
                // For a manual plot area, the origin is the plot-area corner minus left and top
                // spacing. Plot X 100 with left spacing 40 gives origin 60, so x 150 becomes 90.
                LayoutRect plotBounds = context.getPlotAreaBounds(bounds);
                float left = plotBounds.getX() - getTotalSpacing(1);
                float top = plotBounds.getY() - getTotalSpacing(3);
                node.setOffsetX(location.getX() - left);
                node.setOffsetY(location.getY() - top);
            }
        }
    }

    /**
     * Places the data table directly below primaryAxis, so primaryAxis must exist whenever the
     * table does.
     */
    private void arrangeDataTable(LayoutRect bounds) {
        if (dataTableLayout != null) {
            dataTableLayout.setOffsetY(primaryAxis.getOffsetY() + primaryAxis.getHeight2());
            // A visible table moves left so its header ends at the plot edge: left spacing 80 and
            // header width 60 give offsetX 20.
            if (getTotalSpacing(1) > dataTableLayout.getHeaderWidth() && dataTableLayout.isEffectivelyVisible()) {
                dataTableLayout.setOffsetX(getTotalSpacing(1) - dataTableLayout.getHeaderWidth());
            }

            if (dataTableLayout.isEffectivelyVisible()) {
                // A bottom-aligned secondary value axis lifts a visible table by that axis's label
                // height.
                if (secondaryValueAxis != null && secondaryValueAxis.getAlignment() == 0) {
                    dataTableLayout.setOffsetY(dataTableLayout.getOffsetY()
                            - secondaryValueAxis.getLabelSize().getHeight());
                }
            }
        }
    }

    /**
     * Returns the larger margin of the two axes on the given side. Side 0 uses the start margin of
     * primaryAxis/secondaryAxis and ignores them when a data table exists; side 3 uses their end
     * margin; sides 1 and 2 use the start and end margins of the value-named axes.
     */
    final float getAxisSpacing(int side) {
        float first;
        float second;
        switch (side) {
            case 0: {
                first = primaryAxis != null && dataTableLayout == null ? primaryAxis.startMargin : 0f;
                second = secondaryAxis != null && dataTableLayout == null ? secondaryAxis.startMargin : 0f;
                break;
            }
            case 1: {
                first = primaryValueAxis != null ? primaryValueAxis.startMargin : 0f;
                second = secondaryValueAxis != null ? secondaryValueAxis.startMargin : 0f;
                break;
            }
            case 2: {
                first = primaryValueAxis != null ? primaryValueAxis.endMargin : 0f;
                second = secondaryValueAxis != null ? secondaryValueAxis.endMargin : 0f;
                break;
            }
            case 3: {
                first = primaryAxis != null ? primaryAxis.endMargin : 0f;
                second = secondaryAxis != null ? secondaryAxis.endMargin : 0f;
                break;
            }
            default: {
                first = 0f;
                second = 0f;
                break;
            }
        }

        // Any other side value yields 0.
        return Math.max(first, second);
    }

    // Extends the bounds by 6 points on the sides where axis labels leave room.
    final LayoutRect adjustPlotBounds(LayoutRect bounds) {
        // The axes' alignments and label sizes decide whether to add 6 on each side, and a data
        // table can instead shrink the left side by 6. Growing the top or left side also moves y
        // or x back by 6 so the far edge stays put.
        float width = bounds.getWidth();
        float height = bounds.getHeight();
        float x = bounds.getX();
        float y = bounds.getY();
        boolean extendTop = false;
        // extendBottom starts true and is replaced by bottomLabels only when the chart has no data
        // table, so a data table always adds the bottom 6.
        boolean extendBottom = true;
        boolean extendLeft;
        boolean extendRight;
        // An axis with its own title or series labels gets no extension, and neither does one
        // whose labels have zero width.
        if (primaryAxis != null && !primaryAxis.getAxis().getModel().hasTitle() && categorySeriesLabels == null
                && primaryAxis.getLabelSize().getWidth() > 0f) {
            if (primaryAxis.getAlignment() == 1) {
                // Beside a data table, the left side grows only if the header plus 6 fits within
                // the axis width.
                extendLeft = dataTableLayout == null
                        || !(dataTableLayout.getHeaderWidth() + 6f > primaryAxis.getWidth2());
            } else {
                extendLeft = false;
            }

            extendRight = primaryAxis.getAlignment() == 2;
        } else {
            extendLeft = false;
            extendRight = false;
        }

        // The secondary axis can switch the left flag either way and can only turn the right flag
        // on.
        if (secondaryAxis != null && !secondaryAxis.getAxis().getModel().hasTitle() && secondarySeriesLabelsA == null
                && secondaryAxis.getLabelSize().getWidth() > 0f) {
            if (secondaryAxis.getAlignment() == 1) {
                extendLeft = !(dataTableLayout != null
                        && dataTableLayout.getHeaderWidth() + 6f > secondaryAxis.getWidth2());
            }

            if (secondaryAxis.getAlignment() == 2) {
                extendRight = true;
            }
        }

        boolean bottomLabels;
        // Value-named axes set the top flag or the bottom-label flag only when they have no title,
        // no series labels and labels with height.
        if (primaryValueAxis != null && !primaryValueAxis.getAxis().getModel().hasTitle() && primarySeriesLabels == null
                && primaryValueAxis.getLabelSize().getHeight() > 0f) {
            extendTop = primaryValueAxis.getAlignment() == 3;
            bottomLabels = primaryValueAxis.getAlignment() == 0;
        } else {
            bottomLabels = false;
        }

        if (secondaryValueAxis != null && !secondaryValueAxis.getAxis().getModel().hasTitle()
                && secondarySeriesLabelsB == null && secondaryValueAxis.getLabelSize().getHeight() > 0f) {
            if (secondaryValueAxis.getAlignment() == 3) {
                extendTop = true;
            }

            if (secondaryValueAxis.getAlignment() == 0) {
                bottomLabels = true;
            }
        }

        if (!context.getChartContext().getChart().hasDataTable()) {
            extendBottom = bottomLabels;
        }

        if (extendTop) {
            height += 6f;
            y -= 6f;
        }

        if (extendBottom) {
            height += 6f;
        }

        if (extendLeft) {
            width += 6f;
            x -= 6f;
        }

        if (extendRight) {
            width += 6f;
        }

        // Without a left extension, a data table shifts the bounds right by 6 and narrows them by
        // 6.
        if (!extendLeft && context.getChartContext().getChart().hasDataTable()) {
            width -= 6f;
            x += 6f;
        }

        // Example without a data table: left-aligned untitled labels and bottom value labels turn
        // 400x300 at (10, 20) into 406x306 at (4, 20).
        return new LayoutRect(width, height, x, y);
    }

    /**
     * Sizes titles and series labels first, then the axes, and sets this node's width and height.
     * The incoming size must be a LayoutRect, because it is cast.
     */
    @Override
    protected void measureOverride(FloatSize size) {
        boolean locationAutocalculated = ((ChartPlotArea) context.getChartContext().getChart()
                .getPlotArea()).isLocationAutocalculated();
        LayoutRect bounds = (LayoutRect) size;
        updateTitles(bounds);
        updateSeriesLabels(size);
        // A manually placed plot area not of target type 1 is sized by plotAreaLayout, after which
        // only the tick layouts are refreshed. Otherwise the axes share the bounds.
        if (!locationAutocalculated && context.getChartContext().getChart().getPlotArea().getLayoutTargetType() != 1) {
            plotAreaLayout.layout(size);
            layoutSecondaryAxes(size);
        } else {
            layoutAxesWithinBounds(bounds);
        }

        // The data table is measured here, before measureAxes, whose axis height subtracts the
        // table height.
        if (dataTableLayout != null) {
            dataTableLayout.update(size);
        }

        float height;
        if (locationAutocalculated) {
            if (locationAutocalculated) {
                // The outer branch already ensures the flag, so bounds here are always the
                // adjusted ones.
                bounds = adjustPlotBounds(bounds);
            }

            // The second call runs with spacing recomputed from the axis margins and label sizes
            // left by the first.
            measureAxes(bounds);
            measureAxes(bounds);
            setWidth2(bounds.getWidth());
            height = bounds.getHeight();
        } else {
            float top;
            float bottom;
            // Target type 1 treats the given size as the plot itself and adds title spacing around
            // it.
            if (context.getChartContext().getChart().getPlotArea().getLayoutTargetType() == 1) {
                measureAxes(size);
                setWidth2(size.getWidth() + sumTitleSpacing(1) + sumTitleSpacing(2));
                top = size.getHeight() + sumTitleSpacing(3);
                bottom = sumTitleSpacing(0);
            } else {
                FloatPoint location = new FloatPoint();
                FloatSize plotSize = new FloatSize();
                FloatPoint[] locationRef = {location};
                FloatSize[] sizeRef = {plotSize};
                // Reads the plot area's manual location and size; only the size is used for this
                // node's size.
                context.getLayoutBounds(context.getChartContext().getChart().getPlotArea(), locationRef, sizeRef);
                locationRef[0].copyTo(location);
                sizeRef[0].copyTo(plotSize);
                // Plot 300x200 with left 50, right 10, top 20 and bottom 40 spacing makes this
                // node 360 wide and 260 high.
                setWidth2(plotSize.getWidth() + getTotalSpacing(1) + getTotalSpacing(2));
                top = plotSize.getHeight() + getTotalSpacing(3);
                bottom = getTotalSpacing(0);
            }

            // Height is the plot height plus the top spacing (already summed into top) plus the
            // bottom spacing.
            height = top + bottom;
        }

        setHeight2(height);
        updateLabelLayouts(size);
    }

    /**
     * Positions every child in an order where each step reads offsets set by the previous ones,
     * then arranges all children.
     */
    @Override
    protected void arrangeOverride(FloatSize size) {
        // Bounds are adjusted the same way as in measureOverride, but only for autocalculated
        // plots and target type 1; the legend and label steps still take the raw size.
        LayoutRect bounds = (LayoutRect) size;
        if (((ChartPlotArea) context.getChartContext().getChart().getPlotArea()).isLocationAutocalculated()
                || context.getChartContext().getChart().getPlotArea().getLayoutTargetType() == 1) {
            bounds = adjustPlotBounds(bounds);
        }

        // Axes must be placed before titles, series labels and the data table, which all read axis
        // offsets.
        layoutLegendAxis(size);
        layoutTitles(bounds);
        arrangeSeriesLabels(bounds);
        arrangeDataTable(bounds);
        alignLabels(size);
        // Children are arranged in add order.
        ChartNode[] children = getChildren();
        for (ChartNode child : children) {
            child.arrange();
        }
    }

    /**
     * The node draws nothing itself.
     */
    @Override
    protected void renderOverride(FloatSize size) {}

    /**
     * Adds, for axes aligned to the side, the label width of primaryAxis/secondaryAxis and the
     * label height of the value-named axes.
     */
    final float sumAxisLabelSpacing(int side) {
        float n = 0f;
        if (primaryAxis != null && primaryAxis.getAlignment() == side) {
            n += primaryAxis.getLabelSize().getWidth();
        }

        if (secondaryAxis != null && secondaryAxis.getAlignment() == side) {
            n += secondaryAxis.getLabelSize().getWidth();
        }

        if (primaryValueAxis != null && primaryValueAxis.getAlignment() == side) {
            n += primaryValueAxis.getLabelSize().getHeight();
        }

        if (secondaryValueAxis != null && secondaryValueAxis.getAlignment() == side) {
            n += secondaryValueAxis.getLabelSize().getHeight();
        }

        return n;
    }

    /**
     * Total room a side needs: the larger of the axis margin and the sum of titles, axis labels
     * and series labels.
     */
    final float getTotalSpacing(int side) {
        // Margin 10 with title 22, labels 30 and no series labels gives 52.
        float spacing = Math.max(getAxisSpacing(side),
                sumTitleSpacing(side) + sumAxisLabelSpacing(side) + sumSeriesLabelSpacing(side));
        // On the left side, the data table's header width is also a lower bound.
        if (side == 1) {
            if (dataTableLayout != null) {
                spacing = Math.max(spacing, dataTableLayout.getHeaderWidth());
            }
        }

        return spacing;
    }

    /**
     * Like getTotalSpacing but without titles and series labels. It is used when the plot area has
     * a manual location.
     */
    final float getLabelSpacing(int side) {
        float spacing = Math.max(getAxisSpacing(side), sumAxisLabelSpacing(side));
        if (side == 1) {
            if (dataTableLayout != null) {
                spacing = Math.max(spacing, dataTableLayout.getHeaderWidth());
            }
        }

        return spacing;
    }

    /**
     * Returns the legend axis size when a legend axis exists; otherwise returns this node's size
     * minus side spacing and the data table height.
     */
    final FloatSize getPlotSize() {
        float width = getWidth2() - getTotalSpacing(1) - getTotalSpacing(2);
        float height = getHeight2() - getTotalSpacing(3) - getTotalSpacing(0);
        if (dataTableLayout != null) {
            height -= dataTableLayout.getHeight2();
        }

        if (legendAxis != null) {
            return new FloatSize(legendAxis.getWidth2(), legendAxis.getHeight2());
        }

        return new FloatSize(width, height);
    }

    /**
     * Null unless the constructor created it for a manual plot area of target type 0.
     */
    final MathLayoutSelector getPlotAreaLayout() {
        return plotAreaLayout;
    }

    final AxisElementBase getLegendAxis() {
        return legendAxis;
    }

    final AxisElementBase getCrossAxisA() {
        return crossAxisA;
    }

    final AxisElementBase getCrossAxisB() {
        return crossAxisB;
    }

    final AxisElementBase getPrimaryValueAxis() {
        return primaryValueAxis;
    }

    final AxisElementBase getPrimaryAxis() {
        return primaryAxis;
    }

    final AxisElementBase getSecondaryValueAxis() {
        return secondaryValueAxis;
    }

    final AxisElementBase getSecondaryAxis() {
        return secondaryAxis;
    }
}
