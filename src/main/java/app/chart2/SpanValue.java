package app.chart2;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;

/**
 * A min-max range plus an offset.
 */
public class SpanValue {
    public LongRange bounds;
    public long offset;

    public SpanValue(long min, long max, long offset) {
        bounds = new LongRange(min, max);
        this.offset = offset;
    }

    /**
     * The bounds and the offset are all resolved as guide expressions against the same table and
     * formulas.
     */
    public SpanValue(String min, String max, String offset, LookupMap<String, Integer> spcTable, ResizableArray<GuideFormula> guideFormulas) {
        bounds = new LongRange(min, max, spcTable, guideFormulas);
        this.offset = GuideEvaluator.parseGuide(offset, spcTable, guideFormulas);
    }
}
