package app.chart;

/**
 * How one calculator converts values for arithmetic: with textAsZero, text counts as 0
 * (TextValue.getIndent); with booleansAsNumbers, TRUE and FALSE count as 1 and 0 wherever a number
 * is read (BooleanNode.getIndent). Both are off by default.
 */
public class CalcModeSettings {
    public boolean textAsZero;
    public boolean booleansAsNumbers;

    public boolean isEnabled() {
        return textAsZero;
    }

    public boolean isActive() {
        return booleansAsNumbers;
    }
}
