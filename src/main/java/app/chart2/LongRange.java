package app.chart2;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;

public class LongRange {
    public long min;
    public long max;

    public LongRange(long min, long max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Both bounds are guide expressions evaluated against the named constants and the guide
     * formulas.
     */
    public LongRange(String minExpr, String maxExpr, LookupMap<String, Integer> constants, ResizableArray<GuideFormula> guides) {
        this.min = GuideEvaluator.parseGuide(minExpr, constants, guides);
        this.max = GuideEvaluator.parseGuide(maxExpr, constants, guides);
    }
}
