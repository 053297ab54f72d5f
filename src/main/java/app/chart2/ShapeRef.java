package app.chart2;

/**
 * The common properties of an animation behavior that its timing does not hold: override, sync
 * behavior, fill and runtime context, as read from and written to p:cBhvr and its time node. A
 * value of -1 (or null) means not set.
 */
public class ShapeRef {
    public byte override = -1;
    public byte syncBehavior = -1;
    public int fill = -1;
    public String runtimeContext;
}
