/*
 * Builds a tree of chart categories and lays it out as nested rings of slices. The public
 * constructor makes the root from the top category level and splits the categories into runs that
 * share a level value. The private constructor recurses one level down per call until it reaches
 * level -1, where a node becomes a leaf tied to one category index. getTotalValue sums leaf data
 * values up the tree. layoutChildren must run after construction: it orders the children by total,
 * gives each visible child a share of the angle, and creates the slice and label nodes that
 * onLayout sizes by level and onResize centers and places.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.PointD;
import app.registry.ObjectConverter;
import com.aspose.slides.ms.System.DoubleHelper;
import app.text.IDisposable;
import com.aspose.slides.ms.System.MathHelper;

import java.util.Iterator;

class CategoryTreeNode extends ChartNode {
    /**
     * Subtrees one level down; the constructors fill it, and layoutChildren reorders it in place
     * so the largest total comes first.
     */
    private List<CategoryTreeNode> childNodes;

    private SeriesContext chartContext;
    /**
     * One DoughnutSlice for each visible child, in sorted order, filled by layoutChildren; its
     * indexes line up with labelShapes.
     */
    private List<DoughnutSlice> slices;
    /**
     * Category level this node splits on: the root gets the level count minus one, each child one
     * less, and -1 marks a leaf.
     */
    private int level;
    /**
     * First category index of this node's range; for a leaf it is the single category whose data
     * point supplies the value.
     */
    private int categoryIndex;

    CategoryTreeNode(SeriesContext chartSeries)
    {
        slices = new List<DoughnutSlice>();
        childNodes = new List<CategoryTreeNode>();
        categoryIndex = 0;
        level = 0;
        chartContext = chartSeries;
        ChartCategoryCollection categories = (ChartCategoryCollection) chartSeries.getChartGroup().getChart().getChartData().getCategories();
        // Multi-level data takes its level count from the first category's levels, other data from
        // the grouping level count; with 3 levels the root is level 2, its children 1,
        // grandchildren 0 and leaves -1.
        level = (((ChartData) chartSeries.getChartGroup().getChart().getChartData()).isMultiLevel() ? ((ChartCategory) categories.get_Item(0)).getLevels().size() : categories.getGroupingLevelCount()) - 1;
        // The keys are the start indexes of the root-level runs; each run ends where the next key
        // starts.
        List<KeyValuePair<Integer, String>> levelKeys = categories.getLevelKeys(level);
        // counter shared with the child nodes, which advance it while they are built
        int[] nodeIndex = new int[1];

        // The loop stops one short because the last run has no next key; it is built after the
        // loop.
        for (int i = 0; i < levelKeys.size() - 1; i++)
        {
            int level = i + 1;
            CategoryTreeNode newNode = new CategoryTreeNode(chartSeries, this.level - 1, levelKeys.get_Item(i).getKey(), levelKeys.get_Item(level).getKey(), nodeIndex);

            // Children whose total is zero or negative get no slice and are dropped; a NaN total
            // passes this test and is kept.
            if (!(newNode.getTotalValue() <= 0))
            {
                childNodes.addItem(newNode);
                addChild(newNode);
            }
        }

        // The last run reaches the end of the collection, so keys 0, 3 and 5 with 8 categories
        // give runs [0,3), [3,5) and [5,8).
        CategoryTreeNode childNode = new CategoryTreeNode(chartSeries, this.level - 1, levelKeys.get_Item(levelKeys.size() - 1).getKey(), categories.size(), nodeIndex);
        if (!(childNode.getTotalValue() <= 0))
        {
            childNodes.addItem(childNode);
            addChild(childNode);
        }
    }

    /**
     * Builds the subtree for categories [startIndex, endIndex) at the given level; nodeIndex is
     * one counter shared across the whole tree and bumped for each child created.
     */
    private CategoryTreeNode(SeriesContext chartSeries, int level, int startIndex, int endIndex, int[] nodeIndex)
    {
        slices = new List<DoughnutSlice>();
        childNodes = new List<CategoryTreeNode>();
        categoryIndex = 0;
        this.level = 0;
        chartContext = chartSeries;
        this.level = level;
        ChartCategoryCollection chartCategories = (ChartCategoryCollection) chartSeries.getChartGroup().getChart().getChartData().getCategories();
        categoryIndex = startIndex;

        // Below the last category level: this node is a leaf whose value comes from the data point
        // at categoryIndex.
        if (level == -1)
        {
            leaf = true;
            return;
        }

        Object value = ((ChartCategory) chartCategories.get_Item(startIndex)).getLevelValue(level);
        for (int i = startIndex; i < endIndex; i++)
        {
            Object newValue = ((ChartCategory) chartCategories.get_Item(i)).getLevelValue(level);

            // A run ends only when a non-null, non-empty value differs as a string, so null or
            // empty values extend the current run; values A, "", A, B over [0,4) give children
            // [0,3) and [3,4).
            if (newValue != null && !(newValue == null) && !app.text.StringUtils.isEqual(value.toString(), newValue.toString()) && !"".equals(newValue.toString()))
            {
                nodeIndex[0]++;
                CategoryTreeNode newNode = new CategoryTreeNode(chartSeries, level - 1, startIndex, i, nodeIndex);
                childNodes.addItem(newNode);
                addChild(newNode);
                startIndex = i;
                value = newValue;
            }
        }
        // If the last run's value is null or empty, no final child is made and this node is marked
        // a leaf, so getTotalValue reads its own data point instead of summing children.
        if (value != null && !"".equals(value.toString()))
        {
            nodeIndex[0]++;
            CategoryTreeNode newNode = new CategoryTreeNode(chartSeries, level - 1, startIndex, endIndex, nodeIndex);
            childNodes.addItem(newNode);
            addChild(newNode);
        }
        else
        {
            leaf = true;
            return;
        }
    }

    final ChartContext getChartContext()
    {
        return chartContext.getContext();
    }

    /**
     * Leaves read the data point at categoryIndex: for multi-level data its custom value, with
     * null giving 0, otherwise its size value. Inner nodes sum their children recursively. Nothing
     * is cached, so each call, including every comparison in the sort, walks the subtree again.
     */
    final double getTotalValue()
    {
        if (leaf)
        {
            ChartDataPoint categoryPoint = (ChartDataPoint)chartContext.getChartGroup().getDataPoints().get_Item(categoryIndex);
            if (app.registry.ObjectConverter.coerceToType(chartContext.getContext().getChart().getChartData(), ChartData.class).isMultiLevel())
            {
                if (categoryPoint.getCustomData().getValue() == null)
                {
                    return 0d;
                }
                return app.registry.ObjectConverter.coerceToType(categoryPoint.getCustomData().getValue(), double.class).doubleValue();
            }
            else
            {
                return categoryPoint.getSizeValue().toDouble();
            }
        }
        else
        {
            double total = 0;
            Iterator<CategoryTreeNode> iterator = childNodes.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    total += iterator.next().getTotalValue();
                }
            }
            finally
            {
                // Iterators that implement IDisposable are disposed even when summing throws.
                if (app.registry.ObjectConverter.isInstanceOf(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }
            return total;
        }
    }

    /**
     * Compares the label width with the straight-line distance between the slice's start and end
     * points on its inner radius. With inner radius 10 and a 90-degree sweep that distance is
     * about 14.14. Both values pass through ObjectConverter.toInt32 before the comparison.
     */
    private boolean fitsLabel(DoughnutSlice polarNode, DataPointLabel label, FloatSize layoutSize)
    {
        PointD center = getCenter().getPoint();
        double startPoint = polarNode.getStartAngle();
        double overallRadius = polarNode.getInnerRadius();
        double swipe = polarNode.getSweepAngle();

        PointD startPolarPoint = PolarGeometry.polarToCartesian(startPoint, overallRadius, center.getPoint()).getPoint();
        PointD endPolarPoint = PolarGeometry.polarToCartesian(startPoint + swipe, overallRadius, center.getPoint()).getPoint();
        double radius = MathHelper.sqrt(MathHelper.pow(MathHelper.abs(startPolarPoint.getX() - endPolarPoint.getX()), 2) + MathHelper.pow(MathHelper.abs(startPolarPoint.getY() - endPolarPoint.getY()), 2));
        return ObjectConverter.toInt32(label.getWidth2(), 13) <= ObjectConverter.toInt32(radius, 14);
    }

    /**
     * Splits sweepAngle among the visible children in proportion to their totals, then recurses so
     * each child splits its own slice's angle among its children; PieChartNode starts the root at
     * 0 over 360.
     */
    public final void layoutChildren(double startAngle, double sweepAngle)
    {
        // The total counts every child, visible or not. Invisible children get no slice and do not
        // advance startAngle, so the visible slices cover only their own shares of sweepAngle.
        double total = 0;
        Iterator<CategoryTreeNode> iterator = childNodes.iterator();
        try
        {
            while (iterator.hasNext())
            {
                total += iterator.next().getTotalValue();
            }
        }
        finally
        {
            if (app.registry.ObjectConverter.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        // An ascending sort followed by reverse puts the largest child first, so it starts at
        // startAngle. This must happen before labelShapes is sized, because labels are indexed by
        // sorted position among the visible slices.
        childNodes.sort(new com.aspose.slides.ms.System.Comparison<CategoryTreeNode>() {
            @Override
            public int compare(CategoryTreeNode x, CategoryTreeNode y)
            {
                return DoubleHelper.compare(x.getTotalValue(), y.getTotalValue());
            }
        });
        childNodes.reverse();

        // Sized by child count but indexed by slices.size() - 1, the slot of the slice just added;
        // slots whose child has no visible label stay null.
        labelShapes = new ChartNode[childNodes.size()];
        for(int i = 0; i < childNodes.size(); i++)
        {
            if(childNodes.get_Item(i).isVisible2())
            {
                // Children with totals 30 and 10 give ratios of 0.75 and 0.25 of the sweep before
                // MathHelper.toWeight is applied.
                double weight = MathHelper.toWeight(childNodes.get_Item(i).getTotalValue() / total);
                double newSwipeAngle = weight * sweepAngle;
                DoughnutSlice newNode = new DoughnutSlice(childNodes.get_Item(i), startAngle, newSwipeAngle, weight, childNodes.get_Item(i).getTotalValue());
                slices.addItem(newNode);
                addChild(newNode);
                // The recursion gets this slice's own start and sweep, so the grandchildren's
                // slices stay inside the child's angle range.
                childNodes.get_Item(i).layoutChildren(startAngle, newSwipeAngle);

                if (childNodes.get_Item(i).getDataPointLevel().getLabel().isVisible())
                {
                    DataPointLabel label = new DataPointLabel(childNodes.get_Item(i).getDataPointLevel(), chartContext.getContext());
                    labelShapes[slices.size() - 1] = label;
                    // The label sits at the angle halfway through its slice.
                    label.updateAngle(startAngle + newSwipeAngle / 2);
                    addChild(label);
                }
                startAngle += newSwipeAngle;
            }
        }
    }

    /**
     * Half the width is the outer radius. The inner 25% of it is left as a hole, and the other 75%
     * is split evenly among the levels, with lower level numbers placed farther out. For width 200
     * with 3 levels, each ring is 25 thick, and the inner radius is 25 at level 2, 50 at level 1
     * and 75 at level 0.
     */
    @Override
    protected void onLayout(FloatSize layoutSize)
    {
        int levelCount = chartContext.getContext().getChart().getChartData().getCategories().getGroupingLevelCount();
        float totalRadius1 = layoutSize.getWidth() / 2.0f;

        float overallPadding = 0.75f * totalRadius1;
        float levelPadding = overallPadding / (float) levelCount;
        float innerRadius = 0.25f * totalRadius1 + (float) (levelCount - level - 1) * levelPadding;
        for (int i = 0; i < slices.size(); i++)
        {
            // The rect is inflated by (innerRadius + levelPadding) * 2, this ring's outer
            // diameter, which is (25 + 25) * 2 = 100 for the root in the example above.
            LayoutRect layoutRect = ((LayoutRect)layoutSize).getRect().inflate((innerRadius + levelPadding) * 2, (innerRadius + levelPadding) * 2);
            slices.get_Item(i).update(new DoughnutRingRect(innerRadius, layoutRect.getWidth(), layoutRect.getHeight(), layoutRect.getLeft(), layoutRect.getTop()));

            if (labelShapes != null && labelShapes[i] != null)
            {
                // The label gets a width of 6 plus the ring thickness and the full layout height.
                labelShapes[i].update(new FloatSize(6.0f + levelPadding, layoutSize.getHeight()));
            }
        }

        // Children get the same layoutSize and work out their own ring from their level.
        Iterator<CategoryTreeNode> innerIterator = childNodes.iterator();
        try
        {
            while (innerIterator.hasNext())
            {
                innerIterator.next().update(layoutSize);
            }
        }
        finally
        {
            if (app.registry.ObjectConverter.isInstanceOf(innerIterator, IDisposable.class))
            {
                ((IDisposable) innerIterator).dispose();
            }
        }
    }

    /**
     * Centers each slice by half the width and height left over in layoutSize, sets each label's
     * fit flag and position, and marks the children valid.
     */
    @Override
    protected void onResize(FloatSize layoutSize)
    {
        for (int i = 0; i < slices.size(); i++)
        {
            float offsetX = layoutSize.getWidth() - slices.get_Item(i).getWidth2();
            float offsetY = layoutSize.getHeight() - slices.get_Item(i).getHeight2();
            slices.get_Item(i).setOffsetX(offsetX / 2);
            slices.get_Item(i).setOffsetY(offsetY / 2);
            slices.get_Item(i).markValid();
            if (labelShapes != null && labelShapes[i] != null)
            {
                DataPointLabel label = (DataPointLabel)labelShapes[i];
                label.setFits(fitsLabel(slices.get_Item(i), label, layoutSize));
                // Moves the slice's data point level point back by half the label's width and
                // height, so the label is centered on that point.
                PointD labelPoint = PolarGeometry.toCartesian(slices.get_Item(i).getDataPointLevel().getPoint(), -labelShapes[i].getWidth2() / 2.0f, -labelShapes[i].getHeight2() / 2.0f).getPoint();
                labelShapes[i].setOffsetX(labelPoint.getX());
                labelShapes[i].setOffsetY(labelPoint.getY());
                labelShapes[i].markValid();
            }
        }

        Iterator<CategoryTreeNode> innerIterator = childNodes.iterator();
        try
        {
            while (innerIterator.hasNext())
            {
                // Children are only marked valid here; this method does not reposition them.
                innerIterator.next().markValid();
            }
        }
        finally
        {
            if (app.registry.ObjectConverter.isInstanceOf(innerIterator, IDisposable.class))
            {
                ((IDisposable) innerIterator).dispose();
            }
        }
    }

    /**
     * Reads data point level level + 1 of the data point at categoryIndex, so a level-0 node uses
     * entry 1 and a leaf uses entry 0.
     */
    final ChartDataPointLevel getDataPointLevel()
    {
        return (ChartDataPointLevel) chartContext.getChartGroup().getDataPoints().get_Item(categoryIndex).getDataPointLevels().get_Item(level + 1);
    }
    /**
     * Label node for each slice slot, or null; it stays null until layoutChildren runs.
     */
    private ChartNode[] labelShapes;
    /**
     * Set by the constructor at level -1 or when the last run is empty; it switches getTotalValue
     * between reading a data point and summing children.
     */
    private boolean leaf;
}
