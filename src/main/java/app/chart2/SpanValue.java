/*
 * Builds its bounds range and angle either from plain numbers or from guide strings evaluated
 * against the spc table and guide formulas.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;

/**
 * A connection site: its position and its angle.
 */
public class SpanValue {
    public LongRange bounds;
    public long angle;

    public SpanValue(long min, long max, long offset) {
        bounds = new LongRange(min, max);
        this.angle = offset;
    }

    public SpanValue(String min, String max, String offset, LookupMap<String, Integer> spcTable, ResizableArray<GuideFormula> guideFormulas) {
        bounds = new LongRange(min, max, spcTable, guideFormulas);
        this.angle = GuideEvaluator.parseGuide(offset, spcTable, guideFormulas);
    }
}
