/*
 * Holds stroke settings as public fields: two cap nodes, four paint attributes, and width and
 * height bounds starting as NaN, so every comparison against an unset bound is false.
 */
package app.chart2;

import odf.elements.ChainedNode;
import odf.elements.ScaleFactorAttr;

public class StrokeStyle {
    public ChainedNode startCap;
    public ChainedNode endCap;
    public ScaleFactorAttr fillPaint;
    public ScaleFactorAttr outlinePaint;
    public ScaleFactorAttr shadowPaint;
    public ScaleFactorAttr highlightPaint;
    public float minWidth = Float.NaN;
    public float maxWidth = Float.NaN;
    public float minHeight = Float.NaN;
    public float maxHeight = Float.NaN;
}
