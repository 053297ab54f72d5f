/*
 * Keeps per-chart view state: display flags, palette colour, layout font, sheet range and index, a
 * data cache and a list of plot elements. The layout font is built lazily from the chart's primary
 * geometry. The row and column capacity getters scale the canvas-measured height of that font.
 * dispose runs at most once; onClose also disposes the elements, while finalize leaves them alone.
 */
package app.chart;

import app.layout.model.Font;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;
import java.util.Iterator;

public class ViewState2 implements ChartViewState {
    public Cell6 dataCache;
    public boolean disabled;
    public boolean disposed = false;
    public PlotEntryList elementList;
    public Color2 palette;
    public PlotContext chart;
    public Font gridMetrics;
    public boolean hidden;
    public boolean locked;
    public boolean printable;
    /**
     * sheetRange starts empty and is replaced only through setStyleSet or setTextSize.
     */
    public IntDimension sheetRange = IntDimension.empty();
    public int sheetNumber = 0;
    public IntRectangle bounds;
    public int rowCount = 0;

    /**
     * z selects whether each element in elementList is disposed as well. The disposed flag makes
     * every later call do nothing, including a finalize after onClose.
     */
    public void dispose(boolean z) {
        if (!this.disposed) {
            if (z && this.elementList != null) {
                for (Object element : this.elementList) {
                    ((ObjectHolder2) element).dispose(true);
                }
            }
            this.disposed = true;
        }
    }

    /**
     * Uses the legend's wide swatch size if any series reports ready, otherwise its normal swatch
     * size. A null item list counts as no ready series.
     */
    public int computeLineCount() {
        // a single ready series is enough to switch to the wide swatch
        boolean isReady = false;
        // A chart without a child list is treated like an empty series list.
        Iterable seriesList = this.chart.childList == null ? null : this.chart.childList.items;
        if (seriesList != null) {
            Iterator it = seriesList.iterator();
            while (it.hasNext()) {
                if (((Series) it.next()).isReady()) {
                    isReady = true;
                    break;
                }
            }
        }
        return isReady ? this.chart.connectors.getWideSwatchSize() : this.chart.connectors.getLevelBucket();
    }

    public float getScaledValue() {
        // This goes through getLayoutMetrics, so the first call can create the font and reset the
        // palette.
        return MathUtil2.toFloat(this.chart.canvas.delegate.measureHeight(getLayoutMetrics()));
    }

    @Override
    public void setLayoutMetrics(Font font) {
        this.gridMetrics = font;
    }

    /**
     * The first call with gridMetrics null also resets palette to the primary palette color,
     * which replaces any colour set earlier through setPalette.
     */
    public Font getLayoutMetrics() {
        if (this.gridMetrics == null) {
            Font baseFont = this.chart.primaryGeometry.getOrCreateFont();
            this.gridMetrics = new Font(baseFont.name, baseFont.getSize(), baseFont.getStyle());
            this.palette = this.chart.primaryGeometry.getPalette();
        }
        return this.gridMetrics;
    }

    public int getRawRowCount() {
        if (getLayoutMetrics() != null) {
            // Takes one fifth of the measured height with no lower bound, so a height of 30 gives
            // 6.
            return MathUtil2.roundToInt(getScaledValue() * 0.2f);
        }
        return 0;
    }

    public int getPageRowCount() {
        int i = 4;
        if (getLayoutMetrics() != null) {
            // Takes the same fifth as getRawRowCount but never goes below 4, so a height of 15
            // gives 3, which is raised to 4.
            int roundToInt = MathUtil2.roundToInt(getScaledValue() * 0.2f);
            if (roundToInt >= 4) {
                i = roundToInt;
            }
        } else {
            i = 0;
        }
        return i;
    }

    public int getColumnCapacity() {
        int i = 4;
        if (getLayoutMetrics() != null) {
            // Takes a quarter of the measured height, at least 4, so a height of 40 gives 10.
            int roundToInt = MathUtil2.roundToInt(getScaledValue() * 0.25f);
            if (roundToInt >= 4) {
                i = roundToInt;
            }
        } else {
            i = 0;
        }
        return i;
    }

    public void setStyleSet(IntDimension intDimension) {
        this.sheetRange = intDimension;
    }

    public int getRowCapacity() {
        int i = 3;
        // Fonts of size 6 or less get the larger 0.6 factor. With size 10 and a measured height of
        // 20, the 0.465 factor gives 9.3, rounded to 9; any result under 3 becomes 3.
        float f = getLayoutMetrics().getSize() <= 6.0f ? 0.6f : 0.465f;
        if (getLayoutMetrics() != null) {
            int roundToInt = MathUtil2.roundToInt(getScaledValue() * f);
            if (roundToInt >= 3) {
                i = roundToInt;
            }
        } else {
            i = 0;
        }
        return i;
    }

    @Override
    public void setPalette(Color2 color2) {
        this.palette = color2;
    }

    public void setSheetIndex(int i) {
        this.sheetNumber = i;
    }

    public int getSheetIndex() {
        return this.sheetNumber;
    }

    public void setTextSize(IntDimension textSize) {
        setStyleSet(textSize);
    }

    /**
     * Row height and sheet index share sheetNumber, so setting either one changes what both
     * getters return.
     */
    public void setRowHeight(int rowHeight) {
        setSheetIndex(rowHeight);
    }

    public int getRowHeight() {
        return getSheetIndex();
    }

    @Override
    public void setVisible(boolean z) {
        this.hidden = z;
    }

    @Override
    public void setLocked(boolean z) {
        this.disabled = z;
    }

    @Override
    public void setHidden(boolean z) {
        this.locked = z;
    }

    @Override
    public void setPrintable(boolean z) {
        this.printable = z;
    }

    /**
     * A new state starts with all four flags true, black fore colour, empty bounds, and a
     * fresh cache and element list bound to the cell.
     */
    public ViewState2(PlotContext cell) {
        this.chart = cell;
        this.palette = Color2.black();
        this.dataCache = new Cell6(cell);
        this.hidden = true;
        this.disabled = true;
        this.locked = true;
        this.printable = true;
        this.bounds = IntRectangle.empty();
        this.elementList = new PlotEntryList(cell);
    }

    @Override
    public void onClose() {
        dispose(true);
    }

    @Override
    public void finalize() throws Exception {
        dispose(false);
    }

    @Override
    public RecordCursor getDataCache() {
        return this.dataCache;
    }
}
