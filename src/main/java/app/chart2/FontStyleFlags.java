package app.chart2;

/**
 * Boolean getter and setter pairs for font style flags. Strike, small caps and all caps have
 * setters only, with no getters.
 */
public interface FontStyleFlags extends Validatable {

    boolean isBold();

    void setBold(boolean value);

    boolean isItalic();

    void setItalic(boolean value);

    boolean isUnderline();

    void setUnderline(boolean value);

    void setStrike(boolean value);

    boolean isShadow();

    void setShadow(boolean value);

    boolean isHidden();

    void setHidden(boolean value);

    void setSmallCaps(boolean value);

    void setAllCaps(boolean value);

    boolean isDoubleStrike();

    void setDoubleStrike(boolean value);

    boolean isWrap();

    void setWrap(boolean value);
}
