/*
 * Lets callers get and set opacity, rotation and alignment, and read a fill.
 */
package app.chart2;

public interface Styling {
    float getOpacity();

    double getRotation();

    void setRotation(double value);

    void setOpacity(float value);

    ParagraphFormat getFill();

    int getAlignment();

    void setAlignment(int value);
}
