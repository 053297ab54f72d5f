package app.chart2;

/**
 * Pairs a left and right range with a one-byte code.
 */
public interface ValueSlot {
    void setCode(byte lessCss);
    CssValueRange getLeft();
    byte getCode();
    CssValueRange getRight();
}
