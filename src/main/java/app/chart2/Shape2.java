/*
 * Shape contract exposing a settable byte type, fill and line formats, z-order, a text body and a
 * shape style.
 */
package app.chart2;

public interface Shape2 extends Rule , TextBodyHolder {

    void setType(byte newType);

    ParagraphFormat getFillFormat();
    int getZOrder();

    Tagged3 getTextBody3();

    ItemSlot getLineFormat();

    byte getType();

    ChartHost getShapeStyle();
}
