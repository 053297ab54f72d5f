package app.chart2;

/**
 * The effect format of a shape, a text or a chart part: shadow, reflection, glow, soft edge,
 * blur, bevel and text effect, each created on demand by its ensure method.
 */
public interface ChartHost {
    boolean isEmpty();

    Marker2 getFormat();

    OuterShadowFormat getShadow();

    void ensureShadow();

    void removeShadow();

    Styling getReflection();

    DimensionData getReflectionFormat();

    void ensureReflection();

    LeveledElement getGlowEffect();

    void ensureGlow();

    TransformSettings getSoftEdge();

    void ensureSoftEdge();

    RadialShape getBlurEffect();

    void setBlur(double radius, boolean rounded);

    void ensureBlur();

    RadiusShape getBevel();

    void ensureBevel();

    RadiusHolder getTextEffect();

    void ensureTextEffect();
}
