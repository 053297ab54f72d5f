package app.chart2;

/**
 * The effect format of a shape, a text or a chart part: outer, inner and preset shadow,
 * reflection, glow, soft edge, fill overlay and blur; all but the blur are created on demand by
 * their enable method. The defaults answer to the other names callers use.
 */
public interface ChartHost {
    boolean isEmpty();

    Marker2 getFormat();

    OuterShadowFormat getOuterShadowEffect();

    void enableOuterShadow();

    void removeShadow();

    Styling getPresetShadowEffect();

    void enablePresetShadow();

    DimensionData getReflectionEffect();

    void enableReflection();

    LeveledElement getFillOverlayEffect();

    void enableFillOverlay();

    TransformSettings getInnerShadowEffect();

    void enableInnerShadow();

    RadialShape getBlurEffect();

    void setBlurEffect(double radius, boolean rounded);

    RadiusShape getGlowEffect();

    void enableGlow();

    RadiusHolder getSoftEdgeEffect();

    void enableSoftEdge();

    default boolean hasNoEffects() { return isEmpty(); }

    default OuterShadowFormat getShadow() { return getOuterShadowEffect(); }

    default Styling getReflection() { return getPresetShadowEffect(); }

    default DimensionData getReflectionFormat() { return getReflectionEffect(); }

    default TransformSettings getSoftEdge() { return getInnerShadowEffect(); }

    default RadiusShape getBevel() { return getGlowEffect(); }

    default RadiusHolder getTextEffect() { return getSoftEdgeEffect(); }

    default void setBlur(double radius, boolean rounded) { setBlurEffect(radius, rounded); }
}
