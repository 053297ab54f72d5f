/*
 * Abstract base whose subclasses supply their geometry as a MetricsHolder.
 */
package app.chart2;

import app.text.MemberInfoBase;

public abstract class ShapeSource extends MemberInfoBase {
    public abstract MetricsHolder getGeometry();
}
