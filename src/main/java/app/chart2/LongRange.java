/*
 * Pair of long bounds, given directly or evaluated from two guide expressions.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;

public class LongRange {
    public long x;
    public long y;

    public LongRange(long min, long max) {
        this.x = min;
        this.y = max;
    }

    public LongRange(String minExpr, String maxExpr, LookupMap<String, Integer> constants, ResizableArray<GuideFormula> guides) {
        // Both expressions are evaluated against the same constants and guide formulas.
        this.x = GuideEvaluator.parseGuide(minExpr, constants, guides);
        this.y = GuideEvaluator.parseGuide(maxExpr, constants, guides);
    }
}
