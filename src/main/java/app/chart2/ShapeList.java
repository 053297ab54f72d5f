/*
 * Keeps one DataPoint per category for a chart series, in a list tied to the chart's series
 * collection, along with string and counter fields. getTextAt maps a category index to a label
 * level through the chart's data worksheet. getOrCreate grows the list on demand.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import app.text.StringUtils;
import app.text.SystemArray;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import java.util.Iterator;

public class ShapeList
        implements Drawable2, ParentProvider {
    public String title;
    public String subtitle;
    public String author;
    public String company;
    public String category;
    public String keywords;
    public String comments;
    public String manager;
    public String hyperlinkBase;
    public long timestamp;
    public DefaultLayer customProps = new DefaultLayer();
    public Counter textStyles = new Counter();
    public Counter lineStyles = new Counter();
    public Counter fillStyles = new Counter();
    public Counter effectStyles = new Counter();
    public Counter tableStyles = new Counter();
    public ChartStorageSet extraData = new ChartStorageSet();
    public ChartSeriesImpl owner;
    public ChartDataList<DataPoint> items;

    public ShapeList(ChartSeriesImpl owner) {
        this.owner = owner;
        this.items = new ChartDataList<DataPoint>(owner.getChart().seriesCollection);
    }

    public final FormattedElement getTextAt(int index) {
        ChartDataWorksheet table = owner.getChart().seriesCollection.listener;

        // With a single row, each data point owns its label directly, so the index selects the
        // point and level 0. An index past the end of the list gives null.
        if (table.getRowCount() == 1) {
            if (items.size < index + 1) {
                return null;
            }

            return items.getAt(index).getLevelSet().getLevel(0);
        }

        // categoryArray holds, for each row, the last label seen, and val counts labels as they
        // are met.
        String[] categoryArray = new String[table.getRowCount()];
        int val = -1;

        for (int i = 0; i < table.cellList.size; i++) {
            // Rows are scanned from the last to the first, so within a column the higher-numbered
            // levels are counted first.
            for (int j = table.getRowCount() - 1; j >= 0; j--) {
                if (((ChartCategory) table.getCellAt(i)).getCellValue(j) != null) {
                    String label = ((ChartCategory) table.getCellAt(i)).getCellValue(j).toString();

                    // In the first column every non-null label counts. In later columns a label
                    // counts only when it is non-empty and differs from the one last stored for
                    // that row, so a repeated group name along a row counts once.
                    if (i == 0) {
                        categoryArray[j] = label;
                        ++val;
                    } else if (!StringUtils.equalsNullSafe(label, categoryArray[j])
                            && !StringUtils.isNullOrEmpty(label)) {
                        categoryArray[j] = label;
                        ++val;
                    }

                    // The check runs for every non-null cell. The column picks the data point and
                    // the row picks the level.
                    if (val == index) {
                        if (items.size < i + 1) {
                            return null;
                        }

                        int gr = i;
                        int ser = j;
                        DataPoint point = items.getAt(gr);
                        return point.getLevelSet().getLevel(ser);
                    }
                }
            }
        }

        // When no label reaches that count, the result is null.
        return null;
    }

    /**
     * Returns extraData only while the primary or secondary error bars take custom values, and null
     * otherwise.
     */
    public final ChartStorageSet getLegend() {
        if ((owner.getPrimaryValueSetting() != null && owner.getPrimaryValueSetting().valueType == 0)
                || (owner.getLineAttributes() != null && owner.getLineAttributes().valueType == 0)) {
            return extraData;
        }

        return null;
    }

    public final DataPoint getOrCreate(long index) {
        // The index is taken as an unsigned 32-bit value.
        long i = (index & 0xFFFFFFFFL);

        if (i < 0) {
            throw new ArgumentOutOfRangeException();
        }

        // Missing entries up to the index are filled with new ElementFormat objects. Example: with
        // size 2 and index 4, three are appended, leaving size 5.
        if (i >= items.size) {
            int count = (((int) index) - items.size) + 1;

            for (int offset = 0; offset < count; offset++) {
                items.appendItem(new ElementFormat(this));
            }
        }

        return items.getAt((int) index);
    }

    @Override
    public final int size() {
        return this.items.size;
    }

    @Override
    public final void copyTo(SystemArray array, int index) {
        this.items.copyToArray(array, index);
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }

    public final int indexOf(DataPoint item) {
        return items.indexOf(item);
    }

    public final DataPoint getItem(int index) {
        return items.getAt(index);
    }

    @Override
    public final ObjectIterator<DataPoint> typedIterator() {
        return this.items.typedIterator();
    }

    @Override
    public final ParentProvider getParent() {
        return owner;
    }

    @Override
    public Enumerator enumerator() {
        return typedIterator();
    }

    @Override
    public Iterator iterator() {
        return typedIterator();
    }
}
