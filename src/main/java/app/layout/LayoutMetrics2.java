package app.layout;

/**
 * What text box layout asks of a drawing shape: its kind, geometry level, attach index, height
 * ratio, whether it holds text, and its z-order. DrawingShape implements it.
 */
public interface LayoutMetrics2 {
    byte getKind();

    int getLevel();

    int getIndex();

    float getRatio();

    boolean isEnabled();

    int getZOrder();
}
