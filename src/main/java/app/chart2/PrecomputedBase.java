package app.chart2;

import odf.elements.CellXf;
import odf.elements.NumericDimensionElement;
import odf.elements.StyleEntry;

/**
 * Lookups shared by the chart data readers.
 */
public final class PrecomputedBase {
    private PrecomputedBase() {
    }

    /**
     * Copies one cell format record into the xf element written to the styles part (the inverse of
     * the workbook loader's cellXfs read): the six apply flags, the five ids, quotePrefix and
     * pivotButton, and the alignment, protection and extLst children.
     */
    public static void fillXf(Animation xf, CellXf cellXf) {
        cellXf.applyAlignment = xf.stateA;
        cellXf.applyBorder = xf.stateB;
        cellXf.applyFill = xf.stateC;
        cellXf.applyFont = xf.stateD;
        cellXf.applyNumberFormat = xf.stateE;
        cellXf.applyProtection = xf.stateF;
        cellXf.borderId = xf.startTime;
        cellXf.fontId = xf.duration;
        cellXf.xfId = xf.endTime;
        cellXf.numFmtId = xf.elapsed;
        cellXf.pivotButton = xf.looping;
        cellXf.quotePrefix = xf.paused;
        cellXf.fillId = xf.seekPosition;
        cellXf.alignment = xf.clip;
        cellXf.protection = xf.track;
        cellXf.extLst = xf.timeline;
    }

    /** The first numeric dimension of the given type among the entries, or null. */
    public static NumericDimensionElement findNumericDimension(StyleEntry[] entries, int type) {
        for (StyleEntry entry : entries) {
            if (entry != null && entry.value instanceof NumericDimensionElement && ((NumericDimensionElement) entry.value).type == type) {
                return (NumericDimensionElement) entry.value;
            }
        }
        return null;
    }
}
