/*
 * Counts and indexes a chart's entries, treating each series and then each trend line as one flat
 * sequence. A count or an index comes from the series collection of the shared `sheet`. The same
 * collection feeds both `countItems` and `getCellAt`, so positions below the count line up with
 * the flat order that `getCellAt` builds. Some charts are instead counted and indexed by the data
 * points of their first series.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.IDisposable;

public class CellCollection {
    public Chart sheet;

    public int countItems() {
        // For a non-empty sheet whose first series type fails `isCode26To31`, the count is series
        // plus trend lines. For example, three series where one has two trend lines gives 5.
        if (!ColumnLabels.isEmpty(sheet)) {
            int type = sheet.seriesCollection.cellRefs.getItem(0).getType();
            if (!CssValues.isCode26To31(type)) {
                ElementList4 collection = sheet.seriesCollection.cellRefs;
                int num = collection.items.size;
                ObjectIterator<SeriesSettings> iterator = ObjectIterator.of(collection.getEnumerator());
                while (iterator.hasNext()) {
                    SeriesSettings series = iterator.next();
                    if (series.getTrendLines() != null) {
                        num += ((ShapeList2)series.getTrendLines()).items.size;
                    }
                }
                return num;
            }
        }
        // Otherwise the count is the number of data points in the first series.
        return sheet.seriesCollection.cellRefs.getItem(0).getDataPoints().size();
    }

    public final ShapeGeometry getCellAt(int position) {
        ElementList4 collection = sheet.seriesCollection.cellRefs;
        // When point entries are used, the position selects a data point of the first series and
        // returns its source format.
        if (collection.items.size > 0 && DataLabelLayout.usesPointEntries(collection)) {
            return (((ShapeList)collection.getItem(0).getDataPoints()).items.getAt(position)).getSourceFormat();
        }

        ResizableArray segments = new ResizableArray();
        ResizableArray trendLines = new ResizableArray();
        ObjectIterator<SeriesSettings> iterator = ObjectIterator.of(collection.getEnumerator());
        try {
            while (iterator.hasNext()) {
                ChartSeriesImpl series = (ChartSeriesImpl)iterator.next();
                segments.appendItem(series.getMarker());
                if (series.getTrendLines() != null) {
                    ObjectIterator<ChartDataPoint> trendIterator = series.getTrendLines().objectIterator();
                    try {
                        while (trendIterator.hasNext()) {
                            trendLines.appendItem(((ChartSeries4)trendIterator.next()).getMarker());
                        }
                    } finally {
                        if (ObjectConverter.isInstance(trendIterator, IDisposable.class)) {
                            trendIterator.dispose();
                        }
                    }
                }
            }
        } finally {
            if (ObjectConverter.isInstance(iterator, IDisposable.class)) {
                iterator.dispose();
            }
        }
        // Series markers come first, then all trend-line markers. For series A and B where A has
        // trend line t1, the list is [A, B, t1], so position 2 gives t1.
        segments.addRange(trendLines);
        return (ShapeGeometry)segments.getAt(position);
    }

    public CellCollection(Chart sheet) {
        this.sheet = sheet;
    }
}
