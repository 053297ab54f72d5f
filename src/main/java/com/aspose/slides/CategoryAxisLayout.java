/*
 * Builds the label list for a category axis and picks a label arrangement that fits each
 * category's slot. buildCategories fills the shared elements list. measureLabels then compares the
 * widest label against the slot size from computeLayout. It moves step by step from plain
 * horizontal labels to staggered rows, then to rotation 30, 60 and 90, or a higher category index,
 * and calls itself again after each change. The staggered flag and the axis rotation and category
 * index are state that these calls change, so each later measurement sees the earlier choice.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import app.registry.ObjectConverter;
import app.drawing3.FloatSize;
import app.text.IDisposable;
import com.aspose.slides.ms.System.NumberFormatter;

import java.util.Iterator;

class CategoryAxisLayout extends AxisLabelLayout2 {
    
    CategoryAxisLayout(AxisContext axis) {
        super(axis);
    }
    
    @Override
    protected FloatSize computeLayout(FloatSize availableSize) {
        // Slot width is the available width shared evenly among elements, e.g. 600 wide with 4
        // elements gives 150; with no elements this float division yields Infinity or NaN rather
        // than throwing.
        float step = availableSize.getWidth() / elements.size();
        // Only half the available height, less the label spacing, is allowed for labels, e.g.
        // height 200 and spacing 5 give 95.
        float height = availableSize.getHeight() * 0.5f;
        height -= getLabelSpacing();
        return new FloatSize(step, height);
    }
    
    @Override
    public void buildCategories(FloatSize availableSize) {
        // Cleared first so that repeated layout passes do not add the same labels twice.
        elements.clear();
        
        // When the first series has type 76, labels are the category names of that series' points,
        // cast to BoxPlotPoint; this reads series 0, so at least one series must exist.
        if (getAxis().getChartContext().getChart().getChartData().getSeries().get_Item(0).getType() == 76) {
            Iterator iterator = ((ChartSeries) getAxis().getChartContext().getChart().getChartData().getSeries().get_Item(0)).getSeriesPoints().iterator();
            try {
                while (iterator.hasNext()) {
                    addElement(((BoxPlotPoint) iterator.next()).getCategoryName());
                }
            } finally {
                // The iterator is disposed only when it implements IDisposable, and the finally
                // block runs even if a cast fails.
                if (ObjectConverter.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            
        } else {
            IChartCategoryCollection categories = getAxis().getChartContext().getChart().getChartData().getCategories();
            
            if (categories.size() > 0) {
                List<String> uniqueLabels = new List<String>();
                Iterator iterator = categories.iterator();
                // index is the 1-based position used as the label of a category whose raw value is
                // null.
                int index = 1;
                try {
                    while (iterator.hasNext()) {
                        ChartCategory category = (ChartCategory) iterator.next();
                        String name = (category.getRawValue() != null) ? category.getRawValue().toString() : NumberFormatter.format(index);
                        
                        // Only the first occurrence of a label is added, but index still advances,
                        // so categories "A", "A", null produce the labels "A" and "3".
                        if (!uniqueLabels.containsItem(name)) {
                            uniqueLabels.addItem(name);
                            addElement(name);
                        }
                        
                        index++;
                    }
                } finally {
                    if (ObjectConverter.is(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            } else {
                // With no categories, the base class builds the labels.
                super.buildCategories(availableSize);
            }
        }
    }
    
    @Override
    protected FloatSize measureLabels(FloatSize availableSize) {
        FloatSize targetSize = computeLayout(availableSize);
        FloatSize actualSize = new FloatSize(getAxis().getChartContext().getPlotWidth(), getAxis().getChartContext().getPlotHeight());
        
        // Measured against a 1000 by 1000 bound, so labelSizes is roughly the unconstrained size
        // of the widest label.
        FloatSize labelSizes = measureLabel(new FloatSize(1000f, 1000f)).deepClone();
        FloatSize expectedSize = new FloatSize();
        
        if (getAxis().getRotation() != 0) {
            if (getAxis().getRotation() == 30) {
                // Moves from rotation 30 to 60 when 0.65 of the label width is more than 1.5
                // slots, e.g. a 300 wide label in a 100 wide slot gives 195 > 150.
                if (labelSizes.getWidth() * 0.65 > targetSize.getWidth() * 1.5f) {
                    getAxis().setRotation(60);
                    return measureLabels(availableSize);
                } else {
                    measureLabel(new FloatSize(1000f, 1000f)).cloneTo(expectedSize);
                }
            } else if (getAxis().getRotation() == 60) {
                // Going to 90 does not recurse; the label is measured once at the new rotation,
                // and both branches measure it the same way.
                if (labelSizes.getWidth() > targetSize.getWidth() * 1.71f) {
                    getAxis().setRotation(90);
                    measureLabel(new FloatSize(1000f, 1000f)).cloneTo(expectedSize);
                } else {
                    measureLabel(new FloatSize(1000f, 1000f)).cloneTo(expectedSize);
                }
            } else {
                // For any other rotation, the category index advances while labels exceed two
                // slots; the elements.size bound stops the recursion.
                if (labelSizes.getWidth() > targetSize.getWidth() * 2f && getAxis().getCategoryIndex() + 1 < elements.size()) {
                    getAxis().setCategoryIndex(getAxis().getCategoryIndex() + 1);
                    return measureLabels(availableSize);
                } else {
                    measureLabel(actualSize).cloneTo(expectedSize);
                }
            }
        } else if (staggered) {
            // Staggered labels that would still overlap, i.e. 0.73 of the width is more than a
            // slot, switch to rotation 30 and staggering is turned off.
            if (labelSizes.getWidth() * 0.73f > targetSize.getWidth()) {
                staggered = false;
                getAxis().setRotation(30);
                return measureLabels(availableSize);
            } else {
                // Staggered labels fill two rows, so the height is doubled.
                expectedSize = new FloatSize(labelSizes.getWidth(), labelSizes.getHeight() * 2f);
            }
            
        } else {
            // A label wider than its slot, e.g. 120 against 100, first tries staggering.
            if (labelSizes.getWidth() > targetSize.getWidth()) {
                staggered = true;
                return measureLabels(availableSize);
            } else {
                labelSizes.cloneTo(expectedSize);
            }
        }
        
        // Rotated labels taller than the allowed height are truncated to targetSize and then
        // measured again against the plot size.
        if (getAxis().getRotation() != 0 && expectedSize.getHeight() > targetSize.getHeight()) {
            Iterator iterator = elements.iterator();
            try {
                while (iterator.hasNext()) {
                    truncateLabel((AxisLabelFormatter) iterator.next(), targetSize);
                }
            } finally {
                if (ObjectConverter.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            
            measureLabel(actualSize).cloneTo(expectedSize);
        }
        
        return expectedSize;
    }
}
