/*
 * Builds the axis items around a chart's plot area from its series list and then sizes and places
 * them with their guides, labels, decorations, caps and the optional data-table connector. The
 * constructor turns each series' type category and stacking into at most one item per side or
 * centre field, and pairs those items as each other's parent. measure sizes decorations, caps,
 * items, guides, the connector and then labels, and sets this element's own width and height.
 * arrange then reads those sizes and bounds to set every child's x and y, so it expects measure to
 * have run first. The per-side span helpers near the end turn item phases, decoration and cap
 * sides, and item offsets into the room each side needs, and both passes depend on them.
 */
package app.chart2;

import static app.helpers.Calculations.isFloatNaN;
import static app.helpers.Calculations.maxFloat;
import static app.registry.ObjectConverter.castOrNull;
import static app.registry.ObjectConverter.isInstanceOfType;

import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.registry.ObjectConverter;
import app.text.Disposable;
import app.wmf.math.ValueConverter;

// Lays out the axis items, their guides, labels, decorations and caps around the plot area.
// Sides are numbered 0..3; which side a number means depends on the method that reads it.

public class ContainerLayout extends AxisElement {
    /**
     * Side items stay null until some series' category asks for that side; a null item means no
     * guide, label, decoration or cap exists for it either.
     */
    public FlowNode topItem;
    public ConnectorLayout2 topGuide;
    public FlowNode leftItem;
    /**
     * Set only when the chart has the data table (hasLegend); the width of its first column is a
     * lower bound for side 1 in minSpan and resolvedSpan.
     */
    public LayoutGroup2 connector;
    public ConnectorLayout2 leftGuide;
    public FlowNode rightItem;
    public ConnectorLayout2 rightGuide;
    public FlowNode bottomItem;
    public ConnectorLayout2 bottomGuide;
    public FlowNode centerItem;
    /**
     * Guides for the two centre rings; each is created in the same step as its ring and is sized
     * from the whole centerItem, not from the ring.
     */
    public ConnectorLayout2 centerTopGuide;
    public ConnectorLayout2 centerBottomGuide;
    /**
     * Side and centre labels; all of them stay null when the first series has type 80.
     */
    public ShapeTextLayout topItemLabel;
    public ShapeTextLayout leftItemLabel;
    public ShapeTextLayout rightItemLabel;
    public ShapeTextLayout bottomItemLabel;
    /**
     * Supplies the series list, the chart flags and the clampToBounds and measureLegend calls used
     * to place things.
     */
    public ChartLayout4 host;
    public ShapeTextLayout centerTopItemLabel;
    public ShapeTextLayout centerBottomItemLabel;
    public FlowNode centerTopItem;
    public FlowNode centerBottomItem;
    /**
     * Created only for items whose owner format has the hidden flag set.
     */
    public DecorLine topDecor;
    public DecorLine leftDecor;
    public DecorLine bottomDecor;
    public DecorLine rightDecor;
    /**
     * Created only for items whose owner format has sceneState.visible set.
     */
    public CapItem topCap;
    public CapItem leftCap;
    public CapItem bottomCap;
    public CapItem rightCap;
    /**
     * Gap added after each decoration in sumDecorExtent.
     */
    public float smallSpacing = 2f;
    /**
     * Gap used instead of smallSpacing when two decorations share a side; sumDecorExtent adds the
     * difference, 8 - 2 = 6, once per such pair.
     */
    public float largeSpacing = 8f;
    /**
     * Built only when the gridlines style is not dirty and its mode is 0; measure's fallback
     * branch calls its renderer.
     */
    public ShapeBuilder helperLayer;

    /**
     * Each series is classified by getCodeCategory of its type, and each field is filled at most
     * once, so later series of the same category reuse the items an earlier one made. The
     * constructor reads the first series unconditionally, so it expects the list to hold at least
     * one.
     */
    public ContainerLayout(ChartLayout4 host) {
        this.host = host;
        var dataLayout = host.source;
        var seriesList = dataLayout.allItems;
        // The iterator is disposed in the finally block, so it is released even when an item
        // constructor throws part way through the loop.
        var seriesIterator = seriesList.createIterator();
        try {
            while (seriesIterator.hasNext()) {
                var sop = seriesIterator.next();
                switch (CssValues.getCodeCategory(sop.series.type)) {
                    // Category 1 needs only a left item, a plain item on the lead axis in geometry
                    // mode, whatever the stacking.
                    case 1:
                        if (leftItem == null) {
                            leftItem = createPlainItem(dataLayout.leadAxis, true);
                            this.leftGuide = new ConnectorLayout2(leftItem);
                        }

                        break;

                    // Category 3 shares one RadarAxis in the centre; stacked series go to a ring
                    // on the last axis and other series to a ring on the trail axis. The series
                    // joins both the centre and its ring even when it has no points, unlike the
                    // side items below.
                    case 3:
                        if (centerItem == null) centerItem = new RadarAxis(dataLayout.leadAxis);
                        FlowNode pieBottomOwner;
                        if (sop.series.isStacked()) {
                            if (centerBottomItem == null) {
                                centerBottomItem = createItem(dataLayout.lastAxis, true);
                                centerBottomGuide = new PolygonPainter(centerBottomItem);
                            }
                            pieBottomOwner = centerBottomItem;
                        } else {
                            if (centerTopItem == null) {
                                centerTopItem = createItem(dataLayout.trailAxis, true);
                                centerTopGuide = new PolygonPainter(centerTopItem);
                            }
                            pieBottomOwner = centerTopItem;
                        }
                        pieBottomOwner.childLines.add(sop);
                        centerItem.childLines.add(sop);
                        break;

                    // Category 5 fills the right and bottom items for stacked series and the top
                    // and left items otherwise, all through createItem.
                    case 5:
                        if (sop.series.isStacked()) {
                            if (rightItem == null) {
                                rightItem = createItem(dataLayout.crossAxis, false);
                                rightGuide = new ConnectorLayout2(rightItem);
                            }
                            if (bottomItem == null) {
                                bottomItem = createItem(dataLayout.lastAxis, true);
                                bottomGuide = new ConnectorLayout2(bottomItem);
                            }
                        } else {
                            if (topItem == null) {
                                topItem = createItem(dataLayout.leadAxis, false);
                                topGuide = new ConnectorLayout2(topItem);
                            }
                            if (leftItem == null) {
                                leftItem = createItem(dataLayout.trailAxis, true);
                                leftGuide = new ConnectorLayout2(leftItem);
                            }
                        }
                        break;

                    // Which top item is made depends on the first series' type, not on the series
                    // now being read.
                    case 7:
                        if (topItem == null) {
                            if (CssValues.isCode74To80(dataLayout.allItems.getAt(0).series.type)) {
                                topItem = new ShapeLayout2(dataLayout.leadAxis);
                            } else
                                topItem = createPlainItem(dataLayout.leadAxis, false);
                            topGuide = new ConnectorLayout2(topItem);
                        }
                        if (leftItem == null) {
                            leftItem = createItem(dataLayout.trailAxis, true);
                            leftGuide = new ConnectorLayout2(leftItem);
                        }
                        break;

                    // Category 2 chooses sides as category 5 does, but the cross and lead axes get
                    // plain items.
                    case 2:
                        if (sop.series.isStacked()) {
                            if (rightItem == null) {
                                rightItem = createPlainItem(dataLayout.crossAxis, false);
                                rightGuide = new ConnectorLayout2(rightItem);
                            }
                            if (bottomItem == null) {
                                bottomItem = createItem(dataLayout.lastAxis, true);
                                bottomGuide = new ConnectorLayout2(bottomItem);
                            }
                        } else {
                            if (topItem == null) {
                                topItem = createPlainItem(dataLayout.leadAxis, false);
                                topGuide = new ConnectorLayout2(topItem);
                            }
                            if (leftItem == null) {
                                leftItem = createItem(dataLayout.trailAxis, true);
                                leftGuide = new ConnectorLayout2(leftItem);
                            }
                        }
                        break;

                    // Category 8 fills the top item from the lead axis and the bottom item from
                    // the last axis, whatever the stacking.
                    case 8:
                        if (topItem == null) {
                            topItem = new ShapeLayout2(dataLayout.leadAxis);
                            topItem = createPlainItem(dataLayout.leadAxis, false);
                            topGuide = new ConnectorLayout2(topItem);
                        }

                        if (bottomItem == null) {
                            bottomItem = createItem(dataLayout.lastAxis, true);
                            bottomGuide = new ConnectorLayout2(bottomItem);
                        }
                        break;

                    // Category 4 swaps the axes: the lead axis lands in leftItem as a plain item
                    // and the trail axis in topItem, so a data-table connector later groups with
                    // leftItem.
                    case 4:
                        if (sop.series.isStacked()) {
                            if (rightItem == null) {
                                rightItem = createItem(dataLayout.lastAxis, false);
                                rightGuide = new ConnectorLayout2(rightItem);
                            }
                            if (bottomItem == null) {
                                bottomItem = createPlainItem(dataLayout.crossAxis, true);
                                bottomGuide = new ConnectorLayout2(bottomItem);
                            }
                        } else {
                            if (topItem == null) {
                                topItem = createItem(dataLayout.trailAxis, false);
                                topGuide = new ConnectorLayout2(topItem);
                            }
                            if (leftItem == null) {
                                leftItem = createPlainItem(dataLayout.leadAxis, true);
                                leftGuide = new ConnectorLayout2(leftItem);
                            }
                        }

                        break;

                }

                // A series joins the side items only if it has data points or aggregated points
                // (the bins or boxes of types 76-78, ChartSeriesImpl.getAggregatedData).
                if (sop.dataPoints.size > 0
                        || sop.series.getAggregatedData() != null && sop.series.getAggregatedData().points.size > 0) {
                    // Type 77 joins the top and bottom items only, and continue skips the stacking
                    // split below for it.
                    if (sop.series.type == 77) {
                        if (topItem != null) topItem.childLines.add(sop);
                        if (bottomItem != null)
                            bottomItem.childLines.add(sop);
                        continue;
                    }

                    // A series may join side items that another series' category created, because
                    // only the field's presence is tested here.
                    if (!sop.series.isStacked()) {
                        if (topItem != null) topItem.childLines.add(sop);
                        if (leftItem != null)
                            leftItem.childLines.add(sop);
                    } else {
                        if (rightItem != null) rightItem.childLines.add(sop);
                        if (bottomItem != null)
                            bottomItem.childLines.add(sop);
                    }
                }
            }
        } finally {
            ObjectConverter.dispose(seriesIterator, Disposable.class);
        }
        // Top and left become each other's parent, as do right and bottom; a parent is null when
        // its partner side was never created. measure and arrange read the parent's width, height
        // and extent.
        if (topItem != null) {
            addChild(topItem);
            addChild(topGuide);
            topItem.parent = leftItem;
        }
        if (leftItem != null) {
            addChild(leftItem);
            addChild(leftGuide);
            leftItem.parent = topItem;
        }
        if (rightItem != null) {
            addChild(rightItem);
            addChild(rightGuide);
            rightItem.parent = bottomItem;
        }
        if (bottomItem != null) {
            addChild(bottomItem);
            addChild(bottomGuide);
            bottomItem.parent = rightItem;
            // When the first series on the bottom item has type 77, its parent becomes topItem
            // instead of rightItem.
            if (bottomItem.childLines.size > 0)
                if (bottomItem.childLines.getAt(0).series.type == 77)
                    bottomItem.parent = topItem;
        }
        if (centerItem != null) addChild(centerItem);
        if (centerTopItem != null) {
            addChild(centerTopItem);
            addChild(centerTopGuide);
            centerTopItem.parent = centerItem;
        }
        if (centerBottomItem != null) {
            addChild(centerBottomItem);
            addChild(centerBottomGuide);
            centerBottomItem.parent = centerItem;
        }
        // No side or centre labels are made when the first series has type 80.
        var firstType = host.source.allItems.getAt(0).series.type;
        if (firstType != 80) {
            if (leftItem != null)
                addChild(leftItemLabel = new ShapeTextLayout(leftItem));
            if (bottomItem != null)
                addChild(bottomItemLabel = new ShapeTextLayout(bottomItem));
            if (topItem != null)
                addChild(topItemLabel = new ShapeTextLayout(topItem));
            if (rightItem != null)
                addChild(rightItemLabel = new ShapeTextLayout(rightItem));
            if (centerTopItem != null)
                addChild(centerTopItemLabel = new ShapeTextLayout(centerTopItem));
            if (centerBottomItem != null)
                addChild(centerBottomItemLabel = new ShapeTextLayout(centerBottomItem));
        }
        // Decorations follow the owner's hidden flag; they are then added as children after all
        // items and labels.
        if (topItem != null && topItem.owner.format.hidden)
            topDecor = new DecorLine(topItem.owner);
        if (leftItem != null && leftItem.owner.format.hidden)
            leftDecor = new DecorLine(leftItem.owner);
        if (rightItem != null && rightItem.owner.format.hidden)
            rightDecor = new DecorLine(rightItem.owner);
        if (bottomItem != null && bottomItem.owner.format.hidden)
            bottomDecor = new DecorLine(bottomItem.owner);
        if (topDecor != null) addChild(topDecor);
        if (leftDecor != null) addChild(leftDecor);
        if (rightDecor != null) addChild(rightDecor);
        if (bottomDecor != null) addChild(bottomDecor);
        // Caps follow the owner's sceneState visibility.
        if (topItem != null && topItem.owner.format.sceneState.visible)
            topCap = new CapItem(topItem.owner);
        if (leftItem != null && leftItem.owner.format.sceneState.visible)
            leftCap = new CapItem(leftItem.owner);
        if (rightItem != null && rightItem.owner.format.sceneState.visible)
            rightCap = new CapItem(rightItem.owner);
        if (bottomItem != null && bottomItem.owner.format.sceneState.visible)
            bottomCap = new CapItem(bottomItem.owner);
        if (topCap != null) addChild(topCap);
        if (leftCap != null) addChild(leftCap);
        if (rightCap != null) addChild(rightCap);
        if (bottomCap != null) addChild(bottomCap);

        // castOrNull is dereferenced directly, so the gridlines style is expected to be a
        // StyleWrapper here and in every later read of dirty.
        if (!castOrNull(host.source.chart.gridlines, StyleWrapper.class).dirty
                && host.source.chart.gridlines.mode == 0)
            helperLayer = new ShapeBuilder(this, host);

        // Charts with the data table (hasLegend, the flag ChartContext creates title by) group
        // it with one axis item. In category 4 the lead axis sits in
        // leftItem, while most other categories put it in topItem.
        if (host.source.chart.hasLegend) {
            LayoutGroup2 layoutGroup;
            if (CssValues.getCodeCategory(host.source.allItems.getAt(0).series.type) == 4)
                layoutGroup = new LayoutGroup2(host.source.title, leftItem);
            else
                layoutGroup = new LayoutGroup2(host.source.title, topItem);
            connector = layoutGroup;
            addChild(connector);
        }
    }

    /** Whether the axis lies along the bottom (position 0) or the top (position 3) of the plot area. */
    public static boolean isHorizontal(ElementRenderer axis) {
        // Any other bevelType, for example 1 or 2, counts as vertical.
        return axis.format.bevelType == 0 || axis.format.bevelType == 3;
    }

    /**
     * geometry chooses between two class pairs, and whether the axis lies horizontally chooses
     * within the pair.
     */
    public final FlowNode createItem(ElementRenderer lead_axis, boolean geometry) {
        // With geometry set, a non-horizontal axis gives LinearAxisLayout and a horizontal one
        // VerticalAxis; without it, LinearAxisRenderer and LinearScaleLayout.
        if (geometry) {
            if (!isHorizontal(lead_axis)) {
                var layout = new LinearAxisLayout(lead_axis);
                return layout;
            } else {
                var layout = new VerticalAxis(lead_axis);
                return layout;
            }
        } else {
            if (!isHorizontal(lead_axis)) {
                var layout = new LinearAxisRenderer(lead_axis);
                return layout;
            } else {
                var layout = new LinearScaleLayout(lead_axis);
                return layout;
            }
        }
    }

    /**
     * The same choice as createItem, for the category and date axes.
     */
    public final FlowNode createPlainItem(ElementRenderer lead_axis, boolean geometry) {
        // Horizontal tests come first here: geometry gives ScaleLayout or BarAxisLayout, and no
        // geometry gives LabelPlacer or CategoryAxis.
        if (geometry) {
            if (isHorizontal(lead_axis))
                return new ScaleLayout(lead_axis);
            else
                return new BarAxisLayout(lead_axis);
        } else {
            if (isHorizontal(lead_axis))
                return new LabelPlacer(lead_axis);
            else
                return new CategoryAxis(lead_axis);
        }
    }

    /**
     * Decorations and caps are sized first so that the span helpers can count them, then the
     * items, guides and connector, then this element's own size, and labels last, because their
     * boxes come from the finished item sizes.
     */
    @Override
    public void measure(Size2F sizeRef) {
        // A dirty gridlines style selects the inset path; otherwise mode 1 and any other mode
        // derive width and height differently further down.
        var explicitLayout = castOrNull(host.source.chart.gridlines, StyleWrapper.class).dirty;
        var containerSize = (ScaledPoint) sizeRef;
        float availableWidth = containerSize.width;
        float availableHeight = containerSize.height;
        float plotWidth, plotHeight;

        // Decorations get the whole container size, not the plot area left after the items.
        if (topDecor != null)
            topDecor.initSize(new Size2F(availableWidth, availableHeight));
        if (leftDecor != null)
            leftDecor.initSize(new Size2F(availableWidth, availableHeight));
        if (bottomDecor != null)
            bottomDecor.initSize(new Size2F(availableWidth, availableHeight));
        if (rightDecor != null)
            rightDecor.initSize(new Size2F(availableWidth, availableHeight));

        if (topCap != null)
            topCap.initSize(sizeRef);
        if (leftCap != null)
            leftCap.initSize(sizeRef);
        if (bottomCap != null)
            bottomCap.initSize(sizeRef);
        if (rightCap != null)
            rightCap.initSize(sizeRef);

        // Example: a 600 by 400 container with a 22-unit decoration on side 1 and none elsewhere
        // starts with a plot of 578 by 400.
        if (explicitLayout || host.source.chart.gridlines.mode == 1) {
            plotWidth = containerSize.width
                    - sumDecorExtent(1)
                    - sumDecorExtent(2);
            plotHeight = containerSize.height
                    - sumDecorExtent(3)
                    - sumDecorExtent(0);

            // tick scales first, then the other items
            if (isInstanceOfType(leftItem, TickScale.class)) {
                // Each tick scale shrinks the leftover it passes on; with 578 left and a 40-wide
                // left tick scale, the bottom item sees 538.
                plotWidth = placeHorizontal(leftItem, leftGuide, plotWidth, plotHeight);
            }
            if (isInstanceOfType(bottomItem, TickScale.class)) {
                plotWidth = placeHorizontal(bottomItem, bottomGuide, plotWidth, plotHeight);
            }
            if (isInstanceOfType(topItem, TickScale.class)) {
                plotHeight = placeVertical(topItem, topGuide, plotWidth, plotHeight);
            }
            if (isInstanceOfType(rightItem, TickScale.class)) {
                plotHeight = placeVertical(rightItem, rightGuide, plotWidth, plotHeight);
            }

            if (leftItem != null && !isInstanceOfType(leftItem, TickScale.class)) {
                plotWidth = placeHorizontal(leftItem, leftGuide, plotWidth, plotHeight);
            }
            if (bottomItem != null && !isInstanceOfType(bottomItem, TickScale.class)) {
                plotWidth = placeHorizontal(bottomItem, bottomGuide, plotWidth, plotHeight);
            }
            if (topItem != null && !isInstanceOfType(topItem, TickScale.class)) {
                // Non-tick top and right items get half the leftover height; the right item's
                // return value is dropped, so plotHeight ends as the top item's result.
                plotHeight = placeVertical(topItem, topGuide, plotWidth, plotHeight / 2);
            }
            if (rightItem != null && !isInstanceOfType(rightItem, TickScale.class)) {
                placeVertical(rightItem, rightGuide, plotWidth, plotHeight / 2);
            }

            // center items
            if (centerItem != null) {
                // The centre item takes the whole container, each ring half its height, and each
                // ring's guide the full centre size. centerItem exists whenever a ring does,
                // because category 3 creates it first.
                centerItem.initSize(containerSize);
                centerItem.buildChildren(containerSize);
            }
            if (centerTopItem != null) {
                var holeSize = new Size2F(centerItem.width, centerItem.height / 2);
                centerTopItem.initSize(holeSize);
                centerTopItem.buildChildren(holeSize);
                var guideSize = new Size2F(centerItem.width, centerItem.height);
                centerTopGuide.initSize(guideSize);
                centerTopGuide.buildChildren(guideSize);
            }
            if (centerBottomItem != null) {
                var holeSize = new Size2F(centerItem.width, centerItem.height / 2);
                centerBottomItem.initSize(holeSize);
                centerBottomItem.buildChildren(holeSize);
                var guideSize = new Size2F(centerItem.width, centerItem.height);
                centerBottomGuide.initSize(guideSize);
                centerBottomGuide.buildChildren(guideSize);
            }
        } else {
            // Only the guides are sized in this branch, each spanning the full container along one
            // axis and its item's present size along the other.
            helperLayer.renderer.apply(sizeRef);
            if (leftItem != null) {
                var guideSize = new Size2F(sizeRef.width, leftItem.height);
                leftGuide.initSize(guideSize);
                leftGuide.buildChildren(guideSize);
            }
            // topGuide and topItem are assigned together in the constructor, so this test and the
            // topItem.width read agree; the same holds for rightGuide.
            if (topGuide != null) {
                var guideSize = new Size2F(topItem.width, sizeRef.height);
                topGuide.initSize(guideSize);
                topGuide.buildChildren(guideSize);
            }
            if (bottomItem != null) {
                var guideSize = new Size2F(sizeRef.width, bottomItem.height);
                bottomGuide.initSize(guideSize);
                bottomGuide.buildChildren(guideSize);
            }
            if (rightGuide != null) {
                var guideSize = new Size2F(rightItem.width, sizeRef.height);
                rightGuide.initSize(guideSize);
                rightGuide.buildChildren(guideSize);
            }
            if (centerTopItem != null) {
                var guideSize = new Size2F(centerItem.width, centerItem.height);
                centerTopGuide.initSize(guideSize);
                centerTopGuide.buildChildren(guideSize);
            }
            if (centerBottomItem != null) {
                var guideSize = new Size2F(centerItem.width, centerItem.height);
                centerBottomGuide.initSize(guideSize);
                centerBottomGuide.buildChildren(guideSize);
            }
        }

        // The connector is measured against the full size in both branches, before arrangeItems
        // subtracts its height.
        if (connector != null) {
            connector.initSize(sizeRef);
            connector.buildChildren(sizeRef);
        }

        if (explicitLayout) {
            if (explicitLayout)
                containerSize = adjustInsets(containerSize);
            // arrangeItems runs twice because its spans read item bounds and offsets that the
            // first pass updates; the second pass uses the updated values.
            arrangeItems(containerSize);
            arrangeItems(containerSize);

            // The element's own size is the inset-adjusted container, so it includes any 6-unit
            // margins.
            width = containerSize.width;
            height = containerSize.height;
        } else {
            float edgesHeight;
            float bottomSpan;
            // Mode 1 adds the decorations around the given size; example: 500 wide with a 22-unit
            // side 1 decoration gives width 522.
            if (host.source.chart.gridlines.mode == 1) {
                arrangeItems(sizeRef);

                width = sumDecorExtent(1) + sizeRef.width
                        + sumDecorExtent(2);
                edgesHeight = sumDecorExtent(3) + sizeRef.height;
                bottomSpan = sumDecorExtent(0);
            } else {
                // clampToBounds returns its position and size through one-element arrays, which
                // are copied back before use.
                var axisRef = new FloatPoint();
                var axisSize = new FloatSize();
                var axisRefTmp = new FloatPoint[] {
                        axisRef
                };
                var axisSizeTmp = new FloatSize[] {
                        axisSize
                };
                host.clampToBounds(host.source.chart.gridlines, axisRefTmp, axisSizeTmp);
                axisRefTmp[0].copyTo(axisRef);
                var sizeResult = axisSizeTmp[0];
                axisSize.width = sizeResult.width;
                axisSize.height = sizeResult.height;
                // Example: resolvedSpan(1) 50, axis width 400 and resolvedSpan(2) 0 give width
                // 450.
                width = resolvedSpan(1) + axisSize.width
                        + resolvedSpan(2);
                edgesHeight = resolvedSpan(3) + axisSize.height;
                bottomSpan = resolvedSpan(0);
            }
            height = bottomSpan + edgesHeight;
        }

        // Each label box pairs the item's own size with its partner item's; a left label gets
        // width 0 when leftItem has no parent.
        if (leftItemLabel != null) {
            var labelBox = new Size2F(leftItem.parent == null ? 0 : leftItem.parent.width, leftItem.height);
            leftItemLabel.initSize(labelBox);
            leftItemLabel.buildChildren(labelBox);
            leftItemLabel.finishLayout(labelBox);
        }
        if (topItemLabel != null) {
            var labelBox = new Size2F(topItem.width, topItem.parent.height);
            topItemLabel.initSize(labelBox);
            topItemLabel.buildChildren(labelBox);
            topItemLabel.finishLayout(labelBox);
        }
        if (rightItemLabel != null) {
            var labelBox = new Size2F(rightItem.width, rightItem.parent.height);
            rightItemLabel.initSize(labelBox);
            rightItemLabel.buildChildren(labelBox);
            rightItemLabel.finishLayout(labelBox);
        }
        if (bottomItemLabel != null) {
            var labelBox = new Size2F(bottomItem.parent.width, bottomItem.height);
            bottomItemLabel.initSize(labelBox);
            bottomItemLabel.buildChildren(labelBox);
            bottomItemLabel.finishLayout(labelBox);
        }

        // Both centre labels get the full centre item box.
        if (centerItem != null) {
            var labelBox = new Size2F(centerItem.width, centerItem.height);
            if (centerTopItemLabel != null) {
                centerTopItemLabel.initSize(labelBox);
                centerTopItemLabel.buildChildren(labelBox);
                centerTopItemLabel.finishLayout(labelBox);
            }
            if (centerBottomItemLabel != null) {
                centerBottomItemLabel.initSize(labelBox);
                centerBottomItemLabel.buildChildren(labelBox);
                centerBottomItemLabel.finishLayout(labelBox);
            }
        }
    }

    /**
     * Returns a new rectangle 6 units larger on each side that needs room, with the origin moved
     * back for top and left so the far edges stay put. Example: 400 by 300 at (10, 20), with a
     * visible phase-3 top item, a phase-1 left item, no connector, no data table and nothing on
     * the bottom edge, gives 406 by 306 at (4, 14).
     */
    public final ScaledPoint adjustInsets(ScaledPoint owner) {
        float totalWidth = owner.width,
                totalHeight = owner.height;
        float offsetX = owner.scaleX, offsetY = owner.scaleY;

        boolean topNeedsAdjust = false;
        // Starts true, so a chart with the data table always gains 6 units at the bottom; only
        // without it does the bottom follow bottomEdgeUsed.
        boolean bottomNeedsAdjust = true;
        boolean leftNeedsAdjust;
        boolean rightNeedsAdjust;
        boolean bottomEdgeUsed;

        // each side used by a visible item without decoration or cap gets 6 more units

        if (leftItem != null
                && !leftItem.owner.format.hidden
                && leftCap == null
                && leftItem.getBounds().width > 0) {
            // On this side the connector already covers a left item whose width is under the
            // width of the connector's first (left) column plus 6, so no extra room is added for it.
            if (leftItem.phase == 1)
                leftNeedsAdjust = connector == null || !(connector.first.width + 6 > leftItem.width);
            else
                leftNeedsAdjust = false;
            // A phase-2 left item asks for room on the right instead.
            rightNeedsAdjust = leftItem.phase == 2;
        } else {
            leftNeedsAdjust = false;
            rightNeedsAdjust = false;
        }

        if (bottomItem != null
                && !bottomItem.owner.format.hidden
                && bottomCap == null
                && bottomItem.getBounds().width > 0) {
            // A visible phase-1 bottom item overrides whatever the left item decided, with the
            // same connector test; phase 2 can only turn rightNeedsAdjust on.
            if (bottomItem.phase == 1)
                leftNeedsAdjust = !(connector != null && connector.first.width + 6 > bottomItem.width);
            if (bottomItem.phase == 2)
                rightNeedsAdjust = true;
        }

        if (topItem != null
                && !topItem.owner.format.hidden
                && topCap == null
                && topItem.getBounds().height > 0) {
            // A phase-3 top item asks for the top inset and a phase-0 one marks the bottom edge as
            // used; the right item below can only turn these on.
            topNeedsAdjust = topItem.phase == 3;
            bottomEdgeUsed = topItem.phase == 0;
        } else {
            bottomEdgeUsed = false;
        }

        if (rightItem != null
                && !rightItem.owner.format.hidden
                && rightCap == null
                && rightItem.getBounds().height > 0) {
            if (rightItem.phase == 3)
                topNeedsAdjust = true;
            if (rightItem.phase == 0)
                bottomEdgeUsed = true;
        }

        if (!host.source.chart.hasLegend)
            bottomNeedsAdjust = bottomEdgeUsed;

        // Only top and left move the origin; bottom and right just grow the size.
        if (topNeedsAdjust) {
            totalHeight += 6;
            offsetY -= 6;
        }
        if (bottomNeedsAdjust) {
            totalHeight += 6;
        }

        if (leftNeedsAdjust) {
            totalWidth += 6;
            offsetX -= 6;
        }
        if (rightNeedsAdjust) {
            totalWidth += 6;
        }

        // A chart with the data table that needs no left inset shrinks by 6 units and moves its
        // origin right
        // by 6.
        if (!leftNeedsAdjust && host.source.chart.hasLegend) {
            totalWidth -= 6;
            offsetX += 6;
        }
        return new ScaledPoint(totalWidth, totalHeight, offsetX, offsetY);
    }

    /**
     * Lays out the four side items against a given size; unlike measure, each item's return value
     * is dropped, so every left or bottom item sees the same plotHeight and every top or right
     * item the same plotWidth.
     */
    public final void arrangeItems(Size2F avail_size) {
        float plotWidth;
        float plotHeight;
        // With a dirty style the spans include decorations and caps; otherwise minSpan counts only
        // edge offsets, items and the connector column. Example: 600 wide, resolvedSpan(1) 52 and
        // resolvedSpan(2) 0 leave plotWidth 548.
        if (castOrNull(host.source.chart.gridlines, StyleWrapper.class).dirty) {
            plotWidth = avail_size.width - resolvedSpan(1) - resolvedSpan(2);
            plotHeight = avail_size.height - resolvedSpan(0) - resolvedSpan(3);
        } else {
            plotWidth = avail_size.width - minSpan(1) - minSpan(2);
            plotHeight = avail_size.height - minSpan(0) - minSpan(3);
        }

        // leave room for the connector group
        if (connector != null)
            plotHeight -= connector.height;

        // items other than tick scales first, then the tick scales
        if (leftItem != null && !isInstanceOfType(leftItem, TickScale.class))
            placeHorizontal(leftItem, leftGuide, avail_size.width, plotHeight);
        if (bottomItem != null && !isInstanceOfType(bottomItem, TickScale.class))
            placeHorizontal(bottomItem, bottomGuide, avail_size.width, plotHeight);
        if (topItem != null && !isInstanceOfType(topItem, TickScale.class))
            placeVertical(topItem, topGuide, plotWidth, avail_size.height);
        if (rightItem != null && !isInstanceOfType(rightItem, TickScale.class))
            placeVertical(rightItem, rightGuide, plotWidth, avail_size.height);

        if (isInstanceOfType(leftItem, TickScale.class))
            placeHorizontal(leftItem, leftGuide, avail_size.width, plotHeight);
        if (isInstanceOfType(bottomItem, TickScale.class))
            placeHorizontal(bottomItem, bottomGuide, avail_size.width, plotHeight);
        if (isInstanceOfType(topItem, TickScale.class))
            placeVertical(topItem, topGuide, plotWidth, avail_size.height);
        if (isInstanceOfType(rightItem, TickScale.class))
            placeVertical(rightItem, rightGuide, plotWidth, avail_size.height);

        // The connector is measured again here only when it runs right to left.
        if (connector != null && connector.isRightToLeft()) {
            connector.initSize(avail_size);
            connector.buildChildren(avail_size);
        }
    }

    /**
     * Sizes the item and its guide to the same box and returns the width left once the item is
     * taken off; example: 500 - 40 = 460.
     */
    public final float placeHorizontal(FlowNode item, ConnectorLayout2 guide, float plotW, float plotH) {
        float plotWidth = plotW;
        var itemSize = new Size2F(plotWidth, plotH);
        item.initSize(itemSize);
        item.buildChildren(itemSize);
        var guideSize = new Size2F(plotWidth, plotH);
        guide.initSize(guideSize);
        guide.buildChildren(guideSize);
        return plotWidth - item.width;
    }

    /**
     * The vertical twin of placeHorizontal; example: plot height 300 with a 35-high item returns
     * 265.
     */
    public final float placeVertical(FlowNode item, ConnectorLayout2 guide, float plotW, float plotH) {
        float plotHeight = plotH;
        var itemSize = new Size2F(plotW, plotHeight);
        item.initSize(itemSize);
        item.buildChildren(itemSize);
        var guideSize = new Size2F(plotW, plotHeight);
        guide.initSize(guideSize);
        guide.buildChildren(guideSize);
        return plotHeight - item.height;
    }

    /**
     * Positions run in a fixed order: centre, left, top, right, bottom, then decorations, caps,
     * the connector and labels; later steps read the x and y set by earlier ones and the width and
     * height set in measure.
     */
    @Override
    public void arrange(Size2F avail_size) {
        ScaledPoint avail2 = (ScaledPoint) avail_size;
        var explicitLayout = castOrNull(host.source.chart.gridlines, StyleWrapper.class).dirty;
        // The inset rectangle is used only as the reference rectangle handed to positionLabel.
        if (explicitLayout || host.source.chart.gridlines.mode == 1)
            avail2 = adjustInsets(avail2);

        // position center elements
        if (centerItem != null) {
            // With a dirty style the centre item is centred in the unadjusted size; otherwise it
            // sits at the origin.
            if (explicitLayout) {
                centerItem.x = avail_size.width / 2 - centerItem.width / 2;
                centerItem.y = avail_size.height / 2 - centerItem.height / 2;
            } else {
                centerItem.x = 0;
                centerItem.y = 0;
            }
        }
        if (centerTopItem != null) {
            // A ring's right and bottom edges meet the centre item's midpoint; example: a 200 by
            // 200 centre at (0, 0) and a 100 by 100 ring give (0, 0).
            centerTopItem.x = centerItem.x + centerItem.width / 2 - centerTopItem.width;
            centerTopItem.y = centerItem.y + centerItem.height / 2 - centerTopItem.height;
            centerTopGuide.x = centerItem.x + centerItem.width / 2 - centerTopGuide.width / 2;
            centerTopGuide.y = centerItem.y + centerItem.height / 2 - centerTopGuide.height / 2;
        }
        if (centerBottomItem != null) {
            centerBottomItem.x = centerItem.x + centerItem.width / 2 - centerBottomItem.width;
            centerBottomItem.y = centerItem.y + centerItem.height / 2 - centerBottomItem.height;
            centerBottomGuide.x = centerItem.x + centerItem.width / 2 - centerBottomGuide.width / 2;
            centerBottomGuide.y = centerItem.y + centerItem.height / 2 - centerBottomGuide.height / 2;
        }

        // position left axis
        if (leftItem != null) {
            // dx is the partner item's extent and leftOffset its full width; which one shifts the
            // item depends on renderMode.
            float dx = leftItem.parent == null ? 0 : leftItem.parent.getExtent();
            float leftOffset = leftItem.parent == null ? 0
                    : leftItem.parent.width;
            switch (leftItem.phase) {
                // Phase 1 ends the item where its guide starts; example: span 50, width 40, dx 10
                // gives x 20 with renderMode 2 and 10 otherwise, and guide x 60.
                case 1: {
                    if (leftItem.owner.format.renderMode == 2)
                        leftItem.x = dx + resolvedSpan(1) - leftItem.width;
                    else
                        leftItem.x = resolvedSpan(1) - leftItem.width;
                    leftGuide.x = dx + resolvedSpan(1);
                    break;
                }
                // Phase 2 starts the item at its guide with renderMode 2; otherwise it is pushed
                // past the partner's whole width.
                case 2: {
                    if (leftItem.owner.format.renderMode != 2)
                        leftItem.x = resolvedSpan(1) + leftOffset;
                    else
                        leftItem.x = dx + resolvedSpan(1);
                    leftGuide.x = dx + resolvedSpan(1);
                    break;
                }
            }
            // The top edge is the larger of resolvedSpan(3) and getEdgeSize(3); a tie takes the
            // edge size.
            if (resolvedSpan(3) > getEdgeSize(3)) {
                leftItem.y = resolvedSpan(3);
                leftGuide.y = resolvedSpan(3);
            } else {
                leftItem.y = getEdgeSize(3);
                leftGuide.y = getEdgeSize(3);
            }
        }

        // position top axis
        if (topItem != null) {
            switch (topItem.phase) {
                // Example for phase 0 without renderMode 2: height 300 and resolvedSpan(0) 30 put
                // the item at y 270.
                case 0: {
                    if (topItem.owner.format.renderMode != 2)
                        topItem.y = height - resolvedSpan(0);
                    else
                        topItem.y = topItem.parent.getExtent() + resolvedSpan(3);
                    topGuide.y = topItem.parent.getExtent() + resolvedSpan(3);
                    break;
                }
                // Phase 3 ends the item at the side-3 span, shifted down by the partner's extent
                // when renderMode is 2.
                case 3: {
                    if (topItem.owner.format.renderMode != 2)
                        topItem.y = resolvedSpan(3) - topItem.height;
                    else
                        topItem.y = topItem.parent.getExtent() + resolvedSpan(3) - topItem.height;
                    topGuide.y = topItem.parent.getExtent() + resolvedSpan(3);
                    break;
                }
            }
            if (resolvedSpan(1) > getEdgeSize(1)) {
                topItem.x = resolvedSpan(1);
                topGuide.x = resolvedSpan(1);
            } else {
                topItem.x = getEdgeSize(1);
                topGuide.x = getEdgeSize(1);
            }
        }

        // position right axis
        if (rightItem != null) {
            switch (rightItem.phase) {
                case 0: {
                    // When the partner's extent equals its full height, the item sits on the
                    // bottom just above the side-0 decorations and its guide shares its y.
                    if (rightItem.parent.getExtent() == rightItem.parent.height) {
                        rightItem.y = height - sumDecorExtent(0) - rightItem.height;
                        rightGuide.y = rightItem.y;
                    } else {
                        if (rightItem.owner.format.renderMode == 2)
                            rightItem.y = resolvedSpan(3) + rightItem.parent.getExtent();
                        else {
                            rightItem.y = height - sumDecorExtent(0) - rightItem.height;
                            // A left-to-right connector sits below the plot, so the item is lifted
                            // by the connector's height.
                            if (connector != null && !connector.isRightToLeft())
                                rightItem.y -= connector.height;
                        }
                        rightGuide.y = resolvedSpan(3) + rightItem.parent.getExtent();
                    }
                    break;
                }
                case 3: {
                    // A partner extent of 0 puts the item just below the side-3 decorations with
                    // its guide starting at the item's bottom edge.
                    if (rightItem.parent.getExtent() == 0) {
                        rightItem.y = sumDecorExtent(3);
                        rightGuide.y = rightItem.y + rightItem.height;
                    } else {
                        if (rightItem.owner.format.renderMode == 2)
                            rightItem.y = resolvedSpan(3) + rightItem.parent.getExtent() - rightItem.height;
                        else
                            rightItem.y = sumDecorExtent(3);
                        rightGuide.y = resolvedSpan(3) + rightItem.parent.getExtent();
                    }
                    break;
                }
            }
            if (resolvedSpan(1) > getEdgeSize(1)) {
                rightItem.x = resolvedSpan(1);
                rightGuide.x = resolvedSpan(1);
            } else {
                rightItem.x = getEdgeSize(1);
                rightGuide.x = getEdgeSize(1);
            }
        }

        // position bottom axis
        if (bottomItem != null) {
            // When the first series is type 77 the item is pinned to the right, inside the side-2
            // decorations and caps, whatever its phase.
            if (bottomItem.childLines.size > 0 && bottomItem.childLines.getAt(0).series.type == 77) {
                bottomItem.x = width - sumDecorExtent(2) - sumCapExtent(2) - bottomItem.width;
                bottomGuide.x = bottomItem.x;
            } else {
                switch (bottomItem.phase) {
                    case 2: {
                        // A partner extent equal to its full width pins the item to the right
                        // inside the side-2 decorations and caps, the guide sharing its x.
                        if (bottomItem.parent.getExtent() == bottomItem.parent.width) {
                            bottomItem.x = width - sumDecorExtent(2) - sumCapExtent(2) - bottomItem.width;
                            bottomGuide.x = bottomItem.x;
                        } else {
                            if (bottomItem.owner.format.renderMode == 2)
                                bottomItem.x = resolvedSpan(1) + bottomItem.parent.getExtent();
                            else
                                bottomItem.x = width - sumDecorExtent(2) - bottomItem.width;
                            bottomGuide.x = resolvedSpan(1) + bottomItem.parent.getExtent();
                        }
                        break;
                    }
                    case 1: {
                        // A partner extent of 0 puts the item just after the side-1 decorations
                        // and caps, with its guide starting at the item's right edge.
                        if (bottomItem.parent.getExtent() == 0) {
                            bottomItem.x = sumDecorExtent(1) + sumCapExtent(1);
                            bottomGuide.x = bottomItem.x + bottomItem.width;
                        } else {
                            if (bottomItem.owner.format.renderMode == 2)
                                bottomItem.x = resolvedSpan(1) + bottomItem.parent.getExtent()
                                        - bottomItem.width;
                            else
                                bottomItem.x = sumDecorExtent(1);
                            bottomGuide.x = resolvedSpan(1) + bottomItem.parent.getExtent();
                        }
                        break;
                    }
                }
                if (resolvedSpan(3) > getEdgeSize(3)) {
                    bottomItem.y = resolvedSpan(3);
                    bottomGuide.y = resolvedSpan(3);
                } else {
                    bottomItem.y = getEdgeSize(3);
                    bottomGuide.y = getEdgeSize(3);
                }
            }
        }

        // position axis decorations
        if (topDecor != null) {
            // The decoration is centred on its item along one axis and placed by the item's
            // alignment along the other; positionLabel may then replace both coordinates from the
            // owner's bodyState.
            if (topItem.getAlignment() == 3)
                topDecor.y = sumDecorExtent(3) - topDecor.height;
            else
                topDecor.y = height - sumDecorExtent(0);
            topDecor.x = topItem.x + topItem.width / 2 - topDecor.width / 2;
            positionLabel(topItem.owner.format.bodyState, topDecor, avail2);
        }
        if (rightDecor != null) {
            if (rightItem.getAlignment() == 3)
                rightDecor.y = 0;
            else
                rightDecor.y = height - rightDecor.height;
            rightDecor.x = rightItem.x + rightItem.width / 2 - rightDecor.width / 2;
            positionLabel(rightItem.owner.format.bodyState, rightDecor, avail2);
        }
        if (leftDecor != null) {
            // Alignment 1 puts the decoration just inside the side-1 decoration band; any other
            // value puts it at the start of the side-2 band.
            if (leftItem.getAlignment() == 1)
                leftDecor.x = sumDecorExtent(1) - leftDecor.width;
            else
                leftDecor.x = width - sumDecorExtent(2);
            leftDecor.y = leftItem.y + leftItem.height / 2 - leftDecor.height / 2;
            positionLabel(leftItem.owner.format.bodyState, leftDecor, avail2);
        }
        if (bottomDecor != null) {
            if (bottomItem.getAlignment() == 1)
                bottomDecor.x = 0;
            else
                bottomDecor.x = width - bottomDecor.width;
            bottomDecor.y = bottomItem.y + bottomItem.height / 2 - bottomDecor.height / 2;
            positionLabel(bottomItem.owner.format.bodyState, bottomDecor, avail2);
        }

        // position axis caps
        if (leftCap != null) {
            // left cap
            leftCap.y = leftItem.y;
            if (leftItem.phase == 1)
                leftCap.x = leftItem.x - leftCap.width;
            else
                leftCap.x = leftItem.x + leftItem.width;
            positionLabel(leftItem.owner.format.sceneState, leftCap, avail2);
        }
        if (bottomCap != null) {
            // bottom cap
            bottomCap.y = bottomItem.y;
            if (bottomItem.phase == 1)
                bottomCap.x = bottomItem.x - bottomCap.width;
            else
                bottomCap.x = bottomItem.x + bottomItem.width;
            positionLabel(bottomItem.owner.format.sceneState, bottomCap, avail2);
        }
        // Top and right caps are right-aligned with their item and sit above it in phase 3, below
        // it otherwise.
        if (topCap != null) {
            // top cap
            topCap.x = topItem.x + topItem.width - topCap.width;
            if (topItem.phase == 3)
                topCap.y = topItem.y - topCap.height;
            else
                topCap.y = topItem.y + topItem.height;
            positionLabel(topItem.owner.format.sceneState, topCap, avail2);
        }
        if (rightCap != null) {
            // right cap
            rightCap.x = rightItem.x + rightItem.width - rightCap.width;
            if (rightItem.phase == 3)
                rightCap.y = rightItem.y - rightCap.height;
            else
                rightCap.y = rightItem.y + rightItem.height;
            positionLabel(rightItem.owner.format.sceneState, rightCap, avail2);
        }

        // position the connector group
        if (connector != null) {
            // The connector starts just below the left item; right to left, its first column is
            // aligned to end at the side-1 span when that span is wider.
            connector.y = leftItem.y + leftItem.height;
            if (resolvedSpan(1) > connector.first.width && connector.isRightToLeft())
                connector.x = resolvedSpan(1) - connector.first.width;
            if (connector.isRightToLeft()) {
                if (rightItem != null && rightItem.phase == 0)
                    connector.y -= rightItem.getBounds().height;
            }
        }

        // position axis labels
        float snapRefX = maxFloat(getEdgeSize(1), resolvedSpan(1));
        float snapRefY = maxFloat(getEdgeSize(3), resolvedSpan(3));
        if (leftItemLabel != null) {
            leftItemLabel.x = snapRefX;
            leftItemLabel.y = snapRefY;
        }
        if (topItemLabel != null) {
            topItemLabel.x = snapRefX;
            topItemLabel.y = snapRefY;
        }
        if (rightItemLabel != null) {
            rightItemLabel.x = snapRefX;
            rightItemLabel.y = snapRefY;
        }
        if (bottomItemLabel != null) {
            bottomItemLabel.x = snapRefX;
            bottomItemLabel.y = snapRefY;
        }
        if (centerTopItemLabel != null) {
            centerTopItemLabel.x = centerItem.x + centerItem.width / 2 - centerTopItemLabel.width / 2;
            centerTopItemLabel.y = centerItem.y + centerItem.height / 2 - centerTopItemLabel.height / 2;
        }
        if (centerBottomItemLabel != null) {
            centerBottomItemLabel.x = centerItem.x + centerItem.width / 2 - centerBottomItemLabel.width / 2;
            centerBottomItemLabel.y = centerItem.y + centerItem.height / 2 - centerBottomItemLabel.height / 2;
        }
    }

    /**
     * Asks the host for an explicit position; a NaN in either coordinate leaves the position
     * computed in arrange untouched. Otherwise the host position is turned into coordinates
     * relative to this layout.
     */
    public final void positionLabel(BoundedElement element, AxisElement axis, ScaledPoint rect) {
        var bounds = new FloatPoint(Float.NaN, Float.NaN);
        var size = new FloatSize();
        var refS = new FloatPoint[] {
                bounds
        };
        var bounds2 = new FloatSize[] {
                size
        };
        host.clampToBounds(element, refS, bounds2);
        refS[0].copyTo(bounds);
        var sizeResult = bounds2[0];
        size.width = sizeResult.width;
        size.height = sizeResult.height;
        if (isFloatNaN(bounds.getX()) || isFloatNaN(bounds.getY()))
            return;
        if (castOrNull(host.source.chart.gridlines, StyleWrapper.class).dirty) {
            axis.x = bounds.getX() - rect.scaleX;
            axis.y = bounds.getY() - rect.scaleY;
        } else {
            // Example: host position (120, 80), legend origin (30, 20), resolvedSpan(1) 50 and
            // resolvedSpan(3) 10 give offsets (-20, 10) and place the element at (140, 70).
            var availSize = host.measureLegend(rect);
            var rect2 = availSize;
            float offX = rect2.scaleX - resolvedSpan(1);
            float offY = rect2.scaleY - resolvedSpan(3);
            axis.x = bounds.getX() - offX;
            axis.y = bounds.getY() - offY;
        }
    }

    /**
     * Like resolvedSpan but without decorations and caps; example: edge 12 and items 30 give 30,
     * and on side 1 a 45-wide connector column raises it to 45.
     */
    public final float minSpan(int dir) {
        float edgePos = getEdgeSize(dir);
        float itemSize = sumItemExtent(dir);
        var result = maxFloat(edgePos, itemSize);
        if (dir == 1 && connector != null)
            result = maxFloat(result, connector.first.width);
        return result;
    }

    /**
     * arrange uses these spans to place items, guides and labels, and measure's fallback branch
     * adds them to the axis size.
     */
    public final float resolvedSpan(int domainDir) {
        float basePos = getEdgeSize(domainDir);
        float decorSize = sumDecorExtent(domainDir);
        float itemSize = sumItemExtent(domainDir);
        float spaceEx = sumCapExtent(domainDir);
        // The larger of the edge offset and the stacked decoration, item and cap extents. Example:
        // edge 12, decor 22, item 30, cap 0 gives max(12, 52) = 52. On side 1 the connector's
        // first (left) column width is a further lower bound.
        var result = maxFloat(basePos, decorSize + itemSize + spaceEx);
        if (domainDir == 1 && connector != null)
            result = maxFloat(result, connector.first.width);
        return result;
    }

    /**
     * Left and bottom items add their bounds width and top and right items their bounds height;
     * example: left and bottom both in phase 1, 40 and 30 wide, give 70 for side 1.
     */
    public final float sumItemExtent(int domainDir) {
        float result = 0;
        if (leftItem != null && leftItem.phase == domainDir)
            result += leftItem.getBounds().width;
        if (bottomItem != null && bottomItem.phase == domainDir)
            result += bottomItem.getBounds().width;
        if (topItem != null && topItem.phase == domainDir)
            result += topItem.getBounds().height;
        if (rightItem != null && rightItem.phase == domainDir)
            result += rightItem.getBounds().height;
        return result;
    }

    /**
     * Caps follow the same pattern, matched by their own side rather than the item's phase.
     */
    public final float sumCapExtent(int domainDir) {
        float result = 0;
        if (leftCap != null && leftCap.getSide() == domainDir)
            result += leftCap.width;
        if (bottomCap != null && bottomCap.getSide() == domainDir)
            result += bottomCap.width;
        if (topCap != null && topCap.getSide() == domainDir)
            result += topCap.height;
        if (rightCap != null && rightCap.getSide() == domainDir)
            result += rightCap.height;
        return result;
    }

    /**
     * Each decoration on the side adds its size plus smallSpacing; example: 20 and 15 wide left
     * and bottom decorations on side 1 give 22 + 17 + 6 = 45.
     */
    public final float sumDecorExtent(int domainDir) {
        float result = 0;
        if (leftDecor != null && leftDecor.getSide() == domainDir)
            result += leftDecor.width + smallSpacing;
        if (bottomDecor != null && bottomDecor.getSide() == domainDir)
            result += bottomDecor.width + smallSpacing;
        // The pair bonus applies only when both decorations of a pair lie on the side being
        // summed.
        if (bottomDecor != null && leftDecor != null && leftDecor.getSide() == domainDir
                && bottomDecor.getSide() == leftDecor.getSide())
            result += largeSpacing - smallSpacing;
        if (topDecor != null && topDecor.getSide() == domainDir)
            result += topDecor.height + smallSpacing;
        if (rightDecor != null && rightDecor.getSide() == domainDir)
            result += rightDecor.height + smallSpacing;
        if (topDecor != null && rightDecor != null && topDecor.getSide() == domainDir
                && topDecor.getSide() == rightDecor.getSide())
            result += largeSpacing - smallSpacing;
        return result;
    }

    /**
     * Returns the larger of the two item offsets read for the side; any other dir leaves both at
     * 0.
     */
    public final float getEdgeSize(int dir) {
        float firstExtent = 0;
        float secondExtent = 0;

        // sides 0 and 1 read the items' x offsets, sides 2 and 3 their y offsets
        switch (dir) {
            case 0:
                // With a connector present, side 0 ignores the item offsets and its edge stays 0.
                if (leftItem != null && connector == null)
                    firstExtent = leftItem.offsetX;
                if (bottomItem != null && connector == null)
                    secondExtent = bottomItem.offsetX;
                break;

            case 1:
                if (topItem != null)
                    firstExtent = topItem.offsetX;
                if (rightItem != null)
                    secondExtent = rightItem.offsetX;
                break;

            case 2:
                if (topItem != null)
                    firstExtent = topItem.offsetY;
                if (rightItem != null)
                    secondExtent = rightItem.offsetY;
                break;

            case 3:
                if (leftItem != null)
                    firstExtent = leftItem.offsetY;
                if (bottomItem != null)
                    secondExtent = bottomItem.offsetY;
                break;
        }

        return maxFloat(firstExtent, secondExtent);
    }

    /**
     * Positioning is done entirely in arrange; this override does no work.
     */
    @Override
    public void place(Size2F usedSize) {
    }
}
