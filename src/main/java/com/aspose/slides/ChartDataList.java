/*
 * A generic list tied at construction to one chart data object; adding, inserting and removing
 * items pass straight to the base list and are final so subclasses cannot alter them.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;

class ChartDataList<T> extends List<T> {
    private ChartData chartData;

    public ChartDataList(IChartData chartData) {
        if (chartData == null) {
            throw new ArgumentNullException("chartData argument can't be null");
        }
        // Throws ClassCastException if the argument is not a ChartData.
        this.chartData = (ChartData) chartData;
    }

    @Override
    public final void addItem(T item) {
        super.addItem(item);
    }

    @Override
    public final void insertItem(int index, T item) {
        super.insertItem(index, item);
    }

    @Override
    public final boolean removeItem(T item) {
        return super.removeItem(item);
    }
}
