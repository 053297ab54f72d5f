/*
 * Declares read and write access to a float weight and double x and y, plus a read-only transform.
 */
package app.chart2;

public interface TransformSettings {
    float getWeight();

    double getX();

    double getY();

    void setX(double x);

    void setWeight(float weight);

    ParagraphFormat getTransform();

    void setY(double y);
}
