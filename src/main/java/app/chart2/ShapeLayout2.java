package app.chart2;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.drawing3.FloatSize;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.wmf.math.ValueConverter;

public class ShapeLayout2 extends LabelPlacer {
    @Override
    public Size2F computeSlotSize(Size2F desiredSlotSize) {
        // Each item gets an equal share of the width, e.g. 600 across 4 items gives 150; with no
        // items the float division yields infinity.
        float slotWidth = desiredSlotSize.width / this.items.size;
        // Half the height less spacing, e.g. 100 high with spacing 4 gives 46.
        float subSlotHeight = desiredSlotSize.height * 0.5f - computeSpacing();
        return new Size2F(slotWidth, subSlotHeight);
    }

    @Override
    public FloatSize layoutIfVisible(Size2F desiredSlotSize) {
        // renderer.lineWidth and staggered keep the current step on the renderer across calls: 0
        // unstaggered, 0 staggered, 30, 60, 90, then fewer ticks.
        Size2F slotSize = computeSlotSize(desiredSlotSize);

        // Bounds of the whole container.
        Size2F maxSize = new Size2F(this.renderer.context.getWidth(), this.renderer.context.getHeight());

        // Let's measure the ideal label size.
        FloatSize idealSize = this.measureLabels(new Size2F(1000, 1000)).copy();
        FloatSize actualSize = new FloatSize();
        FloatSize labelSize;

        // Start out with no rotation and no stagger.
        if (renderer.lineWidth == 0) {
            if (staggered) {
                // Staggered labels are kept while 73% of the ideal width fits the slot; otherwise
                // stagger is dropped and the 30 step is tried.
                if (idealSize.width * 0.73f > slotSize.width) {
                    staggered = false;
                    renderer.lineWidth = 30;
                    // Every recursive call first moves the state one step on, so the recursion
                    // ends after the last step.
                    return layoutIfVisible(desiredSlotSize);
                } else {
                    // Two staggered rows need twice the label height.
                    return new FloatSize(idealSize.width, idealSize.height * 2);
                }
            }
            else {
                if (idealSize.width > slotSize.width) {
                    staggered = true;
                    return layoutIfVisible(desiredSlotSize);
                }
                else {
                    return new FloatSize(
                            idealSize.width,
                            idealSize.height);
                }
            }
        }
        else if (renderer.lineWidth == 30) {
            // The 30 step yields to 60 when 65% of the ideal width exceeds one and a half slots.
            if (idealSize.width * 0.65 > slotSize.width * 1.5f) {
                renderer.lineWidth = 60;
                return layoutIfVisible(desiredSlotSize);
            }
            labelSize = this.measureLabels(new Size2F(1000, 1000));
        }
        else if (renderer.lineWidth == 60) {
            if (idealSize.width > slotSize.width * 1.71f) {
                // Moving to 90 does not recurse; this pass still measures, and the next call
                // starts at the tick-skipping step.
                renderer.lineWidth = 90;
            }
            labelSize = this.measureLabels(new Size2F(1000, 1000));
        }
        else {
            // Show fewer labels while they are still too wide.
            if (idealSize.width > slotSize.width * 2) {
                // tickInterval only grows while it stays below items.size - 1, which bounds the
                // recursion.
                if (renderer.tickInterval + 1 < this.items.size) {
                    int tickInterval = renderer.tickInterval + 1;
                    if (tickInterval > 0) {
                        renderer.tickInterval = tickInterval;
                    }
                    return layoutIfVisible(desiredSlotSize);
                }
            }
            labelSize = this.measureLabels(maxSize);
        }

        actualSize.width = labelSize.width;
        actualSize.height = labelSize.height;

        // Step 0 has always returned by here, so truncation applies only to the later steps.
        if (renderer.lineWidth != 0) {
            // Let's truncate each label if it doesn't fit.
            if (actualSize.height > slotSize.height) {
                ObjectIterator<FormattedCell> iterator = this.items.iterator();
                try {
                    while (iterator.hasNext()) {
                        truncateLabel(iterator.next(), slotSize);
                    }
                } finally {
                    // Only iterators that implement Callback are disposed.
                    if (Callback.class.isInstance(iterator)) {
                        iterator.dispose();
                    }
                }

                // Truncated labels are measured again so the returned size matches the shortened
                // text.
                labelSize = this.measureLabels(maxSize);
                actualSize.width = labelSize.width;
                actualSize.height = labelSize.height;
            }
        }

        return actualSize;
    }

    public ShapeLayout2(ElementRenderer renderer) {
        super(renderer);
    }

    @Override
    public void layoutTicks(Size2F chartSize) {
        // Cleared first so repeated layouts do not append duplicate ticks.
        this.items.clear();

        // For a first series of type 76, ticks come from its aggregated bins (getAggregatedData), one per bin,
        // duplicates kept.
        if (renderer.context.chart.seriesCollection.cellRefs.getItem(0).getType() == 76) {
            final ObjectIterator<BoxStats> stats = ((ChartSeriesImpl) renderer.context.chart.seriesCollection
                    .cellRefs.getItem(0)).getAggregatedData().objectIterator();
            try {
                while (stats.hasNext()) {
                    BoxStats boxStats = stats.next();
                    this.createChild(boxStats.name);
                }
            } finally {
                ObjectConverter.isIteratorOf(stats, Callback.class);
            }
            return;
        }
        ChartDataWorksheet sheet = renderer.context.chart.seriesCollection.listener;
        // Worksheet categories are added once each; a category without a value is named by its
        // 1-based position, e.g. the third becomes the formatted 3. count still advances past
        // duplicates.
        if (sheet.cellList.size > 0) {
            ResizableArray<String> addedCategories = new ResizableArray<String>();
            ObjectIterator<PropertyEntry> categories = ObjectIterator.of(sheet.iterator());
            int count = 1;
            try {
                while (categories.hasNext()) {
                    ChartCategory chartCategory = (ChartCategory) categories.next();
                    String category = chartCategory.getValueOrDefault() != null
                            ? chartCategory.getValueOrDefault().toString()
                            : ValueConverter.formatIntWithDefaults(count);
                    if (!addedCategories.containsItem(category)) {
                        addedCategories.appendItem(category);
                        this.createChild(category);
                    }
                    count++;
                }
            } finally {
                ObjectConverter.isIteratorOf(categories, Callback.class);
            }
            return;
        }
        // With no worksheet cells the base layout is used.
        super.layoutTicks(chartSize);
    }
}
