package app.chart2;

/**
 * Style rule whose transparency and effect level can be changed.
 */
public interface MutableStyle extends Rule {

    ValueSlot getBorders();

    byte getLevel();

    ParagraphFormat getStyle();

    ColorSource getLineStyle();

    byte getTransparency();

    void setTransparency(byte value);

    void setEffectLevel(byte value);

    byte isEnabled();

    // The fill type (level) and the solid (style) and pattern (borders) parts under the names the VML style writer uses.
    default byte getFillType() { return getLevel(); }

    default void setFillType(byte value) { setEffectLevel(value); }

    default ParagraphFormat getSolidColor() { return getStyle(); }

    default ValueSlot getPatternFormat() { return getBorders(); }
}
