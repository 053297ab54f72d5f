/*
 * Builds the label cells of a category-style axis, then measures and places them. layoutTicks
 * clears the inherited children and refills them with FormattedCell labels, taken from the
 * context's series headers or numbered from 1, and may reverse their order. The measuring methods
 * and updateItems then walk those children in steps of renderer.tickInterval. While owner.smoothed
 * is set they reverse the children first and restore the order before returning. getOffsets and
 * getPaddings split the node's width, or its height when hasSpecialType holds, into tick steps,
 * and getRatio clamps renderer.borderWidth and writes it back.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.FloatSize;
import app.registry.ObjectConverter;
import app.text.Disposable;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public abstract class AxisTickLayout extends FlowNode {
    public ResizableArray<ResizableArray<FormattedCell>> levels;
    /**
     * In the shown code only layoutTicks assigns this, and only to true: it is set once a created
     * label has empty display text or an index runs past the headers. Nothing here clears it, so
     * it stays true across later layouts.
     */
    public boolean reversed;

    public AxisTickLayout(ElementRenderer renderer) {
        super(renderer);
        levels = new ResizableArray<ResizableArray<FormattedCell>>();
    }

    public void layoutTicks(Size2F size) {
        this.children.clear();
        // The child lines are scanned first to find the deepest level that any category-5 series
        // reports through the legend area's computeBounds.
        ResizableArray.ListEnumerator<SeriesBuilder> iter = this.childLines.iterator();
        int maxDepth = 0;

        try {
            while (iter.hasNext()) {
                if (CssValues.getCodeCategory(iter.next().series.type) != 5) {
                    continue;
                }
                double[] extentRef = new double[1];
                double[] weightRef = new double[1];
                extentRef[0] = 0.0;
                weightRef[0] = 0.0;
                ((ElementGroup) ObjectConverter.castOrNull(((AxisElement) this).parent.parent, ChartLayout4.class).legendArea)
                        .computeBounds(this, extentRef, weightRef);
                // Weights are floored, so weights of 1.5 and then 3.2 give a maxDepth of 1 and
                // then 3.
                if (weightRef[0] > maxDepth) {
                    maxDepth = ObjectConverter.toInt32(Math.floor(weightRef[0]), 14);
                }
            }
        } finally {
            // The iterator is disposed even when computeBounds throws.
            ObjectConverter.dispose(iter, Disposable.class);
        }

        // The label count is the larger of the child lines' item level and maxDepth.
        int i = ValueConverter.maxInt(ChartContext.maxItemLevel(this.childLines), maxDepth);
        ElementRenderer renderer = this.renderer;
        ResizableArray sourceHolder;
        // A renderer with seriesIndex 0 reads seriesHeaders; any other reads seriesHeadersAlt.
        if (renderer.seriesIndex == 0) {
            sourceHolder = renderer.context.seriesHeaders;
        } else {
            sourceHolder = renderer.context.seriesHeadersAlt;
        }

        if (sourceHolder.size > 0) {
            // There is one label per level, and indices past the header list get an empty label.
            // The flag assignment below is reached only for those and for a header whose text is
            // empty, and only while the flag is still false.
            for (int index = 0; index < i; index++) {
                if (index < sourceHolder.size) {
                    FormattedCell field = createChild(((TextGroup) sourceHolder.getAt(index)).value);
                    if (this.reversed || !StringUtils.isNullOrEmpty(field.getDisplayText())) {
                        continue;
                    }
                } else {
                    createChild(StringUtils.EMPTY);
                }
                this.reversed = true;
            }
        } else {
            // With no headers the labels are the numbers 1..i. When owner.autoFit is off, i
            // becomes owner.opacity as an int, so an opacity of 4.0 gives labels 1, 2, 3 and 4
            // whatever the levels were.
            ThreeDFormat2 format = this.renderer.owner;
            if (!format.autoFit) {
                i = ObjectConverter.toInt32(format.opacity, 14);
            }

            for (int level = 1; level <= i; level++) {
                createChild(level);
            }
        }

        // The order is reversed for a smoothed owner or when the first child line's series type is
        // 80.
        if (this.renderer.owner.smoothed || this.childLines.getAt(0).series.type == 80) {
            this.children.reverse();
        }
    }

    public final float measureMaxHeight(Size2F size) {
        float maxWidth = 0.0F;

        // This returns the largest word width among the shown labels only: 10 children at interval
        // 3 measure indices 0, 3, 6 and 9. tickInterval must be at least 1 or the loop never
        // advances.
        for (int i = 0; i < this.children.size; i += this.renderer.tickInterval) {
            FormattedCell cell = this.children.getAt(i);
            float v = cell.measureWords(size).width;
            if (v > maxWidth) {
                maxWidth = v;
            }
        }

        return maxWidth;
    }

    @Override
    public float getExtent() {
        // getRatio also clamps and stores renderer.borderWidth, so reading the extent has that
        // side effect.
        return this.getScaled(this.getRatio());
    }

    public FloatSize measureLabels(Size2F size) {
        float MaxWidth;
        FloatSize currentSize;
        String text;
        float width;
        float height;
        FormattedCell cell;
        float MaxHeight;
        boolean reverse;

        // An invisible owner or renderMode 3 gives a zero size, so the labels take no room.
        if (!this.renderer.owner.visible || this.renderer.owner.renderMode == 3) {
            return new FloatSize(0.0F, 0.0F);
        }

        MaxHeight = 0;
        MaxWidth = 0;

        reverse = this.renderer.owner.smoothed;

        // Reversing first makes the step start from the last label: 5 children at interval 2
        // measure original indices 4, 2 and 0 instead of 0, 2 and 4. Both reversals read smoothed,
        // so it must not change in between.
        if (reverse) {
            this.children.reverse();
        }

        for (int i = 0; i < this.children.size; i = i + this.renderer.tickInterval) {
            cell = this.children.getAt(i);
            text = cell.getDisplayText();
            currentSize = cell.measure(text, size.width, size.height).copy();

            width = currentSize.width;
            height = currentSize.height;

            // The largest width collects in MaxHeight and the largest height in MaxWidth. The
            // result is built as (MaxHeight, MaxWidth), which puts the width first.
            if (width > MaxHeight) {
                MaxHeight = width;
            }
            if (height > MaxWidth) {
                MaxWidth = height;
            }
        }

        reverse = this.renderer.owner.smoothed;

        if (reverse) {
            this.children.reverse();
        }

        return new FloatSize(MaxHeight, MaxWidth);
    }

    public final double getMaxTickCount() {
        int count = ChartContext.maxItemLevel(this.renderer.context.lowerItems);
        // This adds one level when the renderer has no owner or the chart has a legend. Any count
        // of 1 or less becomes 2, so level 0 gives 2 and level 3 with a legend gives 4.
        if (this.renderer.hasNoOwner() || this.renderer.context.chart.hasLegend) {
            count++;
        }
        return count <= 1 ? 2 : count;
    }

    public final void updateItems() {
        // An interval of 1 shows every label, so there is nothing to hide.
        if (this.renderer.tickInterval == 1) {
            return;
        }

        boolean reverse = this.renderer.owner.smoothed;
        if (reverse) {
            this.children.reverse();
        }

        // With interval 3 and 8 children, labels 1, 2, 4, 5 and 7 are hidden and laid out at zero
        // size. When smoothed, the step runs from the end, so original indices 7, 4 and 1 stay
        // shown instead.
        for (int i = 0; i < this.children.size; i = i + this.renderer.tickInterval) {
            // every label between two shown ticks is hidden
            for (int j = i + 1; j < i + this.renderer.tickInterval && j < this.children.size; j++) {
                this.children.getAt(j).visible = false;
                this.children.getAt(j).layout(new Size2F(0.0F, 0.0F));
            }
        }

        reverse = this.renderer.owner.smoothed;
        if (reverse) {
            this.children.reverse();
        }
    }

    @Override
    public ResizableArray<Float> getOffsets() {
        int stepCount;
        int j;
        boolean hasNoOwner;
        float step;

        hasNoOwner = this.renderer.hasNoOwner();

        // Without an owner there is one more step than there are labels.
        if (hasNoOwner) {
            stepCount = this.children.size + 1;
        } else {
            stepCount = this.children.size;
        }

        int[] remainder = new int[1];
        remainder[0] = 0;

        // This divides by tickCount and adds one for a positive remainder. For example, 10 labels
        // with no owner give 11, and a tickCount of 3 gives 3 remainder 2, so 4 steps.
        stepCount = ValueConverter.divideWithRemainder(stepCount, this.renderer.tickCount, remainder);
        if (remainder[0] > 0) {
            stepCount++;
        }

        ResizableArray<Float> offsets = new ResizableArray<Float>();

        if (hasSpecialType()) {
            // The offsets mark the middle of each of the stepCount-1 intervals. With 4 steps over
            // a width of 300, the step is 100 and the offsets are 50, 150 and 250.
            step = height / (stepCount - 1);
        } else {
            step = width / (stepCount - 1);
        }

        int i = 0;

        while (i < stepCount - 1) {
            offsets.appendItem(Float.valueOf(step / 2.0F + i * step));
            j = i + 1;
            i = j;
        }

        return offsets;
    }

    @Override
    public ResizableArray<Float> getPaddings() {
        ResizableArray<Float> paddings = new ResizableArray<Float>();
        int stepCount;
        int[] remainder;
        boolean hasNoOwner;

        hasNoOwner = this.renderer.hasNoOwner();

        if (hasNoOwner) {
            stepCount = this.children.size + 1;
        } else {
            stepCount = this.children.size;
        }

        remainder = new int[1];
        remainder[0] = 0;

        stepCount = ValueConverter.divideWithRemainder(stepCount, this.renderer.tickCount, remainder);

        if (remainder[0] > 0) {
            stepCount++;
        }

        float step;

        if (hasSpecialType()) {
            // The divisor is clamped to 1, so a single step spans the full extent and yields one
            // padding at 0.
            step = height / (stepCount > 1 ? stepCount - 1 : 1);
        } else {
            step = width / (stepCount > 1 ? stepCount - 1 : 1);
        }

        int increment;

        ThreeDFormat2 format = this.renderer.owner;
        // Paddings are step*i from 0 while i stays below stepCount, advancing by increment: every
        // step when glowEnabled, otherwise every owner.strokeCount steps. So 4 steps of 100 with a
        // strokeCount of 2 give 0 and 200. The increment must be at least 1 or the loop never
        // ends.
        if (format.glowEnabled) {
            increment = 1;
        } else {
            increment = (int) format.strokeCount;
        }

        int i = 0;

        while (i < stepCount) {
            paddings.appendItem(Float.valueOf(step * i));
            i = i + increment;
        }

        return paddings;
    }

    @Override
    public double getRatio() {
        double val = this.renderer.borderWidth;

        // materialType 1 starts from the maximum tick count instead of borderWidth. The value is
        // then clamped to 1..getMaxTickCount() and written back, so a borderWidth of 7 with a
        // maximum of 4 becomes 4, and 0.5 becomes 1.
        if (this.renderer.owner.materialType == 1) {
            val = getMaxTickCount();
        }

        if (val > getMaxTickCount()) {
            val = getMaxTickCount();
        } else if (val < 1) {
            val = 1;
        }

        this.renderer.borderWidth = (float) val;
        return val;
    }
}
