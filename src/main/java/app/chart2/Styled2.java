package app.chart2;

/**
 * Read-only view of gradient, line style, effects, transparency and enabled state.
 */
public interface Styled2 extends Rule {

    ColorSource getGradient();

    boolean isEnabled();

    Viewable getLineStyle();

    Marker3 getEffects();

    byte getTransparency();
}
