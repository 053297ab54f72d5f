package app.chart2;

/**
 * Style rule whose transparency and effect level can be changed.
 */
public interface MutableStyle extends Rule {

    AxisBounds3 getBorders();

    byte getLevel();

    ParagraphFormat getStyle();

    LineColorSource getLineStyle();

    byte getTransparency();

    void setTransparency(byte value);

    void setEffectLevel(byte value);

    byte isEnabled();
}
