/*
 * Exposes position, width and height reads, and setters for position, size and rotation.
 */
package app.chart2;

public interface BoundedElement extends ThemeFormatHolder {
    float getHeight();

    float getWidth();

    float getX();

    float getY();

    void setRotation(float f);

    void setSize(float f);

    void setX(float f);

    void setY(float f);
}
