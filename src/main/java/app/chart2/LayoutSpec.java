/*
 * Stores a flag, six long guide values and a LongRange. The first constructor evaluates each
 * formula string through GuideEvaluator.parseGuide against the name lookup and guide formula list.
 * The second takes the numbers directly.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;

/**
 * An adjust handle: six guide values and its position. Fields are assigned by constructor
 * position, not by parameter name.
 */
public class LayoutSpec {
    public boolean enabled;
    public long minX;
    public long minY;
    public long maxX;
    public long maxY;
    public long stride;
    public long offset;
    /**
     * Built from the last two formula strings or from leftWing and rightWing, depending on the
     * constructor.
     */
    public LongRange bounds;

    /**
     * The six strings after enabled fill minX, minY, maxX, maxY, stride and offset in that order.
     * radiusFormula and viewPortFormula go to LongRange with the same lookup and formula list.
     */
    public LayoutSpec(
     boolean enabled,
     String hideCenterLabel,
     String leaderLineEnabled,
     String leaderLineLength,
     String overlayEnabled,
     String startAngleFormula,
     String legendPositionFormula,
     String radiusFormula,
     String viewPortFormula,
     LookupMap<String, Integer> nameLookup,
     ResizableArray<GuideFormula> guideFormulas)
    {
        this.enabled = enabled;
        this.minX = GuideEvaluator.parseGuide(hideCenterLabel, nameLookup, guideFormulas);
        this.minY = GuideEvaluator.parseGuide(leaderLineEnabled, nameLookup, guideFormulas);
        this.maxX = GuideEvaluator.parseGuide(leaderLineLength, nameLookup, guideFormulas);
        this.maxY = GuideEvaluator.parseGuide(overlayEnabled, nameLookup, guideFormulas);
        this.stride = GuideEvaluator.parseGuide(startAngleFormula, nameLookup, guideFormulas);
        this.offset = GuideEvaluator.parseGuide(legendPositionFormula, nameLookup, guideFormulas);
        this.bounds =
         new LongRange(radiusFormula, viewPortFormula, nameLookup, guideFormulas);
    }

    /**
     * leftWing and rightWing become the two ends of bounds, and the other values are stored
     * unchanged.
     */
    public LayoutSpec(
     boolean enabled,
     long minX,
     long minY,
     long maxX,
     long maxY,
     long stride,
     long offset,
     long leftWing,
     long rightWing)
    {
        this.enabled = enabled;
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
        this.stride = stride;
        this.offset = offset;
        this.bounds = new LongRange(leftWing, rightWing);
    }
}
