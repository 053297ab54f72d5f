/*
 * Extends SeriesState with a byte type, text and styled-shape format.
 */
package app.chart2;

public interface CellData extends SeriesState
{
    void setType(byte p0);

    String getText();

    byte getType();

    void setText(String p0);

    void setFormat(StyledShape p0);
}
