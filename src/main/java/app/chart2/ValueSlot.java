/*
 * Declares a slot holding left and right paragraph formats and a byte code.
 */
package app.chart2;

public interface ValueSlot {
    void setCode(byte lessCss);
    ParagraphFormat getLeft();
    byte getCode();
    ParagraphFormat getRight();
}
