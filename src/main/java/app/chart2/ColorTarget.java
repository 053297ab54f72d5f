/*
 * Series state with a settable speed and direction, start and end colors, and an HSL vector.
 */
package app.chart2;

public interface ColorTarget extends SeriesState
{
    int getSpeed();

    int getDirection();

    void setDirection(int value);

    ParagraphFormat getStartColor();

    ParagraphFormat getEndColor();

    Vector3 getHsl();

    void setSpeed(int value);
}
