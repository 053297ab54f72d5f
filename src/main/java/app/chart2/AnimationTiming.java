/*
 * Plain data holder pairing an auto-reverse flag, a chained condition, a target, start and end
 * times, and an extension list.
 */
package app.chart2;

import odf.elements.ChainedNode;
import odf.elements.ExtensionList3;
import odf.elements.TimeTarget;

public class AnimationTiming extends GeometryBase {
    public boolean autoReverse;
    public ChainedNode condition;
    public TimeTarget target;
    public long startTime;
    public long endTime;
    public ExtensionList3 trigger;
}
