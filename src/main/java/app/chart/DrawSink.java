/*
 * Receives path drawing commands (move, line, arc, quadratic, cubic, close) and style settings,
 * then produces a result through build.
 */
package app.chart;

public interface DrawSink {

    Object build();

    void moveTo(int x, int y);

    void closePath(int z);

    void lineTo(int x, int y);

    void setStyle(int index, Formattable style);

    void arcTo(int x, int y);

    void cubicTo(int x, int y, int z);

    void quadTo(int x, int y, int z);
}
